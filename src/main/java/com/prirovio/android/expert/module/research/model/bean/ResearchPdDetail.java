/*
 * Describes one research product in detail: the listing fields it has in common with
 * ResearchProduct, plus a list of ReportLevelInfo entries, a separate default entry, a
 * ResearchCommentInfo and a list of recommended ResearchProduct items. Every field is private with
 * a plain getter and a void setter, and no method derives one field from another. The eighteen
 * fields shared with ResearchProduct are declared independently in each class, so a field added
 * here is not added there, and moving data between the two means copying field by field.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ResearchPdDetail extends BaseBean {

    private String analyst_name;
    private String consultant_desc;
    private String consultant_title;
    /**
     * Unlike recommend_list, this list has no initializer, so getContents returns null until
     * setContents is called.
     */
    private List<ReportLevelInfo> contents;
    /**
     * Held as its own reference; nothing checks that it is one of the entries in contents, and
     * replacing it through setDefault_content leaves contents unchanged.
     */
    private ReportLevelInfo default_content;
    private String email;
    private String grade_desc;
    private int id;
    /**
     * Neither max_pd_level nor max_purchase_level is checked against the pd_level values in
     * contents; both are plain ints that default to 0.
     */
    private int max_pd_level;
    private int max_purchase_level;
    /**
     * pd_industry and pd_industry_str are set separately, so they can disagree if only one of them
     * is updated.
     */
    private int pd_industry;
    private String pd_industry_str;
    /**
     * Both time fields are longs stored exactly as given, with no unit conversion or ordering
     * enforced here.
     */
    private long pd_latest_c_time;
    private String pd_list_img;
    private double pd_price;
    private int pd_pub_status;
    private long pd_pub_time;
    private int pd_show_preview;
    private String pd_show_title;
    private String pd_title;
    private String pd_type;
    /**
     * Starts as an empty ArrayList so getRecommend_list is non-null on a fresh instance;
     * setRecommend_list can still replace it with null.
     */
    private List<ResearchProduct> recommend_list = new ArrayList<ResearchProduct>();
    private ResearchCommentInfo pdComment;
    private int pr_permission;

    /**
     * The output nests other objects' toString: each ReportLevelInfo in contents, default_content,
     * each ResearchProduct in recommend_list, and pdComment, so one call can produce a very long
     * string; null references print as null.
     */
    @Override
    public String toString() {
        return "ResearchPdDetail{" +
                "analyst_name='" + analyst_name + '\'' +
                ", consultant_desc='" + consultant_desc + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", contents=" + contents +
                ", default_content=" + default_content +
                ", email='" + email + '\'' +
                ", grade_desc='" + grade_desc + '\'' +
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
                ", recommend_list=" + recommend_list +
                ", pdComment=" + pdComment +
                ", pr_permission=" + pr_permission +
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

    /**
     * Returns the stored list, not a copy, so a caller that modifies it modifies this object.
     */
    public List<ReportLevelInfo> getContents() {
        return contents;
    }

    public ReportLevelInfo getDefault_content() {
        return default_content;
    }

    public String getEmail() {
        return email;
    }

    public String getGrade_desc() {
        return grade_desc;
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

    public ResearchCommentInfo getPdComment() {
        return pdComment;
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

    public List<ResearchProduct> getRecommend_list() {
        return recommend_list;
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

    /**
     * Stores the reference as given, so later changes to the caller's list are visible through
     * getContents.
     */
    public void setContents(List<ReportLevelInfo> contents) {
        this.contents = contents;
    }

    public void setDefault_content(ReportLevelInfo default_content) {
        this.default_content = default_content;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGrade_desc(String grade_desc) {
        this.grade_desc = grade_desc;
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

    /**
     * pdComment is the one camel-case field, and its getter and setter follow that name rather
     * than the underscore pattern of the rest.
     */
    public void setPdComment(ResearchCommentInfo pdComment) {
        this.pdComment = pdComment;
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
     * Replaces the initial empty list; passing null removes the non-null default.
     */
    public void setRecommend_list(List<ResearchProduct> recommend_list) {
        this.recommend_list = recommend_list;
    }
}
