package com.prirovio.android.expert.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with an adjustable gap between letters (setSpacing, in tenths of the text size).
 */
public class ChangeGapTextview extends AppCompatTextView {

    public ChangeGapTextview(Context context) {
        super(context);
    }

    public ChangeGapTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeGapTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpacing(float spacing) {
        // Letter spacing is in ems, so setSpacing(1) gives 0.1 em, a tenth of the text size,
        // between letters.
        setLetterSpacing(spacing / 10f);
    }
}
