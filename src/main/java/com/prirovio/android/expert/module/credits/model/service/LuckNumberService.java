/*
 * Declares the HTTP endpoints behind the credits and lucky-number screens as a Retrofit interface.
 * Each presenter in this module turns it into a live service with KSRetrofit.create. Every method
 * is a POST whose result is wrapped in a KSRetrofitCall typed with the model the screen expects,
 * so a presenter chains exec, onSucceed and onFail on it and then subscribes. The calls depend on
 * one another only through the ids a screen passes in, such as a draw_id taken from the past-draw
 * list.
 */
package com.prirovio.android.expert.module.credits.model.service;

import com.prirovio.android.expert.module.credits.model.model.GetRedAllHomeInfo;
import com.prirovio.android.expert.module.credits.model.model.LastDrawPageData;
import com.prirovio.android.expert.module.credits.model.model.MySelectPageInfo;
import com.prirovio.android.expert.module.credits.model.model.ScoreDetail;
import com.prirovio.android.expert.module.credits.model.model.SelectCurrentData;
import com.prirovio.android.expert.module.credits.model.model.SelectDetail;
import com.prirovio.android.expert.module.credits.model.model.SelectNumberPageInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Methods without parameters send an empty POST, and the rest send their arguments as named form
 * fields, so exchangeLuckyNumber(3, 42) posts draw_id=3 and number=42. Rule texts and the cash
 * exchange come back as plain String. The lucky-number exchange uses a wildcard type because its
 * callers only check for success.
 */
public interface LuckNumberService {
    //获取兑换积分页数据
    @POST("api/integral/integral_detail")
    KSRetrofitCall<MySelectPageInfo> loadPagerData();

    //获取我的积分列表
    @POST("api/integral/list")
    KSRetrofitCall<List<ScoreDetail>> loadMyScoreList();

    //获取积分规则
    @POST("api/integral/integral_content")
    KSRetrofitCall<String> loadScoreRule();

    //积分兑换金额
    @POST("api/integral/exchange_for_cash")
    KSRetrofitCall<String> exchangePoint2Cash(@Field(value = "integral")
                                                      int integral);

    //积分兑幸运号码
    @POST("api/integral/draw")
    KSRetrofitCall<?> exchangeLuckyNumber(@Field(value = "draw_id")
                                                  int drawId,
                                          @Field(value = "number")
                                                  int number);

    //兑换历史
    @POST("api/draw/list")
    KSRetrofitCall<List<SelectDetail>> loadMySelectList();

    //更新抢红包主页
    @POST("api/consultant/red_envelope/detail")
    KSRetrofitCall<GetRedAllHomeInfo> loadGetMoneyAllList(@Field(value = "red_envelope_id")
                                                                  int envelope_id);

    //获取选号规则
    @POST("api/draw/draw_content")
    KSRetrofitCall<String> loadDrawRule();

    //最近一场活动数据
    @POST("api/draw/draw_detail")
    KSRetrofitCall<LastDrawPageData> loadLastActivityData(@Field(value = "draw_id")
                                                                  int draw_id);

    //获取往期场次列表
    @POST("api/draw/draw_list")
    KSRetrofitCall<List<SelectCurrentData>> getTimeList();

    //获取推荐号码列表
    @POST("api/draw/around_draw")
    KSRetrofitCall<SelectNumberPageInfo> loadRecommendLuckyNumbers(@Field(value = "number")
                                                                           int number,
                                                                   @Field(value = "draw_id")
                                                                           int draw_id);
}
