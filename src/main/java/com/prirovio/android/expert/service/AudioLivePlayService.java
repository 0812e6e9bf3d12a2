/*
 * Plays one audio item at a time with PLMediaPlayer, driven by intent actions that flow from
 * onStartCommand into processAction, which starts, toggles, seeks, resumes or stops playback.
 * Every play state change goes through onAudioStateChanged, which sets isPlaying, publishes
 * podcastAudioInfo on the ObserveManager state subject and starts or stops a 10-second heartbeat
 * to StatisticService. For non-live audio the position is stored in SharedPreferenceHelper under
 * "live_" plus the live id and restored before the next start. Live streams get a 30-second buffer
 * watchdog that raises onError(-3), which releases the player and may schedule an automatic
 * reconnect. Incoming calls and audio focus changes feed back into toggle or processAction, so
 * they share the same flags as user actions.
 */
package com.prirovio.android.expert.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.IBinder;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirovio.android.capvisionframework.util.FileUtil;
import com.prirovio.android.expert.common.service.StatisticService;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The service registers itself as all five player listeners in initMediaPlayer, so every player it
 * builds, including the ones rebuilt by startAudioLive, reports back to these callbacks.
 */
public class AudioLivePlayService extends Service implements PLOnPreparedListener,
        PLOnCompletionListener, PLOnErrorListener, PLOnInfoListener, PLOnBufferingUpdateListener {
    /**
     * Values read from the intent's action; processAction switches on them, and any other value
     * falls through without effect.
     */
    public static final String ACTION_START_AUDIO_LIVE = "action_start_audio_live";
    public static final String ACTION_STOP_AUDIO_LIVE = "action_stop_audio_live";
    public static final String ACTION_STOP_AUTO_CONNECTING = "action_stop_auto_connecting";
    public static final String ACTION_SEEK_TO = "action_seek_to";
    public static final String ACTION_TOGGLE = "action_toggle";
    public static final String ACTION_RESUME = "action_resume";


    /**
     * ARG_AUDIOINFO carries a Serializable AudioInfo, and ARG_SEEK_TO_POSITION an int in
     * milliseconds that defaults to 0 when absent.
     */
    public static final String ARG_AUDIOINFO = "audioInfo";
    public static final String ARG_IS_LIVE = "is_live";
    public static final String ARG_SEEK_TO_POSITION = "seek_to_position";

    /**
     * Number of retries autoConnecting may make before the counter is reset instead of retrying.
     */
    public static final int MAX_AUTO_CONNECTING_TIME = 10;

    private AudioManager audioManager;
    private boolean isPlaying = false;
    private boolean isLive = false;
    private String action = "";
    private boolean shouldAutoConnecting = false;
    /**
     * Counts down by one per retry across successive errors; when it reaches 0, the next
     * autoConnecting tick restores it to MAX_AUTO_CONNECTING_TIME without retrying.
     */
    private int autoConnectingTime = MAX_AUTO_CONNECTING_TIME;
    /**
     * Applied in onPrepared for non-live audio only, and also the target of ACTION_SEEK_TO.
     */
    private int seekToPosition;
    private String mAudioPath;
    /**
     * onAudioStateChanged treats every status other than PLAY_STATUS_PAUSE as playing, so
     * PLAY_STATUS_BUFFER also sets isPlaying to true.
     */
    public static final int PLAY_STATUS_PAUSE = 1;
    public static final int PLAY_STATUS_PLAYING = 2;
    public static final int PLAY_STATUS_BUFFER = 3;
    /**
     * Together with isPauseByToggle, selects which disconnect reason onAudioStateChanged writes
     * when a pause is reported.
     */
    private boolean isTryToReconnecting = false;
    private boolean isPauseByToggle = true;
    /**
     * Set when a ringing call pauses playback, so that the following idle state resumes it.
     */
    private boolean shouldResumeAfterPhoneCall = false;
    /**
     * audioInfo is the item most recently requested; podcastAudioInfo is the one whose state is
     * published, and onInfo copies it back into audioInfo after onError has cleared audioInfo.
     */
    private AudioInfo audioInfo;
    private AudioInfo podcastAudioInfo;
    private Subscription autoConnectSubscription;
    private PLMediaPlayer mMediaPlayer;
    private StatisticService statisticService;
    private Subscription timerSubscription;
    private Subscription heartBeatSubscription;
    private Subscription bufferSubscription;
    private BroadcastReceiver phoneReceiver;
    /**
     * True only after toggle pauses the player, and cleared whenever PLAY_STATUS_PLAYING is
     * reported; processAction uses it to resume the paused player instead of rebuilding it.
     */
    private boolean isPaused = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This first request passes no listener; requestFocus below repeats it with
        // afChangeListener so that focus changes are delivered.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        initMediaPlayer(this);
        registerPhoneReceiver();

        statisticService = KSRetrofit.create(StatisticService.class);

        requestFocus();
    }

    /**
     * setDataSource with a null or bad mAudioPath throws here; the failure is logged and reported
     * as a pause, since onPrepared never fires.
     */
    private void prepare() {
        try {
            mMediaPlayer.setDataSource(mAudioPath);
            mMediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            onAudioStateChanged(PLAY_STATUS_PAUSE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the system may pass a null intent; then action keeps its previous
        // value and audioInfo stays null, so processAction repeats the last action on the current
        // audio.
        AudioInfo audioInfo = null;
        if (intent != null) {
            action = intent.getAction();
            audioInfo = (AudioInfo) intent.getSerializableExtra(ARG_AUDIOINFO);
            seekToPosition = intent.getIntExtra(ARG_SEEK_TO_POSITION, 0);
            if (ACTION_START_AUDIO_LIVE.equals(action)) {
                // Runs before processAction replaces the audioInfo field, so the position is saved
                // under the previous item's key.
                if (isPlaying) savePlayPosition();
            }
        }
        processAction(audioInfo, action);
        return START_STICKY;
    }

    private void processAction(AudioInfo audioInfo, String action) {
        // Computed before the fields are overwritten, comparing the incoming URL to the one
        // already loaded; for example, the same URL arriving while paused gives isRestart true.
        boolean isSameAudio = audioInfo != null && !TextUtils.isEmpty(audioInfo.getAudioUrl())
                && audioInfo.getAudioUrl().equals(mAudioPath);
        boolean isRestart = isPaused && isSameAudio && mMediaPlayer != null;
        if (audioInfo != null) {
            // Fields change only when an item arrives; a null item keeps the current audio.
            isLive = audioInfo.getAudioType() == AudioInfo.AUDIO_TYPE_LIVE;
            this.audioInfo = audioInfo;
            mAudioPath = audioInfo.getAudioUrl();
            Log.e("audioService", "audioInfo ->" + audioInfo.toString());
        }
        switch (action) {
            case ACTION_STOP_AUDIO_LIVE:
                stopAudioLive();
                break;
            case ACTION_SEEK_TO:
                seekTo();
                break;
            case ACTION_STOP_AUTO_CONNECTING:
                break;
            // Toggles only when the request is for the audio already loaded; otherwise the item is
            // loaded fresh from its saved position, in reconnect mode.
            case ACTION_TOGGLE://点击暂停、播放
                if (isSameAudio && mMediaPlayer != null) {
                    toggle();
                } else {
                    isTryToReconnecting = true;
                    if (!isLive && this.audioInfo != null)
                        seekToPosition = SharedPreferenceHelper.getInt("live_" + this.audioInfo.getLive_id());
                    startAudioLive();
                    isPauseByToggle = true;
                }
                break;
            // Enables auto-reconnect before rebuilding the player, so an error during this start
            // schedules a retry.
            case ACTION_RESUME:
                shouldAutoConnecting = true;
                startAudioLive();
                break;

        }
        switch (action) {
            // For a start request the saved position is restored first; a paused player with the
            // same audio resumes, a different or stopped audio is rebuilt, and the same audio
            // already playing is left alone.
            case ACTION_START_AUDIO_LIVE:
                if (!isLive && this.audioInfo != null)
                    seekToPosition = SharedPreferenceHelper.getInt("live_" + this.audioInfo.getLive_id());
                if (isRestart) {
                    restartAudio();
                } else if (!isSameAudio || !isPlaying) {
                    startAudioLive();
                }
                break;
        }
        // this.audioInfo was set to the incoming item above, so this test holds whenever an item
        // arrived; a start request then calls restartAudio if the player is already playing.
        if (this.audioInfo != null && audioInfo != null
                && this.audioInfo.getRoom_id() == audioInfo.getRoom_id()) {//同一音频的事件
            if (ACTION_START_AUDIO_LIVE.equals(action) && mMediaPlayer.isPlaying()) {
                restartAudio();
            }
        }
    }

    private void initMediaPlayer(Context context) {
        // Builds a player only when none exists; startAudioLive nulls the old one first to force a
        // new instance.
        if (mMediaPlayer == null) {
            mMediaPlayer = new PLMediaPlayer(context);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
        }
    }

    /**
     * The existing player is released and a fresh one built before setDataSource, since a used
     * player cannot take a new source.
     */
    private void startAudioLive() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                onAudioStateChanged(PLAY_STATUS_PAUSE);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        initMediaPlayer(this);
        // podcastAudioInfo switches to the new item, and PLAY_STATUS_PLAYING is published before
        // preparation finishes, so listeners see it as playing while it loads.
        if (audioInfo != null) {
            podcastAudioInfo = audioInfo;
            onAudioStateChanged(PLAY_STATUS_PLAYING);
        }
        prepare();
        // The watchdog only runs for live audio; for other audio this call does nothing.
        startBufferTimer();
    }

    private void pauseAudio() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Resumes the existing prepared player without preparing it again.
     */
    private void restartAudio() {
        Log.e("audioService", "restart");
        mMediaPlayer.start();
        onAudioStateChanged(PLAY_STATUS_PLAYING);
    }

    private void updateProgress() {
        if (audioInfo != null && mMediaPlayer != null) {
            audioInfo.setPlaying(isPlaying);
            audioInfo.setDuration(mMediaPlayer.getDuration());
            audioInfo.setCurrentPosition(mMediaPlayer.getCurrentPosition());
            ObserveManager.getAudioProgressSubject().onNext(audioInfo);
        }
    }

    private void stopAudioLive() {
        if (mMediaPlayer != null) {
            // The position is saved before stop and release, since it is read from the player.
            savePlayPosition();
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            onAudioStateChanged(PLAY_STATUS_PAUSE);
            if (timerSubscription != null) {
                timerSubscription.unsubscribe();
            }
            // stopSelf runs only when a player existed, but the heartbeat and phone receiver are
            // stopped in every case.
            stopSelf();
        }
        stopHeartBeat();
        unregisterPhoneReceiver();
    }

    /**
     * The seek target is also stored, so a later start resumes from it.
     */
    private void seekTo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(seekToPosition);
            savePlayPosition(seekToPosition);
        }
    }

    /**
     * Chooses by the isPlaying flag rather than by the player, so a buffering stream counts as
     * playing and gets paused.
     */
    private void toggle() {
        if (mMediaPlayer == null) {
            initMediaPlayer(this);
        }
        if (isPlaying) {
            if (audioInfo != null) podcastAudioInfo = audioInfo;
            isTryToReconnecting = false;
            // isPauseByToggle keeps this pause from being reported as an unexpected drop, and the
            // position is saved for the next start.
            isPauseByToggle = true;
            mMediaPlayer.pause();
            isPaused = true;
            onAudioStateChanged(PLAY_STATUS_PAUSE);
            savePlayPosition();
        } else {
            Log.e("audioService", "toggle start");
            // Reconnect mode makes the next reported pause, if no network is not the cause, show
            // AUDIO_RECONNECT_FAILED.
            isTryToReconnecting = true;
            mMediaPlayer.start();
            onAudioStateChanged(PLAY_STATUS_PLAYING);
        }
    }

    /**
     * Live audio is never saved; for example, live id 42 at 65000 ms stores 65000 under "live_42".
     */
    private void savePlayPosition(int position) {
        if (!isLive && audioInfo != null) {
            Log.d("audioService", "save position :" + ("live_" + audioInfo.getLive_id()) + " -> " + position);
            SharedPreferenceHelper.putInt("live_" + audioInfo.getLive_id(), position);
        }
    }

    private void savePlayPosition() {
        if (!isLive && audioInfo != null && mMediaPlayer != null) {
            Log.d("audioService", "save position :" + ("live_" + audioInfo.getLive_id()) + " -> " + (int) mMediaPlayer.getCurrentPosition());
            SharedPreferenceHelper.putInt("live_" + audioInfo.getLive_id(), (int) mMediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Each call arms one 10-second timer that fires once; onError calls this again after each
     * failure, so retries are spaced 10 seconds apart.
     */
    private void autoConnecting() {
        autoConnectSubscription = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((timer) -> {
            if (autoConnectingTime > 0) {
                startAudioLive();
                autoConnectingTime--;
            } else {
                if (autoConnectSubscription != null) {
                    autoConnectSubscription.unsubscribe();
                    autoConnectSubscription = null;
                }
                autoConnectingTime = MAX_AUTO_CONNECTING_TIME;
            }
        });
    }

    private void onAudioStateChanged(int playStatus) {
        // Published as a pair of playing flag and status on podcastAudioInfo.
        isPlaying = playStatus != PLAY_STATUS_PAUSE;
        if (podcastAudioInfo != null) {
            podcastAudioInfo.setPlaying(isPlaying);
            podcastAudioInfo.setPlayState(playStatus);
            Log.e("audioService", "podcastAudioInfo ->" + podcastAudioInfo.toString());
            // Reason precedence on a pause: no network first, then a failed reconnect (which ends
            // reconnect mode), then an unexpected drop; a toggled pause sets no reason and leaves
            // the previous audio state.
            if (podcastAudioInfo.getPlayState() == PLAY_STATUS_PAUSE) {
                if (NetWorkUtil.networkState == 0) {
                    podcastAudioInfo.setAudioState(AudioInfo.AUDIO_DISCONNECTED_AS_NO_NETWORK);
                } else if (isTryToReconnecting) {
                    isTryToReconnecting = false;
                    podcastAudioInfo.setAudioState(AudioInfo.AUDIO_RECONNECT_FAILED);
                } else if (!isPauseByToggle) {
                    podcastAudioInfo.setAudioState(AudioInfo.AUDIO_DISCONNECTED_WHILE_PLAYING);
                }
            }
            ObserveManager.getAudioStateSubject().onNext(podcastAudioInfo);
        }
        // The heartbeat runs exactly while isPlaying is true.
        if (isPlaying) {
            startHearBeat();
        } else {
            stopHeartBeat();
        }
        switch (playStatus) {
            case PLAY_STATUS_PLAYING:
                isPaused = false;
                timerSubscription = Observable.interval(1
                        , TimeUnit.SECONDS)
                        .onBackpressureLatest()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((tick) -> {

                        }
                );
                break;
            // Pausing stops the timer and pushes a final progress snapshot of podcastAudioInfo.
            case PLAY_STATUS_PAUSE:
                if (timerSubscription != null) {
                    timerSubscription.unsubscribe();
                    if (podcastAudioInfo != null) {
                        ObserveManager.getAudioProgressSubject().onNext(podcastAudioInfo);
                    }
                }
                break;
        }
    }

    /**
     * Any earlier watchdog is cancelled first, so only the newest one runs; if it is not removed
     * within 30 seconds it raises onError(-3).
     */
    private void startBufferTimer() {
        if (isLive) {
            Log.e("bufferTimer", "startBufferTimer");
            if (bufferSubscription != null) {
                bufferSubscription.unsubscribe();
            }
            bufferSubscription = Observable.timer(30, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((tick) -> {
                        FileUtil.writeFile("liveRoomMessages", (DateUtil.getFullTime(System.currentTimeMillis()) + "\n AudioLive on Error as buffered 10 seconds!!!!!!!!!!!"), true);
                        onError(-3);
                    });
        }
    }

    /**
     * Starts only if no heartbeat is running; the first tick comes after 10 seconds, then one
     * every 10 seconds, sending type 0 for live and 1 otherwise plus the position in whole
     * seconds, e.g. 65400 ms becomes 65.
     */
    private void startHearBeat() {
        if (heartBeatSubscription == null)
            heartBeatSubscription = Observable.interval(10, 10, TimeUnit.SECONDS)
                    .onBackpressureLatest()
                    .subscribe((tick) -> {
                        statisticService
                                .audioHeartBeat(isLive ? 0 : 1, audioInfo.getLive_id(), (int) (audioInfo.getCurrentPosition() / 1000))
                                .exec()
                                .subscribe();
                    });
    }

    private void stopHeartBeat() {
        if (heartBeatSubscription != null) {
            heartBeatSubscription.unsubscribe();
            heartBeatSubscription = null;
        }
    }

    /**
     * Called when playback starts, buffering ends or an error is handled, so a running watchdog
     * never fires after a recovery.
     */
    private void removeBufferTimer() {
        Log.e("bufferTimer", "removeBufferTimer");
        if (bufferSubscription != null) {
            bufferSubscription.unsubscribe();
            bufferSubscription = null;
            Log.e("bufferTimer", "remove succeed");
        } else {
            Log.e("bufferTimer", "bufferSubscription is null");
        }
    }

    /**
     * Without the READ_PHONE_STATE permission no receiver is registered and calls do not pause
     * playback.
     */
    private void registerPhoneReceiver() {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            IntentFilter callIntentFilter = new IntentFilter(
                    TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            callIntentFilter.setPriority(Integer.MAX_VALUE);
            phoneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TelephonyManager telephony = (TelephonyManager) context
                            .getSystemService(Service.TELEPHONY_SERVICE);
                    // Ringing pauses through toggle and remembers it; the return to idle toggles
                    // again to resume, and other call states change nothing.
                    if (telephony.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                        if (isPlaying) {
                            toggle();
                            shouldResumeAfterPhoneCall = true;
                        }
                    } else if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                        if (shouldResumeAfterPhoneCall) {
                            toggle();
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

    /**
     * Registers afChangeListener for focus changes; onCreate ignores the returned grant result.
     */
    private boolean requestFocus() {
        int result = audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Resetting the saved position to 0 makes the next start of this item begin from the
     * beginning.
     */
    @Override
    public void onCompletion() {
        Log.e("audioService", "onCompletion");
        if (isPlaying) onAudioStateChanged(PLAY_STATUS_PAUSE);
        savePlayPosition(0);
    }

    /**
     * Only codes -3 and 0 are handled; any other code is logged and ignored.
     */
    @Override
    public boolean onError(int errorCode) {
        Log.e("onError", "code : " + errorCode);
        switch (errorCode) {
            // -3 is the buffer watchdog's own code; the player is released and dropped before
            // auto-reconnect.
            case -3:
            case 0:
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                onAudioStateChanged(PLAY_STATUS_PAUSE);
                // Clearing audioInfo makes later null-item requests act on no audio until onInfo
                // restores it from podcastAudioInfo.
                audioInfo = null;
                if (shouldAutoConnecting) {
                    autoConnecting();
                }
                removeBufferTimer();
                break;
        }

        // Returns false in every case.
        return false;
    }

    @Override
    public void onInfo(int code, int i1) {
        Log.e("onInfo", "code : " + code + " code i1 : " + i1);
        switch (code) {
            // Code 10002 is treated as playback having started: the item is restored,
            // auto-reconnect and reconnect mode end, and a later pause counts as an unexpected
            // drop.
            case 10002:
                audioInfo = podcastAudioInfo;
                shouldAutoConnecting = false;
                isTryToReconnecting = false;
                isPauseByToggle = false;
                Log.e("audioService", "onInfo");
                onAudioStateChanged(PLAY_STATUS_PLAYING);
                removeBufferTimer();
                break;
            // Codes 701 and 702 arm and disarm the buffer watchdog, reporting buffering and
            // playing respectively.
            case 701:
                startBufferTimer();
                onAudioStateChanged(PLAY_STATUS_BUFFER);
                break;
            case 702:
                removeBufferTimer();
                onAudioStateChanged(PLAY_STATUS_PLAYING);
                break;
        }
    }

    @Override
    public void onPrepared(int msg) {
        // Playback starts first, then non-live audio seeks to the restored position.
        mMediaPlayer.start();
        if (!isLive) mMediaPlayer.seekTo(seekToPosition);
        Log.e("audioService", "preparedseek position : " + seekToPosition);
        onAudioStateChanged(PLAY_STATUS_PLAYING);
    }

    /**
     * Transient loss pauses through ACTION_TOGGLE if playing; regaining focus toggles a paused
     * player back on or otherwise rebuilds it through ACTION_RESUME; permanent loss gives up focus
     * and stops the service.
     */
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (isPlaying)
                    processAction(audioInfo, ACTION_TOGGLE);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                if (!isPlaying)
                    processAction(audioInfo, isPaused && mMediaPlayer != null ? ACTION_TOGGLE : ACTION_RESUME);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(afChangeListener);
                processAction(audioInfo, ACTION_STOP_AUDIO_LIVE);
            }
        }
    };


}
