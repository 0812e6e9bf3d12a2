/*
 * Drives a Vitamio MediaPlayer for streamed audio and reports its life cycle to one
 * IMediaPlayerListener as numeric play states. start() records the AudioStateInfo and prepares the
 * URL asynchronously. onPrepared then seeks to the saved start position, starts playback and
 * applies the speed; when a seek was made, the start waits on a one-second Rx timer. Every state
 * change passes through onPlayStateChanged, which keeps the isPlaying flag that autoConnect and
 * the buffering-end case read. seekTo, onPrepared and getCurrentPosition share currentTime so the
 * reported position does not jump back after a seek, and stop, completion and some errors reset or
 * drop the player so the next start() begins fresh.
 */
package com.prirovio.audio;

import android.content.Context;
import android.util.Log;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Vitamio-backed player that maps player events onto numeric play states: 1 stopped or paused, 2
 * playing, 3 buffering, 4 completed.
 */
public class KSVitamioPlayer implements IMediaPlayer,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, IAutoConnectable {
    /**
     * Position in milliseconds to seek to once the current preparation finishes; 0 means play from
     * the start with no seek and no delay.
     */
    private long mStartPosition;
    /**
     * Pending delayed start set up by onPrepared. pause, releaseMediaPlayer and a later onPrepared
     * cancel it, so a timer cannot start a player that was paused or replaced.
     */
    private Subscription mStartTimer;
    //true实际播放状态，如果缓冲，也表示播放状态,false 表示时停止真是播放状态
    private boolean isPlaying;
    /**
     * Used when prepare() has to create the player itself; a direct call to initMediaPlayer uses
     * its own argument instead.
     */
    private Context context;
    /**
     * Null until initMediaPlayer or prepare runs, and set back to null by releaseMediaPlayer and
     * by onError for what -5 and 0, which is why every public method checks it first.
     */
    private MediaPlayer mediaPlayer;
    private IMediaPlayerListener mMediaPlayerListener;
    /**
     * The item passed to the last start() call; onPrepared reads its speed and autoConnect replays
     * it.
     */
    private AudioStateInfo mAudioStateInfo;
    private int speed = 1;
    private long startTime;
    /**
     * Highest position known to this class, in milliseconds; getCurrentPosition never reports less
     * than this, so a seek is not undone by a stale player position.
     */
    private long currentTime;
    /**
     * Only stores the context; no player exists until initMediaPlayer or start is called.
     */
    public KSVitamioPlayer(Context context){
        this.context = context;
    }

    @Override
    public void initMediaPlayer(Context context) {
        // A second call while a player exists keeps that instance and its listeners, so the call
        // is idempotent.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer(context);
            // This object is registered for all five callbacks, so the listener methods below
            // always refer to the player created here.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    @Override
    public void releaseMediaPlayer() {
        // The timer is cancelled first so a delayed start cannot run against the released
        // instance.
        cancelStartTimer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes the next prepare() build a new player instead of calling
            // reset() on a released one.
            mediaPlayer = null;
        }
    }

    /**
     * Reuses an existing player via reset(), otherwise creates one; the start position is applied
     * later in onPrepared, because seeking is only valid once preparation has finished.
     */
    private void prepare(String audioUrl, long startPosition) {
        // Stored before prepareAsync so onPrepared, which runs later, finds the position belonging
        // to this request.
        mStartPosition = startPosition;
        if (mediaPlayer == null) {
            initMediaPlayer(context);
        } else {
            // A reused player is reset so that it accepts a new data source.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            // On failure no prepare callback ever arrives, so the listener receives no state
            // change.
            e.printStackTrace();
        }
    }


