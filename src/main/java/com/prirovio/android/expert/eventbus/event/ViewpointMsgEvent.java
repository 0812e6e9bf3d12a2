/*
 * Carries a description string and a refresh indicator.
 */
package com.prirovio.android.expert.eventbus.event;

public class ViewpointMsgEvent {
    private String desc;
    /**
     * An int rather than a boolean despite the is-prefixed getter; it stays zero until set.
     */
    private int isNeedRefresh;

    public String getDesc() {
        return desc;
    }

    public int isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setNeedRefresh(int isRefresh) {
        this.isNeedRefresh = isRefresh;
    }
}
