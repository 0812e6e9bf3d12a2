/*
 * Carries one int type, zero until set through a setter that returns this for chaining.
 */
package com.prirovio.android.expert.eventbus.event;

public class RefreshExpertDataEvent {
    private int type;

    public int getType() {
        return type;
    }

    public RefreshExpertDataEvent setType(int type) {
        this.type = type;
        return this;
    }
}
