/*
 * Groups a list of ExpertDetailInfo entries with two count values kept as strings; the bean only
 * stores and returns them, with no parsing or checks.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ConsultantPageData extends BaseBean {

    /**
     * task_list : []
     * rating_count :
     * payment_count :
     */

    private String payment_count;
    private String rating_count;
    /**
     * Starts as an empty ArrayList so getTask_list is non-null on a fresh bean; setTask_list
     * replaces the reference, and the getter hands back that same list, so caller edits change
     * this bean.
     */
    private List<ExpertDetailInfo> task_list = new ArrayList<>();

    @Override
    public String toString() {
        return "ConsultantPageData{" +
                "task_list=" + task_list +
                ", rating_count='" + rating_count + '\'' +
                ", payment_count='" + payment_count + '\'' +
                '}';
    }

    public String getPayment_count() {
        return payment_count;
    }

    public String getRating_count() {
        return rating_count;
    }

    public List<ExpertDetailInfo> getTask_list() {
        return task_list;
    }

    public void setPayment_count(String payment_count) {
        this.payment_count = payment_count;
    }

    public void setRating_count(String rating_count) {
        this.rating_count = rating_count;
    }

    public void setTask_list(List<ExpertDetailInfo> task_list) {
        this.task_list = task_list;
    }
}
