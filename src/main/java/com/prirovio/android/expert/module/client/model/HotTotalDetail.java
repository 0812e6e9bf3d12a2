/*
 * Groups five lists, each starting empty: year and month entries of DateDetail, IndustryInfo
 * entries, and two Integer lists. Getters return the stored lists, and setters replace them and
 * return the same object for chaining.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class HotTotalDetail extends BaseBean {

    /**
     * Each list is created empty here, so a getter returns a non-null list unless a setter has
     * been given null.
     */
    private List<DateDetail> year = new ArrayList<>();
    private List<DateDetail> month = new ArrayList<>();
    private List<IndustryInfo> industry = new ArrayList<>();
    private List<Integer> days_lte = new ArrayList<>();
    private List<Integer> topic_status = new ArrayList<>();

    /**
     * Prints the five lists in declaration order, relying on each element's own toString.
     */
    @Override
    public String toString() {
        return "HotTotalDetail{" +
                "year=" + year +
                ", month=" + month +
                ", industry=" + industry +
                ", days_lte=" + days_lte +
                ", topic_status=" + topic_status +
                '}';
    }

    public List<Integer> getDays_lte() {
        return days_lte;
    }

    public List<IndustryInfo> getIndustry() {
        return industry;
    }

    public List<DateDetail> getMonth() {
        return month;
    }

    public List<Integer> getTopic_status() {
        return topic_status;
    }

    public List<DateDetail> getYear() {
        return year;
    }

    /**
     * Replaces rather than merges: the previous list is dropped and the new reference is kept as
     * given.
     */
    public HotTotalDetail setDays_lte(List<Integer> days_lte) {
        this.days_lte = days_lte;
        return this;
    }

    public HotTotalDetail setIndustry(List<IndustryInfo> industry) {
        this.industry = industry;
        return this;
    }

    public HotTotalDetail setMonth(List<DateDetail> month) {
        this.month = month;
        return this;
    }

    public HotTotalDetail setTopic_status(List<Integer> topic_status) {
        this.topic_status = topic_status;
        return this;
    }

    public HotTotalDetail setYear(List<DateDetail> year) {
        this.year = year;
        return this;
    }
}
