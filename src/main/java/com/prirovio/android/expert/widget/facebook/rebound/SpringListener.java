package com.prirovio.android.expert.widget.facebook.rebound;

import com.facebook.rebound.Spring;

/**
 * Interface to be notified of {@link Spring} intervals on the tracked
 * simulation.
 */
public interface SpringListener {

    /**
     * Called whenever the {@link Spring} is advanced by the {@link com.prirovio.android.expert.widget.facebook.rebound.SpringSystem}.
     *
     * @param spring
     */
    public void onSpringUpdate(Spring spring);

    /**
     * Called when the {@link com.prirovio.android.expert.widget.facebook.rebound.SpringSystem} reports that the {@link Spring}
     * has achieved equilibrium.
     *
     * @param spring
     */
    public void onSpringAtRest(Spring spring);

    /**
     * Called when the {@link Spring} is no longer considered to be at rest.
     *
     * @param spring
     */
    public void onSpringActivate(Spring spring);

    /**
     * Called when the {@link Spring} has had its end point changed.
     *
     * @param spring
     */
    public void onSpringEndStateChange(Spring spring);
}
