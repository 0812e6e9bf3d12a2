/*
 * Stores play states and returns a cached state by audio id.
 */
package com.prirovio.audio;

public interface IAudioPlayStateCache {
    public void onCache(AudioStateInfo audioStateInfo);
    public AudioStateInfo obtainCacheDate(int audioId);
}
