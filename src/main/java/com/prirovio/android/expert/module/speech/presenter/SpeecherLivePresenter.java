/*
 * Runs a speaker's live session. It sends live operations for the room stored by setLiveRoom,
 * pushes a stream through a CameraStreamingManager, and reports streaming events to the view.
 * muteStream links the two sides: it asks the server to stop or recover, and pauses or restarts
 * the local stream only in that response handler. The flags isMute, isResumeStream and isStreaming
 * are shared with onStateChanged, which uses them to decide what to report. The presenter also
 * provides a millisecond timer and a keyboard-height measurement.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.media.AudioLiveHelper;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.StreamingProfile;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SpeecherLivePresenter extends SimplePresenter<SpeecherLivePresenter.SpeecherLiveCallback>
                                        implements CameraStreamingManager.StreamingStateListener{

    private SpeechService speechService;

    public interface SpeecherLiveCallback extends ViewBaseInterface{
        void onStreamingStarted();

        void onStreamingStopped();

        void onStreamingError(boolean isAlreadyStreaming);

        void onSpeakerActivateStateChanged(boolean isActivated);
    }

    public SpeecherLivePresenter(SpeecherLiveCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    public Observable<ResponseData<LiveRoom>> getLiveRoom(int roomer_uid, int last_room_id){
        return KSRetrofitCaller.execute(speechService.getLiveRoom(roomer_uid, last_room_id));
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * Kept so stopTimer can end the ticks early; it is also handed to the caller's Unsubscribable.
     */
    private Subscription timerSubscription;

    public void startTimer(ObserveManager.Unsubscribable unsubscribable, Action1<Long> onNext){
        // Emits 0, 1, 2, ... every millisecond on the main thread; onBackpressureLatest keeps only
        // the newest count when onNext falls behind. Calling this again replaces the stored
        // subscription, so stopTimer then stops only the newest timer.
        timerSubscription = Observable.interval(1, TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(onNext);
        unsubscribable.addSubscription(timerSubscription);
    }

    public void stopTimer(){
        if(timerSubscription != null && !timerSubscription.isUnsubscribed()){
            timerSubscription.unsubscribe();
        }
    }

    private CameraStreamingManager cameraStreamingManager;
    /**
     * Set by muteStream when unmuting, so the next state 3 counts as a resume and does not call
     * onStreamingStarted.
     */
    private boolean isResumeStream = false;
    /**
     * While true, states 4 and 5 are not reported to the view as errors.
     */
    private boolean isMute = false;
    /**
     * Becomes true on state 3 and false on an error, and is passed to onStreamingError to show
     * whether the stream had been running.
     */
    private boolean isStreaming = false;



    public void startPushingStream(Context context, String streamJson){

        // Only one manager exists at a time: a call made while one is alive, or made with an empty
        // stream description, returns without effect.
        if(cameraStreamingManager != null || TextUtils.isEmpty(streamJson)){
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(streamJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(json == null){
            return;
        }
        StreamingProfile.Stream stream = new StreamingProfile.Stream(json);
        StreamingProfile profile = new StreamingProfile();
        profile.setStream(stream);
        cameraStreamingManager = new CameraStreamingManager(context, CameraStreamingManager.EncodingType.SW_AUDIO_CODEC);
        cameraStreamingManager.prepare(profile);
        // The listener is attached before startStreaming so state changes caused by the start
        // reach onStateChanged.
        cameraStreamingManager.setStreamingStateListener(this);
        cameraStreamingManager.startStreaming();
    }

    public void stopStreaming(){
        // Set before shutdown so error states raised while stopping are not shown as streaming
        // errors.
        isMute = true;
        if(cameraStreamingManager != null){
            cameraStreamingManager.stopStreaming();
            viewCallback.onSpeakerActivateStateChanged(false);
            viewCallback.onStreamingStopped();
            cameraStreamingManager.destroy();
            cameraStreamingManager = null;
        }
    }

    /**
     * Releases the manager like stopStreaming, but leaves isMute as it is and skips
     * onStreamingStopped; muteStream sets isMute itself.
     */
    public void pauseStreaming(){
        if(cameraStreamingManager != null){
            cameraStreamingManager.stopStreaming();
            viewCallback.onSpeakerActivateStateChanged(false);
            cameraStreamingManager.destroy();
            cameraStreamingManager = null;
        }
    }
    /**
     * 静音并控制 推流开始与结束
     */
    public void muteStream(Context context, ObserveManager.Unsubscribable unsubscribable, String streamJson, boolean mute){
        // The view hears the new speaker state at the end, before the server answers. The local
        // stream changes only after pauseLive or resumeLive succeeds, and with no live room set,
        // neither request is sent.
        this.isMute = mute;
        if(mute){
            pauseLive(unsubscribable, responseData -> {
                pauseStreaming();
            });
        }else{
            AudioLiveHelper.getInstance().stopAudioLive(context);
            isResumeStream = true;
            resumeLive(unsubscribable, responseData -> {
                startPushingStream(context, streamJson);
            });
        }
        viewCallback.onSpeakerActivateStateChanged(!mute);
    }

    private LiveRoom liveRoom;

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Requires setLiveRoom first, because liveRoom is read without a null check.
     */
    public void cancelLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onNext){
        unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.operateLive(liveRoom.getLive_id(), liveRoom.getRoom_id(),
                "cancel")).subscribe(onNext));
    }


    public void startLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onNext){
        if(liveRoom != null){
            unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.operateLive(liveRoom.getLive_id(), liveRoom.getRoom_id(),
                    "start")).subscribe(onNext));
        }
    }

    public void endLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onNext){
        if(liveRoom != null){
            // The getLiveRoom request for this roomer, with last_room_id 0, is passed to
            // clearCache before "end" is sent.
            KSRetrofitCaller.clearCache(speechService.getLiveRoom(liveRoom.getRoomer_uid(), 0));
            unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.operateLive(liveRoom.getLive_id(), liveRoom.getRoom_id(),
                    "end")).subscribe(onNext));
        }
    }

    public void pauseLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onNext){
        if(liveRoom != null){
            unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.operateLive(liveRoom.getLive_id(), liveRoom.getRoom_id(),
                    "stop")).subscribe(onNext));
        }
    }


    public void resumeLive(ObserveManager.Unsubscribable unsubscribable, Action1<ResponseData> onNext){
        if(liveRoom != null){
            unsubscribable.addSubscription(KSRetrofitCaller.execute(speechService.operateLive(liveRoom.getLive_id(), liveRoom.getRoom_id(),
                    "recover")).subscribe(onNext));
        }
    }

    @Override
    public void onStateChanged(int state, Object extra) {
        // States 4 and 5 report the old isStreaming value and then clear it, so a second error in
        // a row reports false.
        switch (state){
            case 4:
                if(!isMute){
                    viewCallback.onStreamingError(isStreaming);
                }
                isStreaming = false;
                break;

            case 5:
                if(!isMute){
                    viewCallback.onStreamingError(isStreaming);
                }
                isStreaming = false;
                break;

            case 3:
                isStreaming = true;
                if(!isResumeStream){
                    viewCallback.onStreamingStarted();
                }
                // Cleared here, when the resumed stream is up, so a later start is reported again.
                isResumeStream = false;
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onStateHandled(int state, Object extra) {
        return false;
    }
    /**
     * Frame from the first layout pass, used as the reference for every later pass; it is never
     * reset.
     */
    public Rect mRect;
    /**
     * The listener is never removed, so it runs on every layout. The first pass must happen with
     * the keyboard hidden for the reference to be the full visible area.
     */
    public void measureKeyboard(final ViewGroup panel){
        panel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                //获取屏幕的可见区域
                panel.getWindowVisibleDisplayFrame(r);
                if(mRect == null){
                    mRect = r;
                    return;
                }

                //获取屏幕可见区域的高度
                int visibleHeight = r.height();
                int height = mRect.height() - visibleHeight;
                // Differences of 100 px or less are not stored. For example, a reference height of
                // 1800 and a visible height of 1100 store 700 as keyboard_height.
                if (height > 100) {
                    SharedPreferenceHelper.putInt("keyboard_height", height);
                }
            }
        });
    }

}
