/*
 * Declares the visitor endpoints as Retrofit POST calls, each wrapped in KSRetrofitCall for the
 * presenters to execute.
 */
package com.prirovio.android.expert.module.visitor.model;

import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface VisitorService {

    @POST("api/visitor/pub_counts")
    KSRetrofitCall<RecommendTagInfo> getVisitorRecommendTagList();

    /**
     * Shares the api/visitor/pub_list path with searchVisitorRecommendList; the two differ only in
     * sending industry_ids instead of keyword.
     */
    @POST("api/visitor/pub_list")
    KSRetrofitCall<IndustryRecommendPageInfo> loadVisitorIndustryRecommendList(@Field("industry_ids")String ids);

    @POST("api/visitor/pub_list")
    KSRetrofitCall<IndustryRecommendPageInfo> searchVisitorRecommendList(@Field("keyword")String keyword);

    @POST("api/visitor/app_contact_info")
    KSRetrofitCall<VisitorContactInfo> getEmail2Phone();

}
