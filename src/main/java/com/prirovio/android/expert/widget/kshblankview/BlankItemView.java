/*
 * A LinearLayout row that can hand its touch interception to a listener, which BlankView uses to
 * send taps to the row itself instead of its children. BaseBuilder holds the context and text
 * fields shared by subclass builders, whose create() builds and initializes the concrete view.
 */
package com.prirovio.android.expert.widget.kshblankview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BlankItemView extends LinearLayout
{
    public interface OnInterceptListener
    {
        boolean onIntercept(MotionEvent event);
    }

    public static abstract class BaseBuilder
    {
        protected Context context;
        protected String title;
        protected String alias;
        protected String hint;

        public abstract BlankItemView create();
    }

    private BaseBuilder mBuilder;
    private OnInterceptListener onInterceptListener;

    public BlankItemView(Context context)
    {
        this(context, null);
    }

    public BlankItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BlankItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void init(BaseBuilder builder)
    {

    }

    public OnInterceptListener getOnInterceptListener()
    {
        return onInterceptListener;
    }

    public void setOnInterceptListener(OnInterceptListener onInterceptListener)
    {
        this.onInterceptListener = onInterceptListener;
    }

    /**
     * A set listener's answer replaces the default decision entirely; returning true cancels the
     * touch for the children and sends the rest of the gesture to this view's onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (onInterceptListener != null)
        {
            return onInterceptListener.onIntercept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
