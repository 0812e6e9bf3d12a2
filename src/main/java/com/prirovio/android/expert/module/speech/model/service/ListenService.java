package com.prirovio.android.expert.module.speech.model.service;

import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Retrofit endpoint for posting a client demand.
 */
public interface ListenService {
    @POST("api/project/client/propose_demand")
    KSRetrofitCall commitNeed(@Field("content") String content);

}
