package com.prirovio.android.expert.widget.slider;

import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;

/**
 * Takes the place of the slider's own infinite adapter over the same slides; SliderLayout reads it back
 * as an InfinitePagerAdapter.
 */
public class KSInfiniteAdapter extends InfinitePagerAdapter {

    /**
     * This unwraps to the inner adapter, so the slides are never wrapped in two infinite adapters.
     */
    public KSInfiniteAdapter(InfinitePagerAdapter adapter) {
        super(adapter.getRealAdapter());
    }
}
