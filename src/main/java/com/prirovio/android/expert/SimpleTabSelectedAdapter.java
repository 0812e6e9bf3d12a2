package com.prirovio.android.expert;

import com.google.android.material.tabs.TabLayout;

/**
 * Empty tab listener: callers override only the callbacks they need.
 */
public class SimpleTabSelectedAdapter implements TabLayout.OnTabSelectedListener {

    /**
     * All three are no-ops, so any callback a subclass does not override is ignored.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
