/*
 * Retrofit interface for general app endpoints: version check, app activation statistics, tourist
 * uid, login-page data, the visitor homepage and the consultant terms agreement flow. Each method
 * is a POST on a path relative to the Retrofit base URL. It returns a KSRetrofitCall typed by the
 * expected response bean, or a wildcard where no bean type is declared.
 */
package com.prirovio.android.expert.common.service;

import com.prirovio.android.expert.common.model.bean.ConsultInfo;
import com.prirovio.android.expert.common.model.bean.LoginData;
import com.prirovio.android.expert.common.model.bean.NewbilityBean;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.model.bean.VisitorUseInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface CommonService {

    //版本更新
    @POST("api/version/check")
    KSRetrofitCall<VersionInfo> checkVersion();

    /**
     * Reports app activation; the response type is left open, so callers get no typed body.
     */
    @POST("api/data/stat/activate_app")
    KSRetrofitCall<?> activateApp();

    //获取免登陆数据
    @POST("api/common/tourist_uid")
    KSRetrofitCall<VisitorUseInfo> commitTouristUid();

    //获取登录页 游客信息
    @POST("api/common/login_data")
    KSRetrofitCall<LoginData> getLoginData();

    /**
     * Fetches the v2 visitor homepage and reads it into a NewbilityBean.
     */
    @POST("api/visitor/v2/homepage")
    KSRetrofitCall<NewbilityBean> showMeHowNewbyYouAre();

    //获取协议详情
    @POST("api/consultant/agreement/view_tc")
    KSRetrofitCall<ConsultInfo> getTCDetail();

    //发送邮件
    @POST("api/consultant/agreement/send_tc")
    KSRetrofitCall<?> sendEmail(@Field("email") String email,
                                @Field("tc") String message);

    //提交协议
    @POST("api/consultant/agreement/sign_tc")
    KSRetrofitCall<?> commitConsultClasuse(@Field("tc") String message,
                                           @Field("check_time") String checkTime,
                                           @Field("rate_change_approval_id") int rate_change_approval_id);

}
