package com.prirovio.android.expert.widget.span;

import android.content.Context;

/**
 * Recommendation honour tag at the start of a line: wide padding and round ends.
 */
public class RoundBackground3Span extends RoundBackgroundSpan {

    public RoundBackground3Span(Context context, int bgColor, int textColor) {
        // Padding 5 dp, radius 9 dp, gap 6 dp, text 11 sp.
        super(context, bgColor, textColor, 5, 9, 6, 11);
    }
}
