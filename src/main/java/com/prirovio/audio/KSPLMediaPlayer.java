/*
 * Wraps one PLMediaPlayer at a time and turns its callbacks into AudioConstant states for the
 * IMediaPlayerListener. start releases the old player, builds a new one with this object as every
 * listener, and prepares it asynchronously. onPrepared sets the flag that gates seeking, resuming
 * and speed, applies the saved start position and speed, and starts playback. Before preparation,
 * duration, position and seeks use the current track's AudioStateInfo. initMediaPlayer must run
 * once first so the context is stored.
 */
package com.prirovio.audio;

import android.content.Context;
import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;

/**
 * PLDroid-backed player of AudioLivePlayService; reports AudioConstant play states. Each track gets
 * a fresh player, and the start position is applied once it is prepared.
 */
public class KSPLMediaPlayer implements IMediaPlayer, PLOnPreparedListener, PLOnCompletionListener,
        PLOnErrorListener, PLOnInfoListener, PLOnBufferingUpdateListener {
    private Context context;
    /**
     * Null between a release and the next start.
     */
    private PLMediaPlayer mediaPlayer;
    private IMediaPlayerListener mMediaPlayerListener;
    private AudioStateInfo mAudioStateInfo;
    /**
     * True only from onPrepared until the next release; the calls that need a prepared player
     * check it.
     */
    private boolean prepared;

    @Override
    public void initMediaPlayer(Context context) {
        this.context = context;
        // An existing player is kept as it is; start releases first, so each track gets a freshly
        // built one.
        if (mediaPlayer == null) {
            mediaPlayer = new PLMediaPlayer(context);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    @Override
    public void start(AudioStateInfo audioStateInfo) {
        mAudioStateInfo = audioStateInfo;
        // The previous track's player is released before the new one is built, reusing the context
        // saved by the first initMediaPlayer call.
        releaseMediaPlayer();
        initMediaPlayer(context);
        try {
            mediaPlayer.setDataSource(audioStateInfo.getAudioUrl());
            mediaPlayer.prepareAsync();
            // BUFFER is reported as soon as preparation is queued; PLAYING follows from
            // onPrepared.
            onPlayStateChanged(AudioConstant.PLAY_STATE_BUFFER);
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            // After a failing data source the player is never prepared, so resume, seekTo and
            // setSpeed do nothing until the next start.
            onPlayStateChanged(AudioConstant.PLAY_STATE_ERROR);
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            releaseMediaPlayer();
            // Stopping reports PAUSE. The player is released, so resume has no effect until start
            // is called again.
            onPlayStateChanged(AudioConstant.PLAY_STATE_PAUSE);
        }
    }

    @Override
    public void pause() {
        // Only pauses while actually playing, so a pause during buffering changes nothing and
        // reports nothing.
        if (isPlaying()) {
            mediaPlayer.pause();
            onPlayStateChanged(AudioConstant.PLAY_STATE_PAUSE);
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            onPlayStateChanged(AudioConstant.PLAY_STATE_PLAYING);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        } else if (mAudioStateInfo != null) {
            // Before preparation the seek is stored in the track info, and onPrepared applies it.
            mAudioStateInfo.setCurrentPosition(position);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /**
     * Takes the speed index of AudioStateInfo: 0 is 0.5x, each step adds 0.5x.
     */
    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null && prepared) {
            // Index 0 gives 0.5x, 1 gives 1.0x and 3 gives 2.0x. Before preparation the call is
            // ignored, and onPrepared applies the track's speed instead.
            mediaPlayer.setPlaySpeed((speed + 1) * 0.5f);
        }
    }

    /**
     * Until the player is prepared, the duration and start position of the track info stand in.
     */
    @Override
    public long getDuration() {
        // prepared is cleared on every release, so when it is true the player is non-null.
        if (prepared) return mediaPlayer.getDuration();
        return mAudioStateInfo == null ? 0 : mAudioStateInfo.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (prepared) return mediaPlayer.getCurrentPosition();
        return mAudioStateInfo == null ? 0 : mAudioStateInfo.getCurrentPosition();
    }

    @Override
    public void setMediaPlayerListener(IMediaPlayerListener mediaPlayerListener) {
        mMediaPlayerListener = mediaPlayerListener;
    }

    @Override
    public IMediaPlayerListener getMediaPlayerListener() {
        return mMediaPlayerListener;
    }

    @Override
    public void onPrepared(int preparedTime) {
        prepared = true;
        // A position of 0 plays from the start without seeking.
        if (mAudioStateInfo.getCurrentPosition() > 0) {
            mediaPlayer.seekTo(mAudioStateInfo.getCurrentPosition());
        }
        mediaPlayer.start();
        // The speed from the track info is applied right after playback starts.
        setSpeed(mAudioStateInfo.getSpeed());
        onPlayStateChanged(AudioConstant.PLAY_STATE_PLAYING);
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onPrepared();
        }
    }

    @Override
    public void onCompletion() {
        onPlayStateChanged(AudioConstant.PLAY_STATE_COMPLETE);
    }

    @Override
    public boolean onError(int errorCode) {
        Log.d("KSPLMediaPlayer", "error " + errorCode);
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onError(errorCode);
        }
        // After an error the player is released and has to be rebuilt by start. Returning true
        // tells the player the error was handled.
        releaseMediaPlayer();
        onPlayStateChanged(AudioConstant.PLAY_STATE_ERROR);
        return true;
    }

    @Override
    public void onInfo(int what, int extra) {
        // 701 and 702 mark the start and end of buffering.
        if (what == 701) {
            onPlayStateChanged(AudioConstant.PLAY_STATE_BUFFER);
        } else if (what == 702) {
            // When buffering ends, the actual playing or paused state is reported rather than
            // always PLAYING.
            onPlayStateChanged(isPlaying() ? AudioConstant.PLAY_STATE_PLAYING : AudioConstant.PLAY_STATE_PAUSE);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onBufferUpdate(percent);
        }
    }

    private void onPlayStateChanged(int state) {
        // With no listener set, state changes are dropped.
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onPlayStateChanged(state);
        }
    }
}
