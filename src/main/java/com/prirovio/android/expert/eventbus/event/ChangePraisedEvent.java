package com.prirovio.android.expert.eventbus.event;

import com.prirovio.android.expert.module.speech.model.bean.WishListen;

/**
 * A wish was supported or unsupported in the list of the given sort type; the other list updates its copy.
 */
public class ChangePraisedEvent {
    private WishListen wishListen;
    /**
     * Sort type of the list that made the change, so only the other list updates its copy.
     */
    private int type;

    public ChangePraisedEvent(WishListen wishListen, int type) {
        this.wishListen = wishListen;
        this.type = type;
    }

    public WishListen getWishListen() {
        return wishListen;
    }

    public int getType() {
        return type;
    }
}
