/*
 * Retrofit interface that reports playback and viewing statistics as POSTs with form fields. It
 * covers audio downloads, audio listening heartbeats (type, live id and stop seconds) and
 * viewpoint heartbeats.
 */
package com.prirovio.android.expert.common.service;

import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface StatisticService {

    //下载音频记录
    @POST("api/data/stat/download_record")
    KSRetrofitCall<?> onAudioDownload(@Field("live_id") int live_id);

    //心跳上报
    @POST("api/data/stat/live_heartbeat")
    KSRetrofitCall audioHeartBeat(@Field("type") int heartBeatType,
                                  @Field("live_id") int liveId,@Field("stop_seconds") int stopSeconds);

    /**
     * Like audioHeartBeat, this returns a raw KSRetrofitCall, so callers get no typed body.
     */
    @POST("api/data/stat/viewpoint_heartbeat")
    KSRetrofitCall viewpointHeatBeat(@Field("viewpoint_id") int viewpointId);
}
