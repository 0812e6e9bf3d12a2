/*
 * Playback commands shared by the manager and the policy it delegates to.
 */
package com.prirovio.audio;

public interface IAudioPlay {
    void startAudio(AudioStateInfo audioStateInfo);
    void stopAudio();
    void resumeAudio();
    void pauseAudio();
    void seekTo(long position);
    AudioStateInfo getPlayState();
    void setSpeed(float speed);
}
