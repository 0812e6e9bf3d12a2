/*
 * Pairs a tab label with the array of track ids shown under it. The constructor and setters store
 * the array reference itself, so later changes to that array show through getTrackIds.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TrackTab extends BaseBean {
    private String tabName;
    private int[] trackIds;

    public TrackTab(String tabName, int[] trackIds) {
        this.tabName = tabName;
        this.trackIds = trackIds;
    }

    public String getTabName() {
        return tabName;
    }

    public int[] getTrackIds() {
        return trackIds;
    }

    public TrackTab setTabName(String tabName) {
        this.tabName = tabName;
        return this;
    }

    public TrackTab setTrackIds(int[] trackIds) {
        this.trackIds = trackIds;
        return this;
    }
}
