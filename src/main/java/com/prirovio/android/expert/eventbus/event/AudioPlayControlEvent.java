/*
 * Carries a playback command and a progress value; action starts as ACTION_START and progress as
 * zero.
 */
package com.prirovio.android.expert.eventbus.event;

public class AudioPlayControlEvent {
    public static final int ACTION_START = 0;
    public static final int ACTION_PAUSE = 1;
    public static final int ACTION_TOGGLE = 2;
    public static final int ACTION_DRAG = 3;
    private int action = ACTION_START;//开始/暂停/切换/拖拽
    /**
     * This class does not tie progress to any action, so any action value can carry it.
     */
    private int progress ;

    public int getAction() {
        return action;
    }

    public int getProgress() {
        return progress;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
