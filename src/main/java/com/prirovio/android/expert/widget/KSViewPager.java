/*
 * A plain ViewPager subclass; both constructors pass straight through, one for code and one for
 * layout inflation.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The app's ViewPager, used in layouts.
 */
public class KSViewPager extends ViewPager {

    public KSViewPager(Context context) {
        super(context);
    }

    public KSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
