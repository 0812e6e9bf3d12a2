/*
 * Turns periodic heartbeat callbacks from the audio player into server statistics calls through a
 * StatisticService created once in the constructor. A tag chooses the endpoint. Every failure is
 * caught and logged, so reporting never breaks playback.
 */
package com.prirovio.android.expert.audio;

import android.util.Log;

import com.prirovio.android.expert.common.service.StatisticService;
import com.prirovio.android.expert.module.speech.model.bean.AudioSpeechRoomInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioStatisticListener;

/**
 * 录音播放统计适配器
 */
public class SpeechStatisticAdapter implements IAudioStatisticListener {

    private StatisticService statisticService;

    public SpeechStatisticAdapter() {
        statisticService = KSRetrofit.create(StatisticService.class);
    }

    @Override
    public void onHeartBeating(AudioStateInfo audioStateInfo, int rate) {

        Log.d("AUDIO", "global heartBeat ->  rate:" + rate + " =>" + audioStateInfo.toString());

        try {

            // A null tag throws here and ends up in the catch below, so nothing is reported for
            // that beat.
            if (audioStateInfo.getTag().equals("viewpoint")) {
                //观点按tag区分，单独统计
                statisticService.viewpointHeatBeat(audioStateInfo.getAudioId()).exec().subscribe();
            } else {

                // Non-viewpoint audio must carry an AudioSpeechRoomInfo under this extra key. If
                // it is missing, the null access below is caught and the beat is skipped.
                AudioSpeechRoomInfo audioSpeechRoomInfo = (AudioSpeechRoomInfo) audioStateInfo.getExtra("audioSpeechRoomInfo");
                // The audio type is sent one lower, and the position goes from milliseconds to
                // whole seconds: 95500 ms becomes 95. subscribe() has no handlers, so the result
                // is ignored.
                statisticService.audioHeartBeat(audioSpeechRoomInfo.getAudioType() - 1, audioStateInfo.getAudioId(), (int) (audioStateInfo.getCurrentPosition() / 1000)).exec().subscribe();
            }

        } catch (Exception e) {
            Log.e("SpeechStatisticAdapter", "HeartBeating failed!!!!!!!");
        }
    }
}
