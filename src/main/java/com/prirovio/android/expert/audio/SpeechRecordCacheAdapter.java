/*
 * Stores and restores audio playback state by serializing each AudioStateInfo under a key built
 * from its audio id. onCache writes the entry and obtainCacheDate reads it back by the same key.
 */
package com.prirovio.android.expert.audio;

import android.util.Log;

import com.prirovio.android.capvisionframework.cache.SerializeHelper;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.IAudioPlayStateCache;

import java.io.IOException;

/**
 * 缓存适配器
 */
public class SpeechRecordCacheAdapter implements IAudioPlayStateCache {


    @Override
    public void onCache(AudioStateInfo audioStateInfo) {

        //缓存一份到本地
        Log.d("AUDIO", "onCache => " + audioStateInfo.toString());
        try {
            // The "live_" prefix plus the audio id is the key that obtainCacheDate rebuilds, so
            // both methods must keep the same format. Only IOException is caught here.
            SerializeHelper.instance.serialize("live_" + audioStateInfo.getAudioId(), audioStateInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public AudioStateInfo obtainCacheDate(int audioId) {
        AudioStateInfo audioStateInfo = null;
        try {
            // Any failure, including a missing entry or a cast error, is caught, so the method
            // returns null instead of throwing.
            audioStateInfo = (AudioStateInfo) SerializeHelper.instance.deserialize("live_" + audioId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioStateInfo;
    }

}
