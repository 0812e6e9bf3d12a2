/*
 * Lazily created singleton that sends commands to AudioLivePlayService. Each method builds an
 * intent with an action string, attaches the AudioInfo under "audioInfo" where one is given, and
 * starts the service with the caller's context. It keeps no playback state, so the service alone
 * knows what is playing.
 */
package com.prirovio.android.expert.tools.media;

import android.content.Context;
import android.content.Intent;

import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.service.AudioLivePlayService;

public class AudioLiveHelper {

    private AudioLiveHelper() {

    }

    private static AudioLiveHelper instance = null;

    /**
     * Created on first call and reused afterwards.
     */
    public static AudioLiveHelper getInstance() {
        if (instance == null) {
            instance = new AudioLiveHelper();
        }
        return instance;
    }


    public void startNewAudioLive(Context mContext, AudioInfo audioInfo) {
        // Changes the caller's AudioInfo, so the object stays marked as live after the call.
        audioInfo.setAudioType(AudioInfo.AUDIO_TYPE_LIVE);
        Intent audioIntent = new Intent(mContext, AudioLivePlayService.class);
        audioIntent.setAction("action_start_audio_live");
        audioIntent.putExtra("audioInfo", audioInfo);
        mContext.startService(audioIntent);
    }

    /**
     * Stop and stop-auto-connecting send only the action, with no AudioInfo.
     */
    public void stopAudioLive(Context mContext) {
        Intent audioIntent = new Intent(mContext, AudioLivePlayService.class);
        audioIntent.setAction("action_stop_audio_live");
        mContext.startService(audioIntent);
    }

    public void stopAutoConnecting(Context mContext){
        Intent audioIntent = new Intent(mContext, AudioLivePlayService.class);
        audioIntent.setAction("action_stop_auto_connecting");
        mContext.startService(audioIntent);
    }


    /**
     * Unlike startNewAudioLive, toggle and resume send the AudioInfo without setting its type, so
     * they carry whatever type it already has.
     */
    public void toggleAudioLive(Context mContext,AudioInfo audioInfo){
        Intent audioIntent = new Intent(mContext, AudioLivePlayService.class);
        audioIntent.setAction("action_toggle");
        audioIntent.putExtra("audioInfo",audioInfo);
        mContext.startService(audioIntent);
    }

    public void resumeAudioLive(Context mContext,AudioInfo audioInfo){
        Intent audioIntent = new Intent(mContext, AudioLivePlayService.class);
        audioIntent.setAction("action_resume");
        audioIntent.putExtra("audioInfo",audioInfo);
        mContext.startService(audioIntent);
    }



}
