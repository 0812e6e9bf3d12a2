/*
 * Plays the raw audio_gap sound through an inner MediaPlayer. The constructor loads that player
 * from the activity's resources and prepares it asynchronously. playGapAudio starts it, and the
 * listener hears each completion. releasePlayer frees it and clears the reference, so later
 * releases do nothing.
 */
package com.prirovio.android.expert.widget.mediaPlay;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;

import java.io.IOException;

/**
 * audio_gap 间隔音的"Media"Player
 * 注意:在不需要播放间隔音的地方释放 player {@link #releasePlayer()}
 */
public class GapMediaPlayer extends MediaPlayer {
    /**
     * The inner player does the actual playback; it is set in the constructor and set to null by
     * releasePlayer.
     */
    private MediaPlayer player;

    /**
     * 透传activity
     *
     * @param activity
     */

    public GapMediaPlayer(BaseActivity activity, OnPlayCompletedListener listener) {
        try {
            player = new MediaPlayer();
            AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.audio_gap);
            // The offset and length pick out the sound's own region within the file that the
            // descriptor points into.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.setOnCompletionListener(mp -> listener.onCompleted(mp));
            player.prepareAsync();
        } catch (IOException e) {
            // If setting the source fails, the error is only printed and the player stays created
            // but unprepared.
            e.printStackTrace();
        }
    }

    /**
     * 播放间隔音
     */
    public void playGapAudio() {
        player.start();
    }

    /**
     * 释放 player
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * 播放结束监听
     */
    public interface OnPlayCompletedListener {
        void onCompleted(MediaPlayer mediaPlayer);
    }
}
