package com.prirovio.android.expert.widget.span;

import android.content.Context;

/**
 * Leading tag of other lengths, with a wider gap to the text after it.
 */
public class RoundBackground4Span extends RoundBackgroundSpan {

    public RoundBackground4Span(Context context, int bgColor, int textColor) {
        // Padding 3 dp, radius 2 dp, gap 6 dp, text 12 sp.
        super(context, bgColor, textColor, 3, 2, 6, 12);
    }
}
