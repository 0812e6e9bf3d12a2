/*
 * Holds two counts, task_count and consultant_count, and two applied flags, one for consultant and
 * one for client. Each has a plain void setter and no checks.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class NewbilityBean extends BaseBean {
    /**
     * Both counts default to 0 and accept negative values, because nothing checks them.
     */
    private int task_count;
    private int consultant_count;
    /**
     * Both flags default to false on a new instance.
     */
    private boolean is_applied_for_consultant;
    private boolean is_applied_for_client;

    public int getConsultant_count() {
        return consultant_count;
    }

    public void setConsultant_count(int consultant_count) {
        this.consultant_count = consultant_count;
    }

    /**
     * The getter and setter pairs are in a different order from the fields and match them by name
     * only.
     */
    public boolean isIs_applied_for_client() {
        return is_applied_for_client;
    }

    public void setIs_applied_for_client(boolean is_applied_for_client) {
        this.is_applied_for_client = is_applied_for_client;
    }

    public boolean isIs_applied_for_consultant() {
        return is_applied_for_consultant;
    }

    public void setIs_applied_for_consultant(boolean is_applied_for_consultant) {
        this.is_applied_for_consultant = is_applied_for_consultant;
    }

    public int getTask_count() {
        return task_count;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }
}
