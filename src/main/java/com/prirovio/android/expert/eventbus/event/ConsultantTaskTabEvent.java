package com.prirovio.android.expert.eventbus.event;

/**
 * Count suffix for a consultation-task tab (1 waiting payment, 2 waiting comment), e.g. "(3)".
 */
public class ConsultantTaskTabEvent {
    private int tabId;
    /**
     * Suffix text such as "(3)" for the tab that tabId names, 1 or 2.
     */
    private String tabName;

    public ConsultantTaskTabEvent(int tabId, String tabName) {
        this.tabId = tabId;
        this.tabName = tabName;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }
}
