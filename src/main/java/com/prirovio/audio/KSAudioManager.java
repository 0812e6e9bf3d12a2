/*
 * Serves as the entry point for app code: one process-wide manager that forwards every playback
 * command and listener registration to its current BaseAudioPolicy. It also holds the statistics
 * adapter and play-state cache that the policy's handler consults; each can be set per manager or
 * through the public static globals. obtainCacheData combines the cache with the live state from
 * the service, so a cached item that is not the one playing comes back idle.
 */
package com.prirovio.audio;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class KSAudioManager implements IAudioPlay {

    /**
     * The single manager returned by both getInstance overloads.
     */
    private static KSAudioManager instance;

    private Context mContext;
    private static Map<String, KSAudioManager> instances = new HashMap<>();

    public static IAudioStatisticListener globalStatisticAdapter;
    public static IAudioPlayStateCache globalAudioPlayStateCache;
    private IAudioPlayStateCache audioPlayStateCache;

    private IAudioStatisticListener audioStatisticAdapter;

    public IAudioStatisticListener getAudioStatisticAdapter() {
        return audioStatisticAdapter;
    }

    public void setAudioStatisticAdapter(IAudioStatisticListener audioStatisticAdapter) {
        this.audioStatisticAdapter = audioStatisticAdapter;
    }

    public IAudioPlayStateCache getAudioPlayStateCache() {
        return audioPlayStateCache;
    }

    public void setAudioPlayStateCache(IAudioPlayStateCache audioPlayStateCache) {
        this.audioPlayStateCache = audioPlayStateCache;
    }

    private BaseAudioPolicy mAudioPolicy;

    private KSAudioManager(Context context) {
        // Keeps the application context rather than the caller's. It is assigned before the policy
        // is created because the policy's constructor reads it through getContext.
        mContext = context.getApplicationContext();
        mAudioPolicy = new DefaultAudioPolicy(this);
    }

    public static KSAudioManager getInstance(Context context) {
        return getInstance(context,"null");
    }

    /**
     * The manager is created once, on the first call, with that call's context. Later contexts and
     * the tag are not used, so every caller gets the same manager.
     */
    public static KSAudioManager getInstance(Context context, String tag) {

        if (instance == null) {
            synchronized (KSAudioManager.class) {
                if (instance == null) {
                    instance = new KSAudioManager(context);
                }
            }
        }
        return instance;
    }



    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Listeners registered on the previous policy stay with it, since each BaseAudioPolicy starts
     * with its own list.
     */
    public void setAudioPolicy(BaseAudioPolicy audioPolicy) {
        this.mAudioPolicy = audioPolicy;
    }

    public void registerAudioPlayListener(IAudioPlayListener audioPlayListener){
        mAudioPolicy.addAudioPlayListener(audioPlayListener);
    }

    public void unRegisterPlayListener(IAudioPlayListener audioPlayListener){
        mAudioPolicy.removeAudioPlayListener(audioPlayListener);
    }

    @Override
    public void startAudio(AudioStateInfo audioStateInfo) {
        mAudioPolicy.startAudio(audioStateInfo);
    }

    public void stopAudioByTag(String audioTag) {
        AudioStateInfo audioStateInfo = getPlayState();
        // Stops only when the current item's tag equals audioTag. A null state, a null or empty
        // current tag, or a null audioTag never matches.
        if (audioStateInfo != null && !TextUtils.isEmpty(audioStateInfo.getTag()) && audioStateInfo.getTag().equals(audioTag)){
            stopAudio();
        }
    }

    @Override
    public void stopAudio() {
        mAudioPolicy.stopAudio();
    }

    @Override
    public void resumeAudio() {
        mAudioPolicy.resumeAudio();
    }

    @Override
    public void pauseAudio() {
        mAudioPolicy.pauseAudio();
    }

    @Override
    public void seekTo(long position) {
        mAudioPolicy.seekTo(position);
    }

    @Override
    public AudioStateInfo getPlayState() {
        return mAudioPolicy.getPlayState();
    }

    @Override
    public void setSpeed(float speed) {
        mAudioPolicy.setSpeed(speed);
    }

    /**
     * Reads the manager's own cache first and the global cache only when that is unset. It returns
     * null when neither is set or nothing is cached. For example, if id 5 is playing and the cache
     * returns id 7 in state COMPLETE, the position becomes 0 and the state IDLE; a cached id 5
     * comes back unchanged. The object the cache returned is modified in place, with no copy.
     */
    public AudioStateInfo obtainCacheData(int audioId) {
        AudioStateInfo cacheDate = null;
        AudioStateInfo playState =  getPlayState();

        if(audioPlayStateCache!=null){
            cacheDate = audioPlayStateCache.obtainCacheDate(audioId);
        }else if(globalAudioPlayStateCache !=null){
            cacheDate =  globalAudioPlayStateCache.obtainCacheDate(audioId);
        }

        if(cacheDate != null){
            // not the audio currently playing: reset its state
            if(playState == null || playState.getAudioId() != cacheDate.getAudioId()){
                // Only a finished item goes back to the start; any other state keeps its position
                // but is still marked idle.
                if(cacheDate.getPlayState() == AudioConstant.PLAY_STATE_COMPLETE){
                    cacheDate.setCurrentPosition(0);
                }
                cacheDate.setPlayState(AudioConstant.PLAY_STATE_IDLE);
            }
        }

        return cacheDate;
    }


}
