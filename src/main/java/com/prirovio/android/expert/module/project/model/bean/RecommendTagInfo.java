/*
 * Groups two RecommendTag lists, industry_list and pub_counts, together with a last_pub_industry
 * string.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐标签信息
 */
public class RecommendTagInfo extends BaseBean {
    /**
     * Both lists start as empty ArrayLists, so the getters return non-null lists unless a setter
     * is passed null.
     */
    private List<RecommendTag> industry_list=new ArrayList<>();
    private List<RecommendTag> pub_counts=new ArrayList<>();
    /**
     * Null until set. It is separate from each tag's last_pub_industry_or_not flag, and nothing
     * here keeps the two in step.
     */
    private String last_pub_industry;

    @Override
    public String toString() {
        return "RecommendTagInfo{" +
                "industry_list=" + industry_list +
                ", pub_counts=" + pub_counts +
                ", last_pub_industry='" + last_pub_industry + '\'' +
                '}';
    }

    public List<RecommendTag> getIndustry_list() {
        return industry_list;
    }

    public String getLast_pub_industry() {
        return last_pub_industry;
    }

    public List<RecommendTag> getPub_counts() {
        return pub_counts;
    }

    /**
     * Only this setter returns this; setPub_counts and setLast_pub_industry return void.
     */
    public RecommendTagInfo setIndustry_list(List<RecommendTag> industry_list) {
        this.industry_list = industry_list;
        return this;
    }

    public void setLast_pub_industry(String last_pub_industry) {
        this.last_pub_industry = last_pub_industry;
    }

    public void setPub_counts(List<RecommendTag> pub_counts) {
        this.pub_counts = pub_counts;
    }
}
