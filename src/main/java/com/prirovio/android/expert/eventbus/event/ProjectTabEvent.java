package com.prirovio.android.expert.eventbus.event;

/**
 * Count suffix for the client's "waiting comment" project tab, e.g. "(3)".
 */
public class ProjectTabEvent {
    /**
     * Holds only the count suffix, such as "(3)", not the whole tab title.
     */
    private String tabName;

    public ProjectTabEvent(String tabName) {
        this.tabName = tabName;
    }

    public String getTabName() {
        return tabName;
    }
}
