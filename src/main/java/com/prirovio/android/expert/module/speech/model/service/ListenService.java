/*
 * Declares the wish and request calls as Retrofit POST endpoints. Each sends its arguments as
 * named form fields and returns a KSRetrofitCall, which ProposeNeedPresenter runs through
 * KSRetrofitCaller.execute.
 */
package com.prirovio.android.expert.module.speech.model.service;

import com.prirovio.android.expert.module.speech.model.bean.Support;
import com.prirovio.android.expert.module.speech.model.bean.WishListenTotal;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface ListenService {
    @POST("api/project/client/propose_demand")
    KSRetrofitCall commitNeed(@Field("content") String content);

    @POST("api/live/wish/my")
    KSRetrofitCall<WishListenTotal> loadIWishListen(@Field("offset") int offset, @Field("count") int count);

    /**
     * type picks which wishes are listed, while offset and count page through them. For example,
     * offset 20 with count 20 asks for the second page of twenty.
     */
    @POST("api/live/wish/list")
    KSRetrofitCall<WishListenTotal> loadWeWishListen(@Field("type") int type, @Field("offset") int offset, @Field("count") int count);

    @POST("api/live/wish/support")
    KSRetrofitCall<Support> commitSupportWish(@Field("wish_id") int wish_id);

    @POST("api/live/wish/put")
    KSRetrofitCall commitMyWish(@Field("main_target_type") int main_target_type, @Field("content") String content);
}
