/*
 * A RelativeLayout that intercepts every touch event, so its children never receive touches; the
 * events go to this layout's own onTouchEvent instead.
 */
package com.prirovio.android.expert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NoTouchRelativeLayout extends RelativeLayout {
    public NoTouchRelativeLayout(Context context) {
        super(context);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The result of super is ignored. Returning true intercepts the gesture from its first
        // ACTION_DOWN onward.
        super.onInterceptTouchEvent(ev);
        return true;
    }
}
