/*
 * Runs audio playback behind a binder. Clients use the AudioPlay stub returned by onBind to start,
 * pause, seek or stop a single IMediaPlayer, and register one IAudioListener that receives state
 * changes, progress, heartbeats and cache requests. mAudioStateInfo holds the current item, and
 * most callbacks do nothing once it is null. A 100 ms main-thread poll pushes progress and shuts
 * itself down when it finds no item, listener or player. While playing, a heartbeat fires every 10
 * s. Loss of audio focus and incoming calls pause or stop the player.
 */
package com.prirovio.audio;

import com.prirovio.android.expert.R;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AudioLivePlayService extends Service implements IMediaPlayerListener,AudioHeartBeater.AudioHeartBeatListener {
    /**
     * Null when the phone-state permission was missing at creation.
     */
    private BroadcastReceiver phoneReceiver;
    private IAudioListener mAudioListener;
    private AudioStateInfo mAudioStateInfo;
    private IMediaPlayer mMediaPlayer;
    private Subscription updateSubscription;
    /**
     * The last state reported by the player; on ordinary poll ticks it is copied into the item.
     */
    private int mPlayState;
    private AudioHeartBeater audioHeartBeater;
    private AudioManager audioManager;
    /**
     * When false, reaching the end keeps the final position instead of resetting it to 0. It is
     * set to true for each new item and cleared by a seek to or past the duration.
     */
    private boolean clearPositionWhenCompleted = true;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new AudioPlay.Stub() {
            @Override
            public void startAudio(AudioStateInfo audioStateInfo) throws RemoteException {
                // A different audio id, or no current item, starts fresh playback; the same id
                // only resumes.
                if (mAudioStateInfo == null || mAudioStateInfo.getAudioId() != audioStateInfo.getAudioId()) {
                    // The old item is marked paused and cached before it is replaced, so the
                    // client can store where it stopped.
                    if (mAudioStateInfo != null) {
                        mAudioStateInfo.setPlayState(AudioConstant.PLAY_STATE_PAUSE);
                    }
                    clearPositionWhenCompleted = true;
                    cachePlayState();
                    // Does nothing if the poll is already running.
                    startUpdateProgress();
                    // The service tracks the clone returned here, while the player is started with
                    // the caller's object.
                    mAudioStateInfo = (AudioStateInfo) audioStateInfo.clone();
                    mMediaPlayer.start(audioStateInfo);
                    // Notification channels and the channel id on the builder exist only from API
                    // 26, so below that the service is not put in the foreground here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String CHANNEL_ONE_ID = "com.prirovio.cn";
                        String CHANNEL_ONE_NAME = "音频播放";
                        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME,
                                android.app.NotificationManager.IMPORTANCE_HIGH);
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.RED);
                        notificationChannel.setShowBadge(true); //设置是否显示角标
                        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                        android.app.NotificationManager mManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        mManager.createNotificationChannel(notificationChannel);
                        Notification notification = new Notification.Builder(AudioLivePlayService.this).setChannelId(CHANNEL_ONE_ID)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentText(mAudioStateInfo.getAudioTitle())
                                .build();
                        // Every new item reuses id 10000, so its notification replaces the
                        // previous one.
                        startForeground(10000, notification);
                    }
                } else {
                    mMediaPlayer.resume();
                }
            }

            @Override
            public void stopAudio() throws RemoteException {

                // Clearing the item makes the next poll tick drop the foreground state and end the
                // poll.
                mMediaPlayer.stop();
                mAudioStateInfo = null;
            }

            @Override
            public void resumeAudio() throws RemoteException {
                mMediaPlayer.resume();
            }

            @Override
            public void pauseAudio() throws RemoteException {
                mMediaPlayer.pause();
            }

            @Override
            public void seekTo(long position) throws RemoteException {

                // Ignored when no item is loaded. The long position is narrowed to int for the
                // player.
                if (mAudioStateInfo != null) {
                    if (mAudioStateInfo.getDuration() <= position) {
                        clearPositionWhenCompleted = false;
                    }
                    mMediaPlayer.seekTo((int) position);
                }

            }

            @Override
            public void addAudioPlayListener(IAudioListener audioListener) throws RemoteException {
                // Only one listener is kept; a new registration replaces the previous one.
                mAudioListener = audioListener;
            }

            @Override
            public void setSpeed(float speed) throws RemoteException {
                if (mAudioStateInfo != null) {
                    mAudioStateInfo.setSpeed((int) speed);
                }
                mMediaPlayer.setSpeed(speed);
            }

            @Override
            public AudioStateInfo getPlayState() throws RemoteException {
                // Returns the tracked object itself, or null when nothing is loaded or after
                // completion.
                return mAudioStateInfo;
            }
        };
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the player's resources when clients unbind.
        if (mMediaPlayer != null) {
            mMediaPlayer.releaseMediaPlayer();
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The player is created before the heartbeater and the focus listener can act on it. Audio
        // focus is requested once, when the service is created, not for each item.
        mMediaPlayer = new KSPLMediaPlayer();
        mMediaPlayer.initMediaPlayer(this);
        mMediaPlayer.setMediaPlayerListener(this);
        audioHeartBeater = new AudioHeartBeater(this, 10);
        registerPhoneReceiver();
        requestFocus();
    }

    private void startUpdateProgress() {

        if (updateSubscription == null) {
            // Runs every 100 ms and is observed on the main thread, so updateProgress and the
            // listener calls it makes happen there.
            updateSubscription = Observable.interval(100L, TimeUnit.MILLISECONDS).
                    onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    updateProgress();
                }
            });
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The player's state is saved even with no item or listener, so poll ticks still see it.
        mPlayState = playState;
        if (mAudioListener != null && mAudioStateInfo != null) {

            try {
                mAudioStateInfo.setPlayState(mPlayState);
                mAudioListener.onPlayStateChanged(mAudioStateInfo);
                // On completion the item is cached and then cleared, so the cachePlayState call
                // below finds nothing and does nothing.
                if (playState == AudioConstant.PLAY_STATE_COMPLETE) {
                    onCompleted();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        // Heartbeats run only while PLAYING; any other state, such as buffering or pause, stops
        // them.
        if (playState == AudioConstant.PLAY_STATE_PLAYING) {
            audioHeartBeater.startHearBeat();
        } else {
            audioHeartBeater.stopHeartBeat();
        }
        cachePlayState();
    }

    /**
     * Counts poll ticks between cache calls.
     */
    int count=0;
    private void updateProgress() {
        // The field is read once into a local, because onCompleted or stopAudio can set it to null
        // between checks.
        AudioStateInfo audioStateInfo = mAudioStateInfo;
        if (mMediaPlayer != null && mAudioListener != null && audioStateInfo != null) {
            try {
                // End of playback is also detected from positions. Once the current position
                // reaches the duration and completion has not been reported yet, this tick reports
                // COMPLETE itself and leaves mPlayState unchanged.
                if (mPlayState != AudioConstant.PLAY_STATE_COMPLETE && (mMediaPlayer.getDuration() <= mMediaPlayer.getCurrentPosition())) {
                    audioStateInfo.setDuration(mMediaPlayer.getDuration());
                    // After a seek to the end, the position stays where it was instead of
                    // returning to 0.
                    if (clearPositionWhenCompleted) {
                        audioStateInfo.setCurrentPosition(0);
                    }
                    audioStateInfo.setPlayState(AudioConstant.PLAY_STATE_COMPLETE);
                } else {
                    audioStateInfo.setDuration(mMediaPlayer.getDuration());
                    audioStateInfo.setCurrentPosition(mMediaPlayer.getCurrentPosition());
                    audioStateInfo.setPlayState(mPlayState);
                }
                mAudioListener.onProgress(audioStateInfo);
                count++;
                // Caches on every 51st tick, about every 5.1 s at 100 ms per tick.
                if (count > 50) {
                    count = 0;
                    cachePlayState();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            // With no player, listener or item, the poll ends and the foreground state is dropped.
            // The next new item starts the poll again.
            Log.d("AudioLivePlayService", "onUnSubscribe");
            stopForeground(true);
            if (updateSubscription != null) {
                updateSubscription.unsubscribe();
                updateSubscription = null;
            }
        }


    }


    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompleted() {
        // Caches the finished item before clearing it. Calls that need an item are skipped until
        // startAudio sets a new one.
        cachePlayState();
        mAudioStateInfo = null;
    }


    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onBufferUpdate(int percent) {
        Log.d("onBufferUpdate", "buffer=> " + percent);
        // Stored only on the item, so the client sees it with the next progress or state push.
        if (mAudioStateInfo != null) {
            mAudioStateInfo.setBufferPercent(percent);
        }
    }

    @Override
    public void onHeartBeat(int beatRate) {
        // Called from the heartbeater's timer thread, not the main thread, and skipped when there
        // is no item or listener.
        if (mAudioListener != null && mAudioStateInfo != null) {
            try {
                mAudioListener.onHeartBeat(mAudioStateInfo, beatRate);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A transient loss only pauses, and nothing here resumes playback when focus returns.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT){
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //释放Audiofocus
                audioManager.abandonAudioFocus(afChangeListener);
                // For a permanent loss, focus has already been given back above, and the player is
                // stopped rather than paused.
                if (mMediaPlayer != null) {
                    mMediaPlayer.stop();
                }
            }
        }
    };

    private boolean requestFocus() {
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(afChangeListener,
                AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);

        // True only when focus was granted immediately.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void cachePlayState() {
        AudioStateInfo audioStateInfo = mAudioStateInfo;
        // Does nothing without a listener or item, so callers can invoke it at any point in the
        // lifecycle.
        if (mAudioListener != null && audioStateInfo != null) {
            try {
                mAudioListener.onAudioPlayStateCache(audioStateInfo);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }


    private void registerPhoneReceiver() {
        // Without READ_PHONE_STATE no receiver is registered, and calls do not pause playback.
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            IntentFilter callIntentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            callIntentFilter.setPriority(Integer.MAX_VALUE);
            phoneReceiver = new BroadcastReceiver() {

                // Set only when this receiver paused audio that was playing, so the idle state
                // after a call resumes only what the call interrupted.
                private boolean shouldResumeAfterPhoneCall = false;

                @Override
                public void onReceive(Context context, Intent intent) {
                    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // The off-hook state matches neither branch, so audio paused while ringing
                    // stays paused through the call until the line is idle again.
                    if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                            shouldResumeAfterPhoneCall = true;
                        }
                    } else if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        if (shouldResumeAfterPhoneCall && mMediaPlayer != null) {
                            mMediaPlayer.resume();
                            shouldResumeAfterPhoneCall = false;
                        }
                    }
                }
            };
            registerReceiver(phoneReceiver, callIntentFilter);
        }
    }

    private void unregisterPhoneReceiver() {
        if (phoneReceiver != null) {
            unregisterReceiver(phoneReceiver);
            phoneReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // State is cached before teardown, while the item may still be set.
        unregisterPhoneReceiver();
        cachePlayState();
        Log.d("AudioLivePlayService", "onDestroy");
        stopForeground(true);
        // The poll is unsubscribed so its ticks stop after the service is gone.
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
        super.onDestroy();

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        cachePlayState();
        Log.d("AudioLivePlayService", "onTaskRemoved");
        // The player is stopped and dropped. On its next tick the poll then finds no player and
        // ends, and the focus and phone handlers skip the null player.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.d("AudioLivePlayService", "onTrimMemory");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("AudioLivePlayService", "onStartCommandflags   " + flags);
        return super.onStartCommand(intent, flags, startId);
    }
}
