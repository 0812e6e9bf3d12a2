/*
 * Lazily creates a KSAudioManager on the first getInstance call and returns the stored instance on
 * later calls.
 */
package com.prirovio.android.expert.service;

public class KSAudioManager {
    private static KSAudioManager instance;
    public static KSAudioManager getInstance() {
        if (instance == null) {

            synchronized (KSAudioManager.class) {

                instance = new KSAudioManager();
            }
        }
        return instance;
    }
}
