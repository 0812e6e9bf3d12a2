/*
 * Implements both IAudioPlayListener callbacks as empty methods, so subclasses override only what
 * they need.
 */
package com.prirovio.audio;

public class SimpleAudioPlayListener implements IAudioPlayListener {
    @Override
    public void onUpdateProgress(AudioStateInfo audioStateInfo) {

    }

    @Override
    public void onPlayStateChanged(AudioStateInfo audioStateInfo) {

    }
}