    @Override
    public void start(AudioStateInfo audioStateInfo) {
        // Stored before prepare so that onPrepared can read the playback speed from it and
        // autoConnect can restart it.
        mAudioStateInfo = audioStateInfo;
        prepare(audioStateInfo.getAudioUrl(), audioStateInfo.getCurrentPosition());
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            // Order matters: the state is reported only after release and nulling. A listener that
            // queries isPlaying or getCurrentPosition inside the callback therefore sees no player
            // and gets false and 0.
            mediaPlayer.stop();
            // After release, resume and seekTo do nothing until start() builds a new player.
            releaseMediaPlayer();
            Log.d("audio state", "STOP");
            onPlayStateChanged(AudioConstant.PLAY_STATE_PAUSE);
            currentTime =0;
        }
    }

    @Override
    public void pause() {
        cancelStartTimer();
        // A state change is only reported when the player was really playing, so pausing during
        // preparation sends nothing. The timer is still cancelled, which stops a pending delayed
        // start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.d("audio state", "PAUSE");
            mediaPlayer.pause();
            onPlayStateChanged(AudioConstant.PLAY_STATE_PAUSE);
        }
    }

    @Override
    public void resume() {
        if (mediaPlayer != null) {
            // State 2 is reported at once, without waiting for any callback from the player.
            mediaPlayer.start();
            Log.d("audio state", "RESUME");
            onPlayStateChanged(AudioConstant.PLAY_STATE_PLAYING);
        }
    }

    @Override
    public void seekTo(int currentPosition) {
        if (mediaPlayer != null) {
            Log.d("audio state", "SEEKTO");
            // Recorded before the seek so getCurrentPosition reports the target while the player
            // still returns its old position.
            currentTime = currentPosition;
            mediaPlayer.seekTo(currentPosition);
        }
    }

    @Override
    public long getDuration() {
        // Stays 0 when no player exists.
        long duration = 0;
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        // Durations beyond 10,000,000 ms in magnitude are treated as invalid and reported as 0.
        if (Math.abs(duration) > 10000000) {
            duration = 0;
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long current;
        if (mediaPlayer != null) {

            current = mediaPlayer.getCurrentPosition();
            Log.d("ksVitamio", "getCurrentPosition :  current " +current+"   currentTime = "+currentTime);
            //记录的时间超出时长时，以播放器的位置为准
            if(currentTime > getDuration()){
                currentTime = current;
            }

            // Keeps the reported position monotonic: if the player lags behind a seek target, for
            // example player 4000 and recorded 60000, 60000 is returned until the player catches
            // up.
            if (current < currentTime) {
                current = currentTime;
            }else{
                // When the player is ahead, currentTime follows it, so during normal playback the
                // value only rises.
                currentTime = current;
            }
            if (Math.abs(current) > 10000000) {
                current = 0;
            }
            Log.d("ksVitamio", "current :" + current +"     mediaplayer.current:"+mediaPlayer.getCurrentPosition());
            return current;
        } else {
            return 0;
        }
    }

    @Override
    public void setMediaPlayerListener(IMediaPlayerListener mediaPlayerListener) {
        this.mMediaPlayerListener = mediaPlayerListener;
    }

    @Override
    public IMediaPlayerListener getMediaPlayerListener() {
        return mMediaPlayerListener;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void setSpeed(float speed) {
        // Does nothing if called before a player exists or after it is released.
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    private void cancelStartTimer() {
        // Nulling the field makes repeated calls do nothing.
        if (mStartTimer != null) {
            mStartTimer.unsubscribe();
            mStartTimer = null;
        }
    }

    @Override
    public boolean autoConnect() {
        boolean isConnect = true;
        // Returns true only while a player exists and is playing; otherwise it restarts from the
        // last AudioStateInfo and returns false. This throws if start() was never called.
        if (mediaPlayer != null && isPlaying) {
            return isConnect;
        } else {
            start(mAudioStateInfo);
            return !isConnect;
        }
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // A start position of 0 skips both the seek and the timer, and playback starts
        // immediately.
        if (mStartPosition != 0) {
            Log.d("ksVitamio", "onPrepared :  seekTo " +mStartPosition+"   currentTime = "+mStartPosition);
            mp.seekTo(mStartPosition);
            // Recorded so getCurrentPosition reports the seek target during the one-second wait
            // and until the player catches up.
            currentTime = mStartPosition;
            //seek 后延迟一秒再开始播放
            cancelStartTimer();
            // The callback captures mp, not the field, so it starts the instance that was
            // prepared. By default RxJava's timer fires on its computation scheduler, so
            // mp.start() and the state callback run off the thread that delivered onPrepared.
            mStartTimer = Observable.timer(1, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mp.start();
                    if(mMediaPlayerListener != null){
                        onPlayStateChanged(AudioConstant.PLAY_STATE_PLAYING);
                    }
                }
            });

        } else {
            mp.start();
            if(mMediaPlayerListener != null){
                onPlayStateChanged(AudioConstant.PLAY_STATE_PLAYING);
            }
        }
        //speed 为 0 对应 0.5 倍速，每加 1 增加 0.5 倍
        mp.setPlaybackSpeed((mAudioStateInfo.getSpeed()+1)*0.5f);
        if (mMediaPlayerListener != null) {
            // In the immediate case the listener's onPrepared arrives after the playing state;
            // when a seek delays the start, it arrives before it.
            mMediaPlayerListener.onPrepared();
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(mMediaPlayerListener != null){
            // The state and the reset of currentTime are only applied when a listener is set.
            onPlayStateChanged(AudioConstant.PLAY_STATE_COMPLETE);
            currentTime = 0;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onBufferUpdate(percent);
        }
    }

    /**
     * 音频播放过程中出现异常
     * 判断异常的原因给予处理
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (mMediaPlayerListener != null) {
            // The listener hears every error code, including those the branch below leaves alone.
            mMediaPlayerListener.onError(what);
        }
        // For what values -5 and 0 the player is dropped without release(), so the next start()
        // creates a fresh instance. Returning false lets Vitamio go on to call onCompletion.
        if (what == -5 ||what == 0) {
            if (mediaPlayer != null) {
               mediaPlayer.reset();
                mediaPlayer = null;
            }
            // Reported after the field is nulled, so listener queries made in the callback see no
            // player.
            onPlayStateChanged(AudioConstant.PLAY_STATE_PAUSE);
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d("audio state", "BUFFERING_START");
                onPlayStateChanged(AudioConstant.PLAY_STATE_BUFFER);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("audio state", "BUFFERING_END");
                // When buffering ends, the state before buffering is restored, since state 3 left
                // isPlaying unchanged.
                onPlayStateChanged(isPlaying ? AudioConstant.PLAY_STATE_PLAYING : AudioConstant.PLAY_STATE_PAUSE);
                break;
        }
        return false;
    }

    //状态 3 为缓冲，不改变 isPlaying
    private void onPlayStateChanged(int state) {
        // Every state except buffering rewrites isPlaying: 2 sets it, and 1 and 4 clear it.
        switch (state) {
            case AudioConstant.PLAY_STATE_BUFFER:
                break;
            default:
                isPlaying = state == AudioConstant.PLAY_STATE_PLAYING;
                break;
        }
        // isPlaying is updated even when no listener is set, so autoConnect and the buffering-end
        // case still read the current value.
        if (mMediaPlayerListener != null) {
            mMediaPlayerListener.onPlayStateChanged(state);
        }
    }
}
