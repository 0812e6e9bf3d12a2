/*
 * Contract for a media player back end: set up with a Context, drive playback and speed, report
 * duration and position, and hand events to a single IMediaPlayerListener.
 */
package com.prirovio.audio;

import android.content.Context;

public interface IMediaPlayer {
    void initMediaPlayer(Context context);
    void start(AudioStateInfo audioStateInfo);
    void stop();
    void pause();
    void resume();
    boolean isPlaying();
    void seekTo(int setporgress);
    void releaseMediaPlayer();
    void setSpeed(float speed);
    long getDuration();
    long getCurrentPosition();

    void setMediaPlayerListener(IMediaPlayerListener mediaPlayerListener);
    IMediaPlayerListener getMediaPlayerListener();
}
