/*
 * Declares the Retrofit endpoints of the project module. Each method maps to one POST path
 * relative to the client's base URL and sends its arguments as named form fields through @Field.
 * Each returns a KSRetrofitCall typed with the bean the response is read into. The interface holds
 * no state, and its methods need no particular call order.
 */
package com.prirovio.android.expert.module.project.model.service;

import com.prirovio.android.expert.module.project.model.bean.ApplyResult;
import com.prirovio.android.expert.module.project.model.bean.ChanceDetail;
import com.prirovio.android.expert.module.project.model.bean.ChanceList;
import com.prirovio.android.expert.module.project.model.bean.ExpertHomePageBean;
import com.prirovio.android.expert.module.project.model.bean.RecommendTagInfo;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project_new.model.RecommendPubListInfo;
import com.prirovio.android.expert.module.visitor.model.VisitorContactInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;
import com.prirovio.android.expert.retrofit.annotation.Cache;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * 项目相关网络接口
 */
public interface IProjectService {
    /**
     * Neither this call nor getPubList below sends any form field. The results are read as
     * RecommendTagInfo and RecommendPubListInfo respectively.
     */
    @POST("api/consultant/v2/pub_counts/v3")
    KSRetrofitCall<RecommendTagInfo> getRecommendTagList();

    @POST("api/consultant/v2/homepage_pro")
    KSRetrofitCall<RecommendPubListInfo> getPubList();
    /**
     * 获取主页
     */
    @Cache
    @POST("api/consultant/homepage")
    KSRetrofitCall<ExpertHomePageBean> getExpertHomePage(@Field("userid") int userid);


    @POST("api/consultant/v2/homepage")
    KSRetrofitCall<ExpertHomePageBean> getExpertHomePageV2(@Field("userid") int userid);



    /**
     * 根据项目id获取招聘详情
     * @param projpubId
     * @return
     */
    @POST("api/consultant/getprojectdetail")
    KSRetrofitCall<Recruitment> getRecruitmentDetail(@Field("projpub_id") String projpubId);


    /**
     * 接单大厅  项目列表
     * @param offset
     * @param pagesize
     * @return
     */
    @POST("api/project/chance/list")
    KSRetrofitCall<ChanceList> getChanceList(@Field("page") int offset , @Field("pageSize") int pagesize);


    /**
     * 接单大厅获取项目详情
     * */
    @POST("api/project/chance/detail")
    KSRetrofitCall<ChanceDetail> getChanceDetail(@Field("pubId") int pubId);

    /**
     * 申请项目
     * @param pubId
     * @return
     */
    @POST("api/project/chance/apply")
    KSRetrofitCall<ApplyResult> applyProject(@Field("pubId") int pubId);

    /**
     * 获取访客模式email2phone
     * @return
     */
    @POST("api/visitor/app_contact_info")
    KSRetrofitCall<VisitorContactInfo> getEmail2Phone();


    /**
     * The wildcard result type gives callers no typed body. The two strings go out under the field
     * names text and phone, not under the Java parameter names.
     */
    @POST("api/common/userinfo/feedback")
    KSRetrofitCall<?> commitFeedBack(@Field("text") String content, @Field("phone") String phone);

    /**
     * The int id is sent under the field name db_project_id, so renaming the Java parameter does
     * not change the request.
     */
    @POST("api/consultant/v2/save_project_rec_advise")
    KSRetrofitCall<?> commitProjectAdvise(@Field("content") String content, @Field("db_project_id") int id );

    /**
     * Declared with the raw KSRetrofitCall type and no fields, so callers get no compile-time
     * result type from it.
     */
    @POST("api/consultant/credits_exchange")
    KSRetrofitCall creditExchange();

}
