/*
 * Holds the summary of one research product as twenty private fields with a getter and a void
 * setter each, and is the element type of ClientServiceHomeInfo's research list and of
 * ResearchPdDetail's recommend_list. It repeats eighteen of ResearchPdDetail's fields under the
 * same names and types, and adds purchase_level and purchase_time, which ResearchPdDetail lacks.
 * No method computes or checks anything, so every value is whatever was last set, or 0 or null on
 * a new instance.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ResearchProduct extends BaseBean {

    private String analyst_name;
    private String consultant_desc;
    private String consultant_title;
    private int id;
    /**
     * max_pd_level and max_purchase_level are independent ints; nothing here keeps purchase_level
     * at or below max_purchase_level.
     */
    private int max_pd_level;
    private int max_purchase_level;
    private int pd_industry;
    /**
     * Kept alongside the int pd_industry with no link between them, so the two can disagree.
     */
    private String pd_industry_str;
    private long pd_latest_c_time;
    private String pd_list_img;
    /**
     * A double, so it carries floating-point rounding: a price computed as 0.1 + 0.2 is stored as
     * 0.30000000000000004, and toString prints it that way.
     */
    private double pd_price;
    private int pd_pub_status;
    /**
     * pd_pub_time and pd_latest_c_time are longs stored as given; no conversion or ordering
     * between them is enforced.
     */
    private long pd_pub_time;
    private int pd_show_preview;
    private String pd_show_title;
    private String pd_title;
    private String pd_type;
    private int pr_permission;
    /**
     * Both purchase fields default to 0 on a new instance, so a 0 here cannot be told apart from a
     * value that was never set.
     */
    private int purchase_level;
    private long purchase_time;

    /**
     * Unlike ResearchPdDetail, no field here is another bean or a list, so the output is one flat
     * line; string fields print in single quotes, and a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "ResearchProduct{" +
                "analyst_name='" + analyst_name + '\'' +
                ", consultant_desc='" + consultant_desc + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", id=" + id +
                ", max_pd_level=" + max_pd_level +
                ", max_purchase_level=" + max_purchase_level +
                ", pd_industry=" + pd_industry +
                ", pd_industry_str='" + pd_industry_str + '\'' +
                ", pd_latest_c_time=" + pd_latest_c_time +
                ", pd_list_img='" + pd_list_img + '\'' +
                ", pd_price=" + pd_price +
                ", pd_pub_status=" + pd_pub_status +
                ", pd_pub_time=" + pd_pub_time +
                ", pd_show_preview=" + pd_show_preview +
                ", pd_show_title='" + pd_show_title + '\'' +
                ", pd_title='" + pd_title + '\'' +
                ", pd_type='" + pd_type + '\'' +
                ", pr_permission=" + pr_permission +
                ", purchase_level=" + purchase_level +
                ", purchase_time=" + purchase_time +
                '}';
    }

    public String getAnalyst_name() {
        return analyst_name;
    }

    public String getConsultant_desc() {
        return consultant_desc;
    }

    public String getConsultant_title() {
        return consultant_title;
    }

    public int getId() {
        return id;
    }

    public int getMax_pd_level() {
        return max_pd_level;
    }

    public int getMax_purchase_level() {
        return max_purchase_level;
    }

    public int getPd_industry() {
        return pd_industry;
    }

    public String getPd_industry_str() {
        return pd_industry_str;
    }

    public long getPd_latest_c_time() {
        return pd_latest_c_time;
    }

    public String getPd_list_img() {
        return pd_list_img;
    }

    public double getPd_price() {
        return pd_price;
    }

    public int getPd_pub_status() {
        return pd_pub_status;
    }

    public long getPd_pub_time() {
        return pd_pub_time;
    }

    public int getPd_show_preview() {
        return pd_show_preview;
    }

    public String getPd_show_title() {
        return pd_show_title;
    }

    public String getPd_title() {
        return pd_title;
    }

    public String getPd_type() {
        return pd_type;
    }

    public int getPr_permission() {
        return pr_permission;
    }

    public int getPurchase_level() {
        return purchase_level;
    }

    public long getPurchase_time() {
        return purchase_time;
    }

    public void setAnalyst_name(String analyst_name) {
        this.analyst_name = analyst_name;
    }

    public void setConsultant_desc(String consultant_desc) {
        this.consultant_desc = consultant_desc;
    }

    public void setConsultant_title(String consultant_title) {
        this.consultant_title = consultant_title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMax_pd_level(int max_pd_level) {
        this.max_pd_level = max_pd_level;
    }

    public void setMax_purchase_level(int max_purchase_level) {
        this.max_purchase_level = max_purchase_level;
    }

    public void setPd_industry(int pd_industry) {
        this.pd_industry = pd_industry;
    }

    public void setPd_industry_str(String pd_industry_str) {
        this.pd_industry_str = pd_industry_str;
    }

    public void setPd_latest_c_time(long pd_latest_c_time) {
        this.pd_latest_c_time = pd_latest_c_time;
    }

    public void setPd_list_img(String pd_list_img) {
        this.pd_list_img = pd_list_img;
    }

    public void setPd_price(double pd_price) {
        this.pd_price = pd_price;
    }

    public void setPd_pub_status(int pd_pub_status) {
        this.pd_pub_status = pd_pub_status;
    }

    public void setPd_pub_time(long pd_pub_time) {
        this.pd_pub_time = pd_pub_time;
    }

    public void setPd_show_preview(int pd_show_preview) {
        this.pd_show_preview = pd_show_preview;
    }

    public void setPd_show_title(String pd_show_title) {
        this.pd_show_title = pd_show_title;
    }

    public void setPd_title(String pd_title) {
        this.pd_title = pd_title;
    }

    public void setPd_type(String pd_type) {
        this.pd_type = pd_type;
    }

    public void setPr_permission(int pr_permission) {
        this.pr_permission = pr_permission;
    }

    /**
     * Accepts any int, including negative values or values above max_purchase_level; a caller that
     * needs a range must check it before calling.
     */
    public void setPurchase_level(int purchase_level) {
        this.purchase_level = purchase_level;
    }

    public void setPurchase_time(long purchase_time) {
        this.purchase_time = purchase_time;
    }
}
