/*
 * Wraps a list of Recruitment entries; getList returns null until setList has been called.
 */
package com.prirovio.android.expert.module.project.model.bean;

import java.util.List;

public class ChanceList {
    private List<Recruitment> list;

    public List<Recruitment> getList() {
        return list;
    }

    public void setList(List<Recruitment> list) {
        this.list = list;
    }
}
