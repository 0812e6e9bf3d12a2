/*
 * Drives the listener side of an audio live room. It loads the room, decides whether playback may
 * use the current network, and passes start, pause, resume and stop requests to the shared
 * AudioLiveHelper with the AudioInfo given through setAudioInfo. addSubscription wires
 * ObserveManager streams into the view callback: chat system events, praise counts, layout
 * switches and audio state changes. The liveRoom field is filled by loadLiveRoom or setLiveRoom.
 * Polling, praising, sharing and the audio-state filter all read it, so the room must be loaded
 * before any of them runs. Timers and polls are Rx subscriptions handed to the caller's
 * Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.Toast;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.media.AudioLiveHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.NetWorkUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AudienceLivePresenter extends SimplePresenter<AudienceLivePresenter.AudienceLiveCallback> {

    /**
     * Codes returned by checkNetworkAccess and switched on by toggleAudioLive and startAudioLive.
     */
    public static final int NETWORK_ACCESS_ASK_FOR_PERMISSION = 2;
    public static final int NETWORK_ACCESS_PERMITTED = 1;
    public static final int NETWORK_ACCESS_DENIED = 0;
    private boolean isAudioOn = false;
    /**
     * Becomes true when toggleAudioLive is last called with isPause false. While it is set,
     * resumeAudioLive does nothing, so a system resume event does not override a pause the
     * listener chose.
     */
    private boolean pauseByUser = false;
    private String audioCover;
    private String audioUrl;
    private int room_id;

    private LiveRoom liveRoom;
    private AudioInfo audioInfo;

    private SpeechService speechService;
    private AudioLiveHelper audioLiveHelper;
    /**
     * Each subscription is kept so that a restart can cancel the previous one. shareSubscription
     * is never cleared, so the share timer is armed at most once per presenter.
     */
    private Subscription timerSubscription;
    private Subscription shareSubscription;
    private Subscription liveStatusSubscription;
    /**
     * Baseline visible frame, recorded on the first layout pass in measureKeyboard. The field is
     * public, so setting it back to null makes the next layout pass take a new baseline.
     */
    public Rect mRect;

    /**
     * Set when a system event or a status poll reports that the host ended the live. Once set, a
     * later reconnect failure or a disconnect during playback becomes onAudioLiveCompleted instead
     * of an error.
     */
    private boolean roomerHasEndLive;

    public AudienceLivePresenter(AudienceLiveCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
        audioLiveHelper = AudioLiveHelper.getInstance();
    }

    /**
     * Never returns null. The empty LiveRoom built here is not stored, so any changes made to it
     * are lost and the field stays null.
     */
    public LiveRoom getLiveRoom() {
        return liveRoom == null ? new LiveRoom() : liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * A cached result and a network result both replace the field and report success, so the view
     * may receive onDataLoaded twice for one call.
     */
    public void loadLiveRoom(ObserveManager.Unsubscribable unsubscribable, int roomer_uid, int room_id) {
        speechService.getLiveRoom(roomer_uid, room_id)
                .exec()
                .onSucceed(liveRoom -> {
                    this.liveRoom = liveRoom;
                    viewCallback.onDataLoaded(true, liveRoom);
                })
                .onCache(liveRoom -> {
                    this.liveRoom = liveRoom;
                    viewCallback.onDataLoaded(true, liveRoom);
                })
                .onFail((code, message) -> {
                    // On failure, code 0505 also shuts the view down. onDataLoaded(false) then
                    // passes the room held before the call, which is null if none was ever loaded.
                    if ("0505".equals(code)) {
                        viewCallback.shutDown();
                    }
                    viewCallback.onDataLoaded(false, liveRoom);
                })
                .subscribe(unsubscribable);
    }

    /**
     * check network access
     *
     * @return 1: permitted; 2: ask for permission; 0: not permitted, cannot ask for permission
     */
    public int checkNetworkAccess() {
        // Starting at 0 means any networkState other than 1 or 2 reports NETWORK_ACCESS_DENIED.
        int state = 0;
        if (NetWorkUtil.networkState == 1) {
            state = 1;
        } else if (NetWorkUtil.networkState == 2) {
            // On networkState 2, either stored flag written by startAudioLiveInMobileNet permits
            // playback. With neither flag set the result is 2, and the callers then call
            // askForAudioLiveAccess.
            if (SharedPreferenceHelper.getBoolean("audio_live_use_mobile_for_this_time", false) ||
                    SharedPreferenceHelper.getBoolean("audio_live_only_in_wifi", false)) {
                state = 1;
            } else {
                state = 2;
            }
        }
        return state;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void toggleAudioLive(Context context, boolean isPause) {
        // isPause true means the caller wants playback to start, and only then is the network
        // checked. A denied or ask result returns before the helper is touched. Passing false
        // pauses without any check and marks the pause as the listener's own.
        pauseByUser = !isPause;
        if (isPause) {
            // NETWORK_ACCESS_PERMITTED has no case, so it leaves the switch and reaches the toggle
            // below.
            switch (checkNetworkAccess()) {
                case NETWORK_ACCESS_DENIED:
                    viewCallback.showToast("\u65e0\u7f51\u7edc\u8fde\u63a5");
                    return;
                case NETWORK_ACCESS_ASK_FOR_PERMISSION:
                    viewCallback.askForAudioLiveAccess();
                    return;
            }
        }
        audioLiveHelper.toggleAudioLive(context, audioInfo);
    }

    public void resumeAudioLive(Context context) {
        // Example: toggleAudioLive(ctx, false) sets pauseByUser to true, so a later system resume
        // event skips this call. toggleAudioLive(ctx, true) clears the flag again.
        if (!pauseByUser) {
            audioLiveHelper.resumeAudioLive(context, audioInfo);
        }
    }

    public void prepareAudioLive(int room_id, String audioUrl, String audioCover) {
        this.room_id = room_id;
        this.audioUrl = audioUrl;
        this.audioCover = audioCover;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void addSubscription(Context context, ObserveManager.Unsubscribable unsubscribable) {
        ObserveManager.getAudioLiveChatMessageSubject()
                .subscribe(unsubscribable, message -> {
                    // 4: system event message, 2: praise message
                    if (message.getMessageType() == 4) {
                        // System event types route as follows. Type 2 reports the start, and 9
                        // resumes unless the listener paused. Types 3 and 7 report completion, and
                        // 4 only records that the host ended. Types 5 and 6 record it, stop
                        // playback and report completion.
                        switch (message.getSystem_event_type()) {

                            case 2:
                                viewCallback.onAudioLiveStarted();
                                break;

                            case 9:
                                resumeAudioLive(context);
                                break;

                            case 3:
                            case 7:
                                viewCallback.onAudioLiveCompleted();
                                break;

                            case 4:
                                roomerHasEndLive = true;
                                break;

                            case 5:
                            case 6:
                                roomerHasEndLive = true;
                                stopAudioLive(context);
                                viewCallback.onAudioLiveCompleted();
                                break;
                        }
                    } else if (message.getMessageType() == 2) {
                        viewCallback.refreshPraiseCount(message.getPraise_count());
                    }
                });

        ObserveManager.getAudioLiveOpenSubject()
                .subscribe(unsubscribable, isLive -> {
                    viewCallback.switchAudioLayout(isLive);
                });

        // Only this stream is moved to the main thread here. The chat and layout handlers call the
        // view on whatever thread their subject emits on.
        ObserveManager.getShareAndHeartSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unsubscribable, isShow -> {
                    viewCallback.showShareAndPraise(isShow);
                });

        NetWorkUtil.getNetworkStateSubject(context)
                .subscribe(unsubscribable, networkState -> {

                });

        ObserveManager.getAudioStateSubject()
                .subscribe(unsubscribable, audioInfo -> {
                    ((BaseActivity) context).runOnUiThread(() -> {
                        // Events for any other live, or any that arrive before the room is loaded,
                        // are ignored. The error handling below runs only when the play state is
                        // paused.
                        if(liveRoom != null && audioInfo.getLive_id() == liveRoom.getLive_id()) {
                            viewCallback.onAudioSwitch(audioInfo.isPlaying());
                            if (audioInfo.getPlayState() == AudioInfo.PLAY_STATE_PAUSE) {
                                switch (audioInfo.getAudioState()) {
                                    case AudioInfo.AUDIO_DISCONNECTED_AS_NO_NETWORK:
                                        viewCallback.showLiveErrorDialog("\u597d\u50cf\u8fde\u63a5\u4e0d\u4e0a\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc");
                                        break;

                                    case AudioInfo.AUDIO_RECONNECT_FAILED:
                                        // A reconnect failure after the host has ended counts as
                                        // completion. Otherwise it shows a short toast and leaves
                                        // the view as it is.
                                        if(roomerHasEndLive) {
                                            viewCallback.onAudioLiveCompleted();
                                        }else{
                                            Toast.makeText(context, "\u8fde\u63a5\u76f4\u64ad\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT).show();
                                        }
                                        break;

                                    case AudioInfo.AUDIO_DISCONNECTED_WHILE_PLAYING:
                                        if(roomerHasEndLive) {
                                            viewCallback.onAudioLiveCompleted();
                                        }
                                        break;

                                }
                            }
                        }
                    });


                });
    }

    public void startAudioLive(Context context) {
        // Only the permitted branch starts playback and marks audio as on. The other two branches
        // leave the presenter's state unchanged.
        switch (checkNetworkAccess()) {
            case NETWORK_ACCESS_PERMITTED:
                audioLiveHelper.startNewAudioLive(context, audioInfo);
                isAudioOn = true;
                viewCallback.onAudioLiveOn();
                break;
            case NETWORK_ACCESS_DENIED:
                viewCallback.showToast("\u65e0\u7f51\u7edc\u8fde\u63a5");
                break;
            case NETWORK_ACCESS_ASK_FOR_PERMISSION:
                viewCallback.askForAudioLiveAccess();
                break;
        }
    }

    public void stopAudioLive(Context context) {
        audioLiveHelper.stopAudioLive(context);
        isAudioOn = false;
        viewCallback.onAudioLiveOff();
    }

    public void startAudioLiveInMobileNet(Context context, boolean oneTime) {
        if (oneTime) {
            // Either flag makes checkNetworkAccess return permitted on networkState 2, so the
            // startAudioLive call below goes ahead on mobile data. Nothing here clears the flags.
            SharedPreferenceHelper.putBoolean("audio_live_use_mobile_for_this_time", true);
        } else {
            SharedPreferenceHelper.putBoolean("audio_live_only_in_wifi", true);
        }
        startAudioLive(context);
    }

    public void startLiveTimer(ObserveManager.Unsubscribable unsubscribable, Action1<Long> onActionNext) {
        // Cancelling the previous timer first keeps a single timer running. Without it, a second
        // call would run a second onActionNext on every period.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        // Ticks come every 250 ms on the main thread, four per second, numbered 0, 1, 2 and so on.
        // onBackpressureLatest drops queued ticks if the handler falls behind.
        timerSubscription = Observable.interval(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(onActionNext);
        unsubscribable.addSubscription(timerSubscription);
    }

    public void startShareTimer(ObserveManager.Unsubscribable unsubscribable, Action0 onActionNext) {
        // Arms a one-shot two-minute timer at most once per day, by comparing DateUtil's date
        // string for now with the saved one. A missing saved value never equals now, so the first
        // run arms the timer.
        final String date_now = DateUtil.getDate(System.currentTimeMillis());
        String date_saved = SharedPreferenceHelper.getString("auto_share_live_date");
        if (!date_now.equals(date_saved) && shareSubscription == null) {
            shareSubscription = Observable.timer(2L, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The date is saved only when the timer fires. Leaving before two minutes
                        // have passed therefore does not use up that day's share.
                        SharedPreferenceHelper.putString("auto_share_live_date", date_now);
                        if (onActionNext != null) {
                            onActionNext.call();
                        }
                    });
            unsubscribable.addSubscription(shareSubscription);
        }
    }

    public void stopAutoConnecting(Context context) {
        audioLiveHelper.stopAutoConnecting(context);
    }

    /**
     * Cancels the timer without clearing the field. startLiveTimer cancels it again before it
     * starts a new one.
     */
    public void endLiveTimer() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
    }

    public void praise(ObserveManager.Unsubscribable unsubscribable) {
        // Needs liveRoom to be loaded, because its ids are read directly. The response is ignored.
        unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.praise(liveRoom.getLive_id(), liveRoom.getRoom_id(), 1))
                .subscribe(aVoid -> {
                }));
    }

    public void reportLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onActionNext, int targetId, int targetType, String msg, int from) {
        unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.report(targetId, targetType, 1, msg, from))
                .subscribe(onActionNext));
    }

    /**
     * Polls room_status every 30s. When it changes to 3, the live is restarted;
     * other changes are passed on to the view.
     */
    public void startLiveStatusCheck(Context context, ObserveManager.Unsubscribable unsubscribable) {
        // Restarting cancels any earlier poll, so only one poll runs at a time.
        if (liveStatusSubscription != null) {
            liveStatusSubscription.unsubscribe();
            liveStatusSubscription = null;
        }

        Action1<Integer> onRoomStatus = roomStatus -> {
            // Acts only on a change of status. For status 3 the stored status is updated too, so
            // later polls that return 3 do not call startAudioLive again.
            if (liveRoom != null && liveRoom.getRoom_status() != roomStatus) {
                if (roomStatus == LiveRoom.LIVE_STATUS_END) {
                    liveRoom.setRoom_status(roomStatus);
                    roomerHasEndLive = true;
                    startAudioLive(context);
                } else {
                    liveRoom.setRoom_status(roomStatus);
                    viewCallback.refreshOnLiveRoomStatusChanged(liveRoom);
                }
            }
        };

        // The first poll runs 30 s after this call, not at once. Because no scheduler is given,
        // ticks arrive on RxJava's computation scheduler. liveRoom is read at every tick, so it
        // must stay non-null while polling runs.
        liveStatusSubscription = Observable.interval(30, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .subscribe(aLong -> {
                    checkLiveStatus(onRoomStatus, liveRoom.getRoomer_uid(), liveRoom.getLive_id());
                });
        unsubscribable.addSubscription(liveStatusSubscription);
    }

    public void stopLiveStatusCheck() {
        if (liveStatusSubscription != null) {
            liveStatusSubscription.unsubscribe();
            liveStatusSubscription = null;
        }
    }

    private void checkLiveStatus(Action1<Integer> onSuccessWork, int roomer_uid, int live_id) {
        // Only a successful result reaches onSuccessWork, and failures produce no callback. This
        // request is not added to any Unsubscribable, so cancelling the poll does not cancel a
        // request already in flight.
        KSRetrofitCaller.exec(speechService.checkLiveStatus(roomer_uid, live_id))
                .onSucceed(liveRoomStatus -> onSuccessWork.call(liveRoomStatus.getRoom_status()))
                .subscribe();
    }

    public void clearLiveRoomCache(int roomer_uid, int room_id) {
        // Builds the same request as loadLiveRoom so that its stored result can be dropped. The
        // ids must match the ones that were loaded.
        KSRetrofitCaller.clearCache(speechService.getLiveRoom(roomer_uid, room_id));
    }

    public void measureKeyboard(ViewGroup rootView){
        // The listener is never removed, so it runs on every layout pass of the root view.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    Rect rect = new Rect();
                    rootView.getWindowVisibleDisplayFrame(rect);
                    if(mRect == null){
                        mRect = rect;
                    }else {
                        // Example: a baseline frame 1920 px tall and a visible frame of 1100 px
                        // give 820, which is saved as the keyboard height. Differences of 100 px
                        // or less are not saved.
                        int measureHeight = mRect.height() - rect.height();
                        if (measureHeight > 100) {
                            SharedPreferenceHelper.putInt("keyboard_height", measureHeight);
                        }
                    }
                });
    }

    public AudioLiveShareBean getAudioLiveShareBean(){
        // Needs liveRoom to be loaded, because every field is read from it directly.
        return new AudioLiveShareBean.Builder()
                .setTitle(liveRoom.getRoom_name())
                .setImage_avatar(liveRoom.getSquare_material() == null ? liveRoom.getRoomer_detail().getImage_url() : liveRoom.getSquare_material())
                .setImage_material(liveRoom.getMaterial())
                .setLive_start_time(liveRoom.getLive_plan_start_time())
                .setRoom_id(liveRoom.getRoom_id())
                .setLive_id(0)
                .setRoomer_uid(liveRoom.getRoomer_uid())
                .setRoomerName(liveRoom.getRoomer_name())
                .setRoomerTittle(liveRoom.getRoomer_title())
                .setRoomType(liveRoom.getRoom_status())
                .setAudioHost(Integer.valueOf(SharedPreferenceHelper.getString("userId")) == liveRoom.getRoomer_uid())
                .build();
    }

    /**
     * Implemented by the view. The presenter calls these methods from network callbacks, Rx
     * streams, timers and polls.
     */
    public interface AudienceLiveCallback extends ViewBaseInterface {
        void onAudioLiveOn();

        void onAudioLiveOff();

        void onAudioLiveStarted();

        void onAudioLiveCompleted();

        void askForAudioLiveAccess();

        void showLiveErrorDialog(String str);

        void refreshOnLiveRoomStatusChanged(LiveRoom liveRoom);

        void shutDown();

        void refreshPraiseCount(int count);

        void switchAudioLayout(boolean isLive);

        void showShareAndPraise(boolean status);

        void onAudioSwitch(boolean isOn);

        void onDataLoaded(boolean isSuccess, LiveRoom liveRoom);
    }
}
