/*
 * Drives an audio playback screen: it fetches live-room, audio-work, paragraph and content data
 * through SpeechService, starts and pauses playback, and runs a once-per-day delayed share timer.
 * Every remote call follows one chain: exec, then success and failure handlers that report back to
 * viewCallback, then subscribe against the caller's Unsubscribable, which controls how long the
 * request lives. Playback goes either through a new AudioRecordHelper built per call or through
 * the shared audioManager. Both paths ask checkNetworkAccess before starting. That check reads two
 * preference keys that startAudioLiveInMobileNet writes, so the two methods share state through
 * SharedPreferenceHelper.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.AudioContent;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.model.bean.AudioWork;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.media.AudioRecordHelper;
import com.prirovio.android.expert.util.BitmapUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.KSAudioManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class AudioRecordPlayPresenter extends SimplePresenter<AudioRecordPlayPresenter.AudioRecordPlayCallback> {

    /**
     * Values returned by checkNetworkAccess; the playback methods switch on them to start, show a
     * toast, or ask the view for mobile-data consent.
     */
    public static final int NETWORK_ACCESS_DENIED = 0;
    public static final int NETWORK_ACCESS_PERMITTED = 1;
    public static final int NETWORK_ACCESS_ASK_FOR_PERMISSION = 2;

    private SpeechService speechService;
    /**
     * Shared manager obtained with the application instance and the "record" key; only the
     * AudioStateInfo overload of audioToggle and startAudioLiveInMobileNet use it.
     */
    private KSAudioManager audioManager;

    /**
     * Pending share timer; nothing here resets it to null, so startShareTimer schedules at most
     * once per presenter instance.
     */
    private Subscription shareSubscription;


    public AudioRecordPlayPresenter(AudioRecordPlayCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
        audioManager = KSAudioManager.getInstance(KSHApplication.getInstance(), "record");
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * An error code of "0505" calls shutDown first and then onLiveRoomFetched(false, null), so the
     * view receives both calls in that order.
     */
    public void getOfflineLiveRoom(int uid, int live_id, ObserveManager.Unsubscribable unsubscribable) {
        speechService.getOfflineLiveRoom(uid, live_id)
                .exec()
                .onSucceed(liveRoom -> viewCallback.onLiveRoomFetched(true, liveRoom))
                .onFail((errorCode, message) -> {
                    if ("0505".equals(errorCode))
                        viewCallback.shutDown();
                    viewCallback.onLiveRoomFetched(false, null);
                })
                .subscribe(unsubscribable);
    }


    /**
     * Same error handling as getOfflineLiveRoom: "0505" triggers shutDown before the failure
     * callback.
     */
    public void getAudioWork(int live_id, ObserveManager.Unsubscribable unsubscribable) {
        speechService.getAudioWork(live_id)
                .exec()
                .onSucceed(audio -> viewCallback.onAudioWorkFetched(true, audio))
                .onFail((errorCode, message) -> {
                    if ("0505".equals(errorCode))
                        viewCallback.shutDown();
                    viewCallback.onAudioWorkFetched(false, null);
                })
                .subscribe(unsubscribable);
    }

    /**
     * On failure the paragraph list is null, and the error code is ignored, unlike the two fetches
     * above.
     */
    public void getAllSpeechParagraph(int live_id, ObserveManager.Unsubscribable unsubscribable) {
        speechService.getSpeech_fragments(live_id)
                .exec()
                .onSucceed(paragraphs -> viewCallback.onSpeechFragmentsFetched(true, paragraphs))
                .onFail((s, s1) -> viewCallback.onSpeechFragmentsFetched(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * index is never sent to the server; it is only handed back to onAudioContentFetched so the
     * view can match the answer to its request. On failure the content passed is null.
     */
    public void getAudioContent(int live_id, ObserveManager.Unsubscribable unsubscribable, int index) {
        speechService.getAudioContent(live_id)
                .exec()
                .onSucceed(audioContent -> viewCallback.onAudioContentFetched(audioContent, index))
                .onFail((errorCode, message) -> viewCallback.onAudioContentFetched(null, index))
                .subscribe(unsubscribable);
    }

    /**
     * Only the default branch creates an AudioRecordHelper and starts playback, so PERMITTED and
     * any unexpected value both start. Denied access shows a toast, and the ask-for-permission
     * state hands the decision to the view.
     */
    public void startAudio(Context context, AudioInfo audioInfo) {
        int accessState = checkNetworkAccess();
        switch (accessState) {
            case NETWORK_ACCESS_DENIED:
                viewCallback.showToast("无网络连接");
                break;
            case NETWORK_ACCESS_ASK_FOR_PERMISSION:
                viewCallback.askForAudioLiveAccess();
                break;
            default:
                AudioRecordHelper audioRecordHelper = new AudioRecordHelper(context);
                audioRecordHelper.startAudio(audioInfo);
                break;
        }
    }

    /**
     * There is no network check here; the seek goes straight to a new AudioRecordHelper.
     */
    public void seekTo(Context context, AudioInfo audioInfo, int time) {
        AudioRecordHelper audioRecordHelper = new AudioRecordHelper(context);
        audioRecordHelper.seekTo(audioInfo, time);
    }

    /**
     * The network check runs only when toPlay is true, so pausing always reaches toggle. When
     * toPlay is true, PERMITTED matches no case, falls out of the switch and toggles.
     */
    public void audioToggle(Context context, AudioInfo audioInfo, boolean toPlay) {
        if (toPlay) {
            int accessState = checkNetworkAccess();
            switch (accessState) {
                case NETWORK_ACCESS_DENIED:
                    viewCallback.showToast("无网络连接");
                    return;
                case NETWORK_ACCESS_ASK_FOR_PERMISSION:
                    viewCallback.askForAudioLiveAccess();
                    return;
            }
        }
        AudioRecordHelper audioRecordHelper = new AudioRecordHelper(context);
        audioRecordHelper.toggle(audioInfo);
    }


    /**
     * Unlike the Context overload, the direction is explicit: isPlay starts playback through
     * audioManager, and false calls pauseAudio with no checks.
     */
    public void audioToggle(AudioStateInfo audioStateInfo, boolean isPlay) {
        // A null info or an empty URL stops here with a toast, which guarantees the getAudioUrl
        // calls below are non-empty.
        if (audioStateInfo == null || TextUtils.isEmpty(audioStateInfo.getAudioUrl())) {
            viewCallback.showToast("资源错误");
            return;
        }
        if (isPlay) {
            // A URL that does not begin with "http" starts at once without consulting the network
            // state.
            if (!audioStateInfo.getAudioUrl().startsWith("http")) {
                audioManager.startAudio(audioStateInfo);
                return;
            }

            int accessState = checkNetworkAccess();
            switch (accessState) {
                case NETWORK_ACCESS_DENIED:
                    viewCallback.showToast("无网络连接");
                    break;
                case NETWORK_ACCESS_ASK_FOR_PERMISSION:
                    viewCallback.askForAudioLiveAccess();
                    break;
                case NETWORK_ACCESS_PERMITTED:
                    audioManager.startAudio(audioStateInfo);
                    break;
            }
        } else {
            audioManager.pauseAudio();
        }
    }

    /**
     * Stores the user's mobile-data consent and then starts playback without re-checking. If
     * onlyThisTime is true, the one-time key is written; otherwise the persistent key is written.
     * checkNetworkAccess treats either key being true as permission on mobile.
     */
    public void startAudioLiveInMobileNet(Context context, boolean onlyThisTime, AudioStateInfo audioStateInfo) {
        if (onlyThisTime) {
            SharedPreferenceHelper.putBoolean("audio_live_use_mobile_for_this_time", true);
        } else {
            SharedPreferenceHelper.putBoolean("audio_live_only_in_wifi", true);
        }
        audioManager.startAudio(audioStateInfo);
    }

    /**
     * Subscribes listener to the app-wide audio state subject, with its lifetime tied to
     * unsubscribable.
     */
    public void addAudioStateListener(ObserveManager.Unsubscribable unsubscribable, Action1<AudioInfo> listener) {
        ObserveManager.getAudioStateSubject()
                .subscribe(unsubscribable, listener);
    }

    /**
     * Calls checkPraise and forwards liveBean.is_praise() to onPraiseCompleted. No failure handler
     * is attached here.
     */
    public void praise(ObserveManager.Unsubscribable unsubscribable, int liveId, Action1<Boolean> onPraiseCompleted) {
        speechService.checkPraise(liveId)
                .exec()
                .onSucceed(liveBean -> onPraiseCompleted.call(liveBean.is_praise()))
                .subscribe(unsubscribable);
    }

    /**
     * The third argument to report is fixed at 2. The raw ResponseData goes to onReportCompleted,
     * so the caller must inspect success itself.
     */
    public void reportLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onReportCompleted, int live_id, int room_id, String reason, int seconds) {
        unsubscribable.addSubscription(
                KSRetrofitCaller.execute(speechService.report(live_id, room_id, 2, reason, seconds))
                        .subscribe(onReportCompleted));
    }

    public void getBlurCover(BaseActivity activity, String cover, ObserveManager.Unsubscribable unsubscribable, Action1<Bitmap> onBlurCompleted) {
        BitmapUtil.blurBitmap(activity, cover, unsubscribable, onBlurCompleted);
    }

    // networkState: 1 = wifi, 2 = mobile, anything else = no connection
    public int checkNetworkAccess() {
        if (NetWorkUtil.networkState == 1)
            return NETWORK_ACCESS_PERMITTED;
        if (NetWorkUtil.networkState == 2) {
            if (SharedPreferenceHelper.getBoolean("audio_live_use_mobile_for_this_time", false) ||
                    SharedPreferenceHelper.getBoolean("audio_live_only_in_wifi", false)) {
                return NETWORK_ACCESS_PERMITTED;
            } else
                return NETWORK_ACCESS_ASK_FOR_PERMISSION;
        }
        return NETWORK_ACCESS_DENIED;
    }

    /**
     * Schedules shareAction two minutes later, unless the stored date already equals today's
     * string from DateUtil.getDate, so it fires at most once per calendar day. A non-null
     * shareSubscription makes repeat calls do nothing.
     */
    public void startShareTimer(ObserveManager.Unsubscribable unsubscribable, Action0 shareAction) {
        if (shareSubscription == null) {
            String curDate = DateUtil.getDate(System.currentTimeMillis());
            String prevDate = SharedPreferenceHelper.getString("auto_share_record_date");
            if (!curDate.equals(prevDate)) {
                // Because of observeOn, the preference write and shareAction run on the Android
                // main thread.
                shareSubscription = Observable.timer(2, TimeUnit.MINUTES)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            // The date is stored only when the timer fires, not when it is
                            // scheduled. If the Unsubscribable cancels the timer before two
                            // minutes pass, no date is saved and a later presenter can schedule
                            // again that day.
                            SharedPreferenceHelper.putString("auto_share_record_date", curDate);
                            if (shareAction != null)
                                shareAction.call();
                        });
                unsubscribable.addSubscription(shareSubscription);
            }
        }
    }

    /**
     * Failure shows a toast. Success passes the server's resulting is_subscribed flag to the view.
     */
    public void toggle_subscribe(ObserveManager.Unsubscribable unsubscribable, int uid) {
        speechService.toggle_subscribe(uid)
                .exec()
                .onFail((s, s1) -> viewCallback.showToast("请求失败"))
                .onSucceed(result -> viewCallback.onToggleSubscribe(result.is_subscribed()))
                .subscribe(unsubscribable);
    }

    /**
     * Sends the evaluation with an empty tag array and an empty comment. likeCount is never sent;
     * it is only echoed to onCommitEvaluateCompleted together with isLike on both outcomes.
     */
    public void commitEvaluate(ObserveManager.Unsubscribable unsubscribable, int id, int isLike, int likeCount) {
        speechService.commitEvaluate(id, isLike, new String[0], "")
                .exec()
                .onSucceed(o -> viewCallback.onCommitEvaluateCompleted(true, isLike, likeCount))
                .onFail((s, s1) -> viewCallback.onCommitEvaluateCompleted(false, isLike, likeCount))
                .subscribe(unsubscribable);
    }

    /**
     * Implemented by the view. Each fetch reports through its matching method on success and on
     * failure, and "0505" failures also call shutDown.
     */
    public interface AudioRecordPlayCallback extends ViewBaseInterface {

        @Deprecated
        void onLiveRoomFetched(boolean success, LiveRoom liveRoom);

        void onAudioWorkFetched(boolean success, AudioWork audioWork);

        void askForAudioLiveAccess();

        void onSpeechFragmentsFetched(boolean success, List<AudioContentParagraph> paragraphs);

        void shutDown();

        /**
         * audioContent is null on failure, and index is the caller's value unchanged.
         */
        void onAudioContentFetched(AudioContent audioContent, int index);

        void onToggleSubscribe(boolean result);

        /**
         * isUseful receives the isLike argument given to commitEvaluate.
         */
        void onCommitEvaluateCompleted(boolean success, int isUseful, int likeCount);
    }
}
