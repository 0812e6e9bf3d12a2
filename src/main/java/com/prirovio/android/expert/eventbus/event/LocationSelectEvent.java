package com.prirovio.android.expert.eventbus.event;

/**
 * The place picked in the location screens.
 */
public class LocationSelectEvent {
    /**
     * Text of the picked place, fixed at construction.
     */
    private String location;

    public LocationSelectEvent(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
