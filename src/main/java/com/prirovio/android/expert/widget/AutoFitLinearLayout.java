/*
 * Sizes a LinearLayout to its first child, capping the height at half of the window height that
 * DeviceUtil reports.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.prirovio.android.capvisionframework.util.DeviceUtil;

/**
 * 自适应长宽小区间的布局
 */
public class AutoFitLinearLayout extends LinearLayout {
    public AutoFitLinearLayout(Context context) {
        this(context, null);
    }

    public AutoFitLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child is measured with this layout's own specs, and its width is used
        // unchanged.
        View view = getChildAt(0);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int w = view.getMeasuredWidth();
        int windowHeight = DeviceUtil.getWindowHeight() / 2;
        // For example, with a 2000 px window, a child measured 1400 px tall gives this layout 1000
        // px, while a 600 px child keeps 600 px.
        int h = Math.min(view.getMeasuredHeight(), windowHeight);
        setMeasuredDimension(w,h);
    }
}
