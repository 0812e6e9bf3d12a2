/*
 * A FragmentTabHost that can be inflated from XML through its two-argument constructor; its one
 * change is the empty clearAllTabs override documented below.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 *  clearAllTabs() 被重写为空操作，不清除任何tab
 */
public class KSFragmentTabHost extends FragmentTabHost {


    public KSFragmentTabHost(Context context, AttributeSet attrs) {
       super(context, attrs);
    }


    @Override
    public void clearAllTabs() {

    }
}
