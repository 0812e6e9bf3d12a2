/*
 * Carries an industry string and a flag saying whether a dialog should be shown, both given at
 * construction.
 */
package com.prirovio.android.expert.eventbus.event;

public class RecommendRefreshEvent {
    /**
     * The string is kept as passed, with no splitting or null check, and setters can later replace
     * both values.
     */
    private String industrys;
    private boolean showDialog;

    public RecommendRefreshEvent(String industrys, boolean showDialog) {
        this.industrys = industrys;
        this.showDialog = showDialog;
    }

    public String getIndustrys() {
        return industrys;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setIndustrys(String industrys) {
        this.industrys = industrys;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
