package com.prirovio.android.expert.eventbus.event;

/**
 * Asks the viewpoint lists to reload: type 1 after tag subscriptions changed, 2 after a viewpoint was published.
 */
public class AttentionRefreshEvent {
    /**
     * 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
