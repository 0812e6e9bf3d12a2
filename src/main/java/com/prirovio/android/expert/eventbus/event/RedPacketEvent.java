/*
 * Carries one int type, zero until set, in a field visible within the package.
 */
package com.prirovio.android.expert.eventbus.event;

public class RedPacketEvent {
    int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
