/*
 * Declares the Retrofit POST endpoints the research presenters call. Each method returns a
 * KSRetrofitCall typed by the expected response bean, and each parameter is sent under the name in
 * its @Field annotation.
 */
package com.prirovio.android.expert.module.research.model.service;

import com.prirovio.android.expert.module.research.model.bean.Article;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface ResearchProductService {
    @POST("api/live/v5/article/detail")
    KSRetrofitCall<Article> loadArticlePager(@Field("live_id") int live_id);
    @POST("api/live/v3/evaluate/submit")
    KSRetrofitCall<?> commitEvaluate(@Field("live_id")int live_id,@Field("is_useful_for_me")int evaluate, @Field("tags") String[] tags,@Field("comment") String comment);
    @POST("api/client/serivcehomepage")
    KSRetrofitCall<ClientServiceHomeInfo> loadClientServiceHomeData();
    @POST("api/conference/v3/check_month_client")
    KSRetrofitCall<ConferenceVipCheck> checkIsVip();
    @POST("api/research/product/evaluate")
    KSRetrofitCall<?> queryEvaluatePurchase(@Field("pd_id") int pd_id, @Field("rating") int rating, @Field("comment") String comment);
}
