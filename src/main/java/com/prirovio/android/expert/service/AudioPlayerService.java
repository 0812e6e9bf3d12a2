/*
 * Plays a single URL with Android's MediaPlayer and talks to the rest of the app only through
 * EventBus. A start intent supplies the URL, id and name; onStartCommand resets the player and
 * prepares it asynchronously, and onPrepared starts playback. AudioPlayControlEvent posts toggle
 * play or pause and seek, while AudioPlayProgressEvent posts report state changes, completion and,
 * while playing, progress every 50 ms from a repeating Handler runnable. EventBus registration
 * lasts from onCreate to onDestroy, which also releases the player.
 */
package com.prirovio.android.expert.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.prirovio.android.expert.eventbus.event.AudioPlayControlEvent;
import com.prirovio.android.expert.eventbus.event.AudioPlayProgressEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class AudioPlayerService extends Service
        implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener {
    public static final String ARG_AUDIO_URL = "audio_url";
    public static final String ARG_AUDIO_ID = "audio_id";
    public static final String ARG_AUDIO_NAME = "audio_name";

    private MediaPlayer player;
    private String audio_url;
    private String audio_id;
    private String audio_name;
    /**
     * The runnable reposts itself every 50 ms whether or not the player is playing, and only
     * removeCallbacks in onPlayPause or onDestroy ends the loop.
     */
    public Handler handler = new Handler();
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                AudioPlayProgressEvent event = newAudioPlayProgressEvent(AudioPlayProgressEvent.EVENT_TYPE_PROGRESS_UPDATE);
                event.setDuration(player.getDuration());
                event.setCurrentPosition(player.getCurrentPosition());
                event.setState(AudioPlayProgressEvent.STATE_PLAYING);
                EventBus.getDefault().post(event);
            }
            handler.postDelayed(updateRunnable, 50);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnInfoListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent from a sticky restart keeps the previous fields, so the last URL is
        // prepared again.
        if (intent != null) {
            audio_url = intent.getStringExtra(ARG_AUDIO_URL);
            audio_id = intent.getStringExtra(ARG_AUDIO_ID);
            audio_name = intent.getStringExtra(ARG_AUDIO_NAME);
        }

        // Announces PLAYING with zero duration and position before preparation, overriding the
        // values newAudioPlayProgressEvent read from the player.
        AudioPlayProgressEvent event = newAudioPlayProgressEvent(AudioPlayProgressEvent.EVENT_TYPE_STATE_CHANGE);
        event.setDuration(0);
        event.setCurrentPosition(0);
        event.setState(AudioPlayProgressEvent.STATE_PLAYING);
        EventBus.getDefault().post(event);

        // With an empty URL the player is left as it was, though the PLAYING event has already
        // been posted.
        if (!TextUtils.isEmpty(audio_url)) {
            // reset returns the player to its idle state so it accepts a new data source after
            // earlier playback.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                player.setDataSource(audio_url);
                // Runs only after a successful setDataSource.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return START_STICKY;
    }

    @Subscribe
    public void onEventMainThread(AudioPlayControlEvent event) {
        // ACTION_TOGGLE toggles play and pause; ACTION_DRAG seeks to getProgress in milliseconds.
        if (event.getAction() == AudioPlayControlEvent.ACTION_TOGGLE) {
            // The choice depends on the player's own isPlaying state.
            if (player.isPlaying()) {
                onPlayPause();
            } else {
                onPlayStart();
            }
        } else if (event.getAction() == AudioPlayControlEvent.ACTION_DRAG) {
            player.seekTo(event.getProgress());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps control events from reaching the player after it is released.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(updateRunnable);
        player.stop();
        player.release();
        player = null;
    }


    public void onPlayPause() {
        player.pause();
        // Stopping the runnable ends progress posts while paused.
        handler.removeCallbacks(updateRunnable);
        AudioPlayProgressEvent event = newAudioPlayProgressEvent(AudioPlayProgressEvent.EVENT_TYPE_STATE_CHANGE);
        event.setState(AudioPlayProgressEvent.STATE_PAUSE);
        EventBus.getDefault().post(event);
    }

    public void onPlayStart() {
        player.start();
        // Progress posts resume 50 ms after start.
        handler.postDelayed(updateRunnable, 50);
        AudioPlayProgressEvent event = newAudioPlayProgressEvent(AudioPlayProgressEvent.EVENT_TYPE_STATE_CHANGE);
        event.setState(AudioPlayProgressEvent.STATE_PLAYING);
        EventBus.getDefault().post(event);
    }


    /**
     * Returning false makes MediaPlayer call onCompletion after an error, so an error is reported
     * as STATE_COMPLETED.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        onPlayStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AudioPlayProgressEvent event = newAudioPlayProgressEvent(AudioPlayProgressEvent.EVENT_TYPE_STATE_CHANGE);
        event.setState(AudioPlayProgressEvent.STATE_COMPLETED);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }


    /**
     * Duration and position come from the current player, so this relies on player not yet being
     * released.
     */
    public AudioPlayProgressEvent newAudioPlayProgressEvent(int event_type) {
        AudioPlayProgressEvent event = new AudioPlayProgressEvent();
        event.setEvent_type(event_type);
        event.setAudio_id(audio_id);
        event.setAudio_name(audio_name);
        event.setDuration(player.getDuration());
        event.setCurrentPosition(player.getCurrentPosition());
        return event;
    }

}
