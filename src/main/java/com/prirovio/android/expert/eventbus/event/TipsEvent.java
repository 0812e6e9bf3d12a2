/*
 * Carries a show flag, false until set through a setter that returns this for chaining.
 */
package com.prirovio.android.expert.eventbus.event;

public class TipsEvent {
    private boolean isShow;
    private int type;

    public boolean isShow() {
        return isShow;
    }

    public TipsEvent setShow(boolean show) {
        isShow = show;
        return this;
    }
}
