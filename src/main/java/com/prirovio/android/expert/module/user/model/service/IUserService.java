/*
 * Declares Retrofit POST endpoints for the user module, each returning a KSRetrofitCall typed by
 * the bean its response is read into.
 */
package com.prirovio.android.expert.module.user.model.service;

import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.module.credits.model.model.RedPacketInfo;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.model.bean.NoticeList;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface IUserService {
    @POST("api/consultant/aboutme")
    KSRetrofitCall<ExpertInfo> getExpertAboutMe();

    /**
     * Returns the raw KSRetrofitCall type, so callers get no typed response body.
     */
    @POST("api/common/userinfo/user_title/put")
    KSRetrofitCall setUserTitle(@Field("user_title") String user_title);

    /**
     * Paging is by offset and page size, both sent as form fields.
     */
    @POST("api/msg/list")
    KSRetrofitCall<NoticeList> getNoticeList(@Field("offset") int offset, @Field("pagesize") int pageSize);

    @POST("api/consultant/red_envelope/exist")
    KSRetrofitCall<RedPacketInfo> getCurrentRedPacketMsg();

    @POST("api/version/check")
    KSRetrofitCall<VersionInfo> checkVersionInfo();
}
