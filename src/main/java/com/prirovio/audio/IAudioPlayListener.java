/*
 * Progress and play-state callbacks, delivered on the policy's handler thread.
 */
package com.prirovio.audio;

public interface IAudioPlayListener {
    public void onUpdateProgress(AudioStateInfo audioStateInfo);
    public void onPlayStateChanged(AudioStateInfo audioStateInfo);
}
