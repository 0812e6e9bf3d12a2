package com.prirovio.android.expert.module.speech.model.service;

import com.prirovio.android.expert.common.model.bean.HomePagerInfo;
import com.prirovio.android.expert.module.speech.model.bean.RecommendTotalSpeeches;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Endpoints for talk evaluation and visitor feedback.
 */
public interface SpeechNewService {
    @POST("api/live/v3/evaluate/submit")
    KSRetrofitCall<?> commitEvaluate(@Field("live_id") int live_id,
                                     @Field("is_useful_for_me") int userfulForMe,
                                     @Field("tags") String[] tags,
                                     @Field("comment") String comment);


    @POST("api/common/userinfo/feedback")
    KSRetrofitCall<?> commitVisitorApplyExpert(@Field("phone") String phone, @Field("text") String text, @Field("userid") String userId);

    @POST("api/visitor/project_urls")
    KSRetrofitCall<HomePagerInfo> loadProjectUrls();

    @POST("api/live/recommend_agg")
    KSRetrofitCall<RecommendTotalSpeeches> loadVisitorSpeechList();
}
