/*
 * Pairs a count with a list of CommonWork entries kept under live_task.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PraisedRecordData extends BaseBean {

    /**
     * Stored separately from the list; nothing keeps it equal to live_task.size().
     */
    private int count;
    /**
     * Starts as an empty ArrayList, so getLive_task returns a usable list until setLive_task
     * replaces it, possibly with null.
     */
    private List<CommonWork> live_task = new ArrayList<>();

    @Override
    public String toString() {
        return "PraisedRecordData{" +
                "count=" + count +
                ", live_task=" + live_task +
                '}';
    }

    public int getCount() {
        return count;
    }

    public List<CommonWork> getLive_task() {
        return live_task;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLive_task(List<CommonWork> live_task) {
        this.live_task = live_task;
    }
}
