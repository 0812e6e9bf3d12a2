package com.prirovio.android.expert.tools.media;

/**
 * Base of the media helpers: whether the helper's audio is toggled on (playing).
 */
public class MediaHelper {
    /**
     * Only a flag; setting it starts or stops no playback.
     */
    private boolean toggleOn;

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggleOn(boolean toggleOn) {
        this.toggleOn = toggleOn;
    }
}
