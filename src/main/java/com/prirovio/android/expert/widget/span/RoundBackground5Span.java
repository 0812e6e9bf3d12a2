package com.prirovio.android.expert.widget.span;

import android.content.Context;

/**
 * Leading two-character tag, with a wider gap to the text after it.
 */
public class RoundBackground5Span extends RoundBackgroundSpan {

    public RoundBackground5Span(Context context, int bgColor, int textColor) {
        // Padding 4 dp, radius 2 dp, gap 6 dp, text 12 sp.
        super(context, bgColor, textColor, 4, 2, 6, 12);
    }
}
