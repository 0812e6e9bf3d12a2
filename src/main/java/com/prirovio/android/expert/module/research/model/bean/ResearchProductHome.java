/*
 * Data holder for two lists of research products, current_list and past_list, plus a has_paid_list
 * flag. Both lists start empty, so their getters return non-null lists unless a setter stores
 * null, and the flag defaults to false. toString prints all three fields.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ResearchProductHome extends BaseBean {

    /**
     * 报告实体
     */
    private List<ResearchProduct> current_list = new ArrayList<>();

    /**
     * 报告实体
     */
    private List<ResearchProduct> past_list = new ArrayList<>();

    /**
     * 是否有收费频道报告
     */
    private boolean has_paid_list;

    public List<ResearchProduct> getCurrent_list() {
        return current_list;
    }

    public void setCurrent_list(List<ResearchProduct> current_list) {
        this.current_list = current_list;
    }

    public List<ResearchProduct> getPast_list() {
        return past_list;
    }

    public void setPast_list(List<ResearchProduct> past_list) {
        this.past_list = past_list;
    }

    public boolean isHas_paid_list() {
        return has_paid_list;
    }

    public void setHas_paid_list(boolean has_paid_list) {
        this.has_paid_list = has_paid_list;
    }

    @Override
    public String toString() {
        return "ResearchProductHome{" +
                "current_list=" + current_list +
                ", past_list=" + past_list +
                ", has_paid_list=" + has_paid_list +
                '}';
    }
}
