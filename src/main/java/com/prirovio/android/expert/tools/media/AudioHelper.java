/*
 * Keeps one audio controller per tag and drives AudioPlayerService, which it starts with an intent
 * for new audio and controls by posting toggle events on the default EventBus. Progress events
 * coming back over the bus are passed on to a panel listener and, on completion, to the play
 * listeners. The play listeners also hear onPlay/onStop whenever play or toggle changes the audio.
 * toggleOn holds the assumed playing state, and panelState holds whether the panel is open, closed
 * or moving. Each instance stays registered on the bus until the static release() unregisters
 * every instance and empties the map.
 */
package com.prirovio.android.expert.tools.media;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.eventbus.event.AudioPlayControlEvent;
import com.prirovio.android.expert.eventbus.event.AudioPlayProgressEvent;
import com.prirovio.android.expert.service.AudioPlayerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * AudioHelper
 * 音频工具类
 */
public class AudioHelper extends MediaHelper {

    /**
     * Values for panelState: showAudioPanel sets MOVING, and only onPanelOpened/onPanelClosed or
     * setPanelState move it on to a settled state.
     */
    public static final int PANEL_STATE_OPENED = 1;
    public static final int PANEL_STATE_CLOSED = 2;
    public static final int PANEL_STATE_MOVING = 3;

    // Tag用来区分不同页面音频列表播放
    private String tag;
    private String audioId;
    private String audioUrl;
    private String audioTitle;
    private Context context;
    private boolean toggleOn = false;
    private List<OnPlayListener> onPlayListeners = new ArrayList<>();
    /**
     * Filled lazily by getInstance, one entry per tag, and emptied by release.
     */
    public static Map<String,AudioHelper> instanceMap;


    private int panelState = PANEL_STATE_CLOSED;
    /**
     * While true, progress events do not open a closed panel.
     */
    private boolean isFling = false;

    public boolean isFling() {
        return isFling;
    }

    public void setIsFling(boolean isFling) {
        this.isFling = isFling;
    }

    public int getPanelState() {
        return panelState;
    }

    public void setPanelState(int panelState) {
        this.panelState = panelState;
    }

    public void onPanelClosed(){
        panelState = PANEL_STATE_CLOSED;
    }

    public void onPanelOpened(){
        panelState = PANEL_STATE_OPENED;
    }

    /**
     * Registering here is what delivers AudioPlayProgressEvent to this instance.
     */
    public AudioHelper(Context context, String tag) {
        this.context = context;
        this.tag = tag;
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(AudioPlayProgressEvent event) {
        if(panelState == PANEL_STATE_CLOSED && !isFling) {
            // With no panel listener set this does nothing and panelState stays CLOSED, so every
            // later event tries again.
            showAudioPanel(true);
        }
        if (event.getEvent_type() == AudioPlayProgressEvent.EVENT_TYPE_STATE_CHANGE) {
            switch (event.getState()) {
                case AudioPlayProgressEvent.STATE_COMPLETED:
                    // 隐藏音频播放控件并通知监听者停止
                    showAudioPanel(false);
                    for (OnPlayListener onPlayListener : onPlayListeners) {
                        onPlayListener.onStop(audioId);
                    }
                    toggleOn = false;
                    break;
            }
        }
        // Runs for every event, including the completion event that just closed the panel.
        if (mAudioPanelListener != null) {
            mAudioPanelListener.onUpdatePanel(event.getAudio_id(), event.getAudio_name(), event.getDuration(), event.getCurrentPosition());
        }
    }

    /**
     * The context from the first call for a tag is kept; later calls with the same tag get the
     * same helper and their context is ignored.
     */
    public static AudioHelper getInstance(Context mContext, String tag) {
        if(instanceMap == null){
            instanceMap = new HashMap<>();
        }
        if(instanceMap.get(tag) == null) {
            instanceMap.put(tag,new AudioHelper(mContext, tag));
        }
        return instanceMap.get(tag);
    }

    /**
     * play control of AudioHelper
     * @param audioId  should not be null.
     * @param audioUrl should not be null.
     * @param audioTitle title of audio
     */
    public void play(String audioId, String audioUrl, String audioTitle) {
        // Null or empty id/url throws only in debug builds; otherwise the call is silently
        // dropped.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(audioUrl)) {
            if (Config.bIsDebug) {
                throw new IllegalArgumentException("audioId or audioUrl cannot be null");
            }
            return;
        }
        // The same id as the current one means pause/resume; any other id restarts playback, even
        // with the same URL.
        if (audioId.equals(this.audioId)) {
            toggle();
        } else {
            startNewAudio(audioId, audioUrl, audioTitle);
        }
    }

