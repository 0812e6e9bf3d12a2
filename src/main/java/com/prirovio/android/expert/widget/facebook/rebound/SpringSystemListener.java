package com.prirovio.android.expert.widget.facebook.rebound;

import com.facebook.rebound.BaseSpringSystem;

/**
 * Provides an {@link com.prirovio.android.expert.widget.facebook.rebound.SpringSystem} with the ability to get a callback when the
 * system has been iterated.
 */
public interface SpringSystemListener {
    /**
     * Called at the start of each loop pass, before any spring is advanced.
     */
    public void onBeforeIntegrate(BaseSpringSystem springSystem);
    /**
     * Called once every spring has been advanced for this pass.
     */
    public void onAfterIntegrate(BaseSpringSystem springSystem);
}
