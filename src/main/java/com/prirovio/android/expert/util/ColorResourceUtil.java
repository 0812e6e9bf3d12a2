package com.prirovio.android.expert.util;

import com.prirovio.android.expert.R;

/**
 * Background circles of the industry and tag lists; callers rotate through all but the last.
 */
public class ColorResourceUtil {
    /**
     * Callers pick entries by index, so keep the order and keep the last entry last.
     */
    public static final int[] getCircleBackgroundRes = {R.drawable.bg_shape_circle, R.drawable.speech_circle_blue,
            R.drawable.speech_circle_orange, R.drawable.bg_grey_stroke_circle};
}
