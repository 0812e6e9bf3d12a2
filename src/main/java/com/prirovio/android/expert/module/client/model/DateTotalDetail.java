/*
 * Holds the aggregate counts returned by loadConferenceDateTotalInfoV2, loadResearchDateTotalInfo
 * and loadConferenceDateTotalInfo. These are year and month lists, industry and payment-status
 * breakdowns, counts per day window, and separate year, month and industry aggregate lists. All
 * nine lists start as empty ArrayLists, so every getter returns a non-null list until a setter is
 * passed null. Getters hand back the stored list itself.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class DateTotalDetail extends BaseBean {
    /**
     * year and month are separate DateDetail lists from year_agg_counts and month_agg_counts, so
     * filling one pair leaves the other empty.
     */
    private List<DateDetail> year = new ArrayList<>();
    private List<DateDetail> month = new ArrayList<>();
    private List<IndustryInfo> industry = new ArrayList<>();
    /**
     * Holds plain strings, unlike industry, which holds IndustryInfo objects.
     */
    private List<String> zero_industry = new ArrayList<>();
    private List<PaymentStatus> payment_status = new ArrayList<>();
    /**
     * Each DayLteCountInfo keeps days as a String, while the days_lte request fields in
     * ClientService are ints. Reusing a value as a filter therefore needs Integer.parseInt, which
     * turns "30" into 30 and throws NumberFormatException on text that is not a number.
     */
    private List<DayLteCountInfo> days_lte_counts = new ArrayList<>();
    private List<IndustryAggInfo> industry_agg_counts = new ArrayList<>();
    private List<DateDetail> month_agg_counts = new ArrayList<>();
    private List<DateDetail> year_agg_counts = new ArrayList<>();

    @Override
    public String toString() {
        return "DateTotalDetail{" +
                "year=" + year +
                ", month=" + month +
                ", industry=" + industry +
                ", zero_industry=" + zero_industry +
                ", payment_status=" + payment_status +
                ", days_lte_counts=" + days_lte_counts +
                ", industry_agg_counts=" + industry_agg_counts +
                ", month_agg_counts=" + month_agg_counts +
                ", year_agg_counts=" + year_agg_counts +
                '}';
    }

    public List<DayLteCountInfo> getDays_lte_counts() {
        return days_lte_counts;
    }

    public List<IndustryInfo> getIndustry() {
        return industry;
    }

    public List<IndustryAggInfo> getIndustry_agg_counts() {
        return industry_agg_counts;
    }

    public List<DateDetail> getMonth() {
        return month;
    }

    public List<DateDetail> getMonth_agg_counts() {
        return month_agg_counts;
    }

    public List<PaymentStatus> getPayment_status() {
        return payment_status;
    }

    public List<DateDetail> getYear() {
        return year;
    }

    public List<DateDetail> getYear_agg_counts() {
        return year_agg_counts;
    }

    public List<String> getZero_industry() {
        return zero_industry;
    }

    /**
     * The setters come in two forms: setIndustry, setMonth, setPayment_status and setYear return
     * void, while the others return this.
     */
    public DateTotalDetail setDays_lte_counts(List<DayLteCountInfo> days_lte_counts) {
        this.days_lte_counts = days_lte_counts;
        return this;
    }

    public void setIndustry(List<IndustryInfo> industry) {
        this.industry = industry;
    }

    public DateTotalDetail setIndustry_agg_counts(List<IndustryAggInfo> industry_agg_counts) {
        this.industry_agg_counts = industry_agg_counts;
        return this;
    }

    public void setMonth(List<DateDetail> month) {
        this.month = month;
    }

    public DateTotalDetail setMonth_agg_counts(List<DateDetail> month_agg_counts) {
        this.month_agg_counts = month_agg_counts;
        return this;
    }

    public void setPayment_status(List<PaymentStatus> payment_status) {
        this.payment_status = payment_status;
    }

    public void setYear(List<DateDetail> year) {
        this.year = year;
    }

    public DateTotalDetail setYear_agg_counts(List<DateDetail> year_agg_counts) {
        this.year_agg_counts = year_agg_counts;
        return this;
    }

    public DateTotalDetail setZero_industry(List<String> zero_industry) {
        this.zero_industry = zero_industry;
        return this;
    }
}
