/*
 * Groups tags into three lists that IndustryTagListPresenter.categoryTags fills by viewpoint
 * count: header for 100 and above, industry_list for 10 to 99, and footer for below 10.
 */
package com.prirovio.android.expert.module.viewpoint.model.service;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;

import java.util.ArrayList;
import java.util.List;

public class TagsCategoryInfo extends BaseBean {
    /**
     * Each list starts empty rather than null, so categoryTags can add to a getter's result at
     * once; a setter replaces the list, and later adds then go into the list the caller supplied.
     */
    private List<ViewpointTagDetail> header_list = new ArrayList<>();
    private List<ViewpointTagDetail> industry_list = new ArrayList<>();
    private List<ViewpointTagDetail> footer_list = new ArrayList<>();

    public List<ViewpointTagDetail> getFooter_list() {
        return footer_list;
    }

    public List<ViewpointTagDetail> getHeader_list() {
        return header_list;
    }

    public List<ViewpointTagDetail> getIndustry_list() {
        return industry_list;
    }

    public void setFooter_list(List<ViewpointTagDetail> footer_list) {
        this.footer_list = footer_list;
    }

    public void setHeader_list(List<ViewpointTagDetail> header_list) {
        this.header_list = header_list;
    }

    public void setIndustry_list(List<ViewpointTagDetail> industry_list) {
        this.industry_list = industry_list;
    }
}
