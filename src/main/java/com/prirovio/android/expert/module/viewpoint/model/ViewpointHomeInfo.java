/*
 * Carries the data for a viewpoint home page: lists of viewpoints, tags, industries and mixed
 * cards, plus totals of viewpoints and consultants. All four lists start empty and both totals
 * start at zero until set. Setters replace whole lists rather than adding to them.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ViewpointHomeInfo extends BaseBean {

    /**
     * viewpoint_list : [{"author":"观点所有人的menuId","author_name":"所有人姓名","consultant_id":1234,"depth":70,"detail":"观点细节","industry_id":1234,"update_time":123445.0,"viewpoint_id":123455}]
     * tag_list :[]
     * industry_list
     * card_list:<CardInfo>
     */

    private List<ViewpointDetail> viewpoint_list = new ArrayList<>();
    private List<ViewpointTagDetail> tag_list = new ArrayList<>();
    private List<IndustryDetail> industry_list = new ArrayList<>();
    /**
     * Each CardInfo carries its own type and payload, so one list can mix viewpoint, task and
     * project cards.
     */
    private List<CardInfo> card_list = new ArrayList<>();

    // 观点和投顾数量
    private int viewpoint_total_count;
    private int consultant_total_count;

    @Override
    public String toString() {
        return "ViewpointHomeInfo{" +
                "viewpoint_list=" + viewpoint_list +
                ", tag_list=" + tag_list +
                ", industry_list=" + industry_list +
                ", card_list=" + card_list +
                ", viewpoint_total_count=" + viewpoint_total_count +
                ", consultant_total_count=" + consultant_total_count +
                '}';
    }

    public List<CardInfo> getCard_list() {
        return card_list;
    }

    public int getConsultant_total_count() {
        return consultant_total_count;
    }

    public List<IndustryDetail> getIndustry_list() {
        return industry_list;
    }

    public List<ViewpointTagDetail> getTag_list() {
        return tag_list;
    }

    public List<ViewpointDetail> getViewpoint_list() {
        return viewpoint_list;
    }

    public int getViewpoint_total_count() {
        return viewpoint_total_count;
    }

    public void setCard_list(List<CardInfo> card_list) {
        this.card_list = card_list;
    }

    public void setConsultant_total_count(int consultant_total_count) {
        this.consultant_total_count = consultant_total_count;
    }

    public void setIndustry_list(List<IndustryDetail> industry_list) {
        this.industry_list = industry_list;
    }

    public void setTag_list(List<ViewpointTagDetail> tag_list) {
        this.tag_list = tag_list;
    }

    public void setViewpoint_list(List<ViewpointDetail> viewpoint_list) {
        this.viewpoint_list = viewpoint_list;
    }

    public void setViewpoint_total_count(int viewpoint_total_count) {
        this.viewpoint_total_count = viewpoint_total_count;
    }
}
