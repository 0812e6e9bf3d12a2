package com.prirovio.android.expert.widget;

import android.content.Context;

import com.daimajia.slider.library.SliderTypes.TextSliderView;

/**
 * Text slide of KSHSliderLayout; callers may pass the number of slides in the set.
 */
public class KSHTextSliderView extends TextSliderView {

    public KSHTextSliderView(Context context) {
        super(context);
    }

    public KSHTextSliderView(Context context, int count) {
        super(context);
    }
}
