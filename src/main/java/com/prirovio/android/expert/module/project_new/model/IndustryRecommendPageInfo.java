/*
 * Holds two RecommendExpertInfo lists, pub_list and list, for an industry recommendation view;
 * both start empty, and the setters return this so they can be chained.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;

import java.util.ArrayList;
import java.util.List;

public class IndustryRecommendPageInfo extends BaseBean {

    /**
     * 专家库推荐未选择
     */
    private List<RecommendExpertInfo> pub_list = new ArrayList<>();
    /**
     * 已开拓推荐未选择(所属为该行业的专家列表) + 已选择专家列表(该行业已选择)
     */
    private List<RecommendExpertInfo> list = new ArrayList<>();

    @Override
    public String toString() {
        return "IndustryRecommendPageInfo{" +
                "pub_list=" + pub_list +
                ", list=" + list +
                '}';
    }

    public List<RecommendExpertInfo> getList() {
        return list;
    }

    public List<RecommendExpertInfo> getPub_list() {
        return pub_list;
    }

    /**
     * Stores the reference and returns this, e.g. info.setList(a).setPub_list(b) fills both lists
     * in one expression; null is accepted and replaces the empty default.
     */
    public IndustryRecommendPageInfo setList(List<RecommendExpertInfo> list) {
        this.list = list;
        return this;
    }

    public IndustryRecommendPageInfo setPub_list(List<RecommendExpertInfo> pub_list) {
        this.pub_list = pub_list;
        return this;
    }
}