    /**
     * The posted toggle event carries no audio id, so it acts on whatever the service is playing.
     * Listeners hear onStop when toggleOn was true and onPlay otherwise; for example, right after
     * startNewAudio the first toggle reports onStop and the second onPlay.
     */
    public void toggle(){
        AudioPlayControlEvent audioPlayControlEvent = new AudioPlayControlEvent();
        audioPlayControlEvent.setAction(AudioPlayControlEvent.ACTION_TOGGLE);
        EventBus.getDefault().post(audioPlayControlEvent);
        for (OnPlayListener onPlayListener : onPlayListeners) {
            if (toggleOn) {
                onPlayListener.onStop(audioId);
            } else {
                onPlayListener.onPlay(audioId);
            }
        }
        toggleOn = !toggleOn;
    }

    /**
     * Fields are updated after the listener loop, so inside the loop this.audioId is still the
     * previous audio, which gets onStop before the new one gets onPlay; on the very first play
     * there is no previous id and only onPlay is sent.
     */
    private void startNewAudio(String audioId, String audioUrl, String audioTitle) {
        Intent audioIntent = new Intent(context, AudioPlayerService.class);
        audioIntent.putExtra("audio_url", audioUrl);
        audioIntent.putExtra("audio_name", audioTitle);
        audioIntent.putExtra("audio_id", audioId);
        context.startService(audioIntent);
        for (OnPlayListener onPlayListener : onPlayListeners) {
            if (!TextUtils.isEmpty(this.audioId)) {
                onPlayListener.onStop(this.audioId);
            }
            onPlayListener.onPlay(audioId);
        }
        this.audioId = audioId;
        this.audioUrl = audioUrl;
        this.audioTitle = audioTitle;
        toggleOn = true;
    }

    public void addOnPlayListener(OnPlayListener onPlayListener) {
        onPlayListeners.add(onPlayListener);
    }

    public void removeOnPlayListener(OnPlayListener onPlayListener) {
        onPlayListeners.remove(onPlayListener);
    }

    public String getCurrentAudioId(){
        return audioId;
    }

    /**
     * onPanelOpened or onPanelClosed must be called when the animation ends; otherwise panelState
     * stays MOVING and progress events never reopen the panel.
     */
    public void showAudioPanel(boolean isShow) {
        if (mAudioPanelListener != null) {
            if (isShow) {
                mAudioPanelListener.onShowPanel();
            } else {
                mAudioPanelListener.onClosePanel();
            }
            panelState = PANEL_STATE_MOVING;
        }
    }

    public interface OnPlayListener {
        void onPlay(String audioId);

        void onStop(String audioId);
    }

    private AudioPanelListener mAudioPanelListener;

    /**
     * After this, getInstance builds fresh helpers; references held elsewhere to old helpers no
     * longer get progress events.
     */
    public static void release() {
        if(instanceMap != null){
            for (AudioHelper helper : instanceMap.values()) {
                EventBus.getDefault().unregister(helper);
            }
            instanceMap.clear();
        }
    }

    public AudioPanelListener getAudioPanelListener() {
        return mAudioPanelListener;
    }

    public void setAudioPanelListener(AudioPanelListener mAudioPanelListener) {
        this.mAudioPanelListener = mAudioPanelListener;
    }


    @Override
    public boolean isToggleOn() {
        return toggleOn;
    }

    @Override
    public void setToggleOn(boolean toggleOn) {
        this.toggleOn = toggleOn;
    }

    public interface AudioPanelListener {
        void onShowPanel();

        void onClosePanel();

        void onUpdatePanel(String id, String title, int duration, int playingTime);
    }
}
