/*
 * Reports either a playback state change or a progress update for one audio item, identified by id
 * and name. The event_type field tells which of the two the event is, and state holds one of the
 * three STATE_ constants.
 */
package com.prirovio.android.expert.eventbus.event;

public class AudioPlayProgressEvent {
    public static final int STATE_COMPLETED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 2;
    /**
     * The event-type and state constants both start at zero, so a fresh instance reads as a
     * state-change event in STATE_COMPLETED.
     */
    public static final int EVENT_TYPE_STATE_CHANGE = 0;
    public static final int EVENT_TYPE_PROGRESS_UPDATE = 1;
    private String audio_name;
    private String audio_id;
    /**
     * Position and duration are plain ints; this class enforces no unit or range on them.
     */
    private int currentPosition;
    private int duration;
    private int state;//播放状态：播放完成/正在播放/暂停
    private int event_type;//事件类型：状态改变事件/进度更新事件

    public String getAudio_id() {
        return audio_id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public int getEvent_type() {
        return event_type;
    }

    public int getState() {
        return state;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    public void setState(int state) {
        this.state = state;
    }
}
