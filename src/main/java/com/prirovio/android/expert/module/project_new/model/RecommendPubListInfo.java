/*
 * Holds a single list of RecommendExpertInfo under the name pub_list.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;

import java.util.List;

public class RecommendPubListInfo {
    /**
     * Unlike the lists in ProjectTeam, this one has no initial value, so getPub_list returns null
     * until setPub_list is called.
     */
    private List<RecommendExpertInfo> pub_list;

    @Override
    public String toString() {
        return "RecommendExpertInfo{" +
                "pub_list=" + pub_list +
                '}';
    }

    public List<RecommendExpertInfo> getPub_list() {
        return pub_list;
    }

    public void setPub_list(List<RecommendExpertInfo> pub_list) {
        this.pub_list = pub_list;
    }
}
