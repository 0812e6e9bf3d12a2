/*
 * Lets horizontal swipes reach child views such as a ViewPager instead of starting a
 * pull-to-refresh. ACTION_DOWN stores the start point and clears mIsVpDrag; each ACTION_MOVE
 * measures travel from that point, and once horizontal travel passes the touch slop and beats
 * vertical travel, the flag stays set and interception is refused for the rest of the gesture. Any
 * other action clears the flag.
 */
package com.prirovio.android.expert.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ViewPagerSwipeLayout extends SwipeRefreshLayout {

    /**
     * Touch slop in pixels, scaled for screen density.
     */
    private int mTouchSlop;

    private float mStartX = 0;

    private float mStartY = 0;

    private boolean mIsVpDrag;

    public ViewPagerSwipeLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewPagerSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDrag) {
                    return false;
                }
                float endX = event.getX();
                float endY = event.getY();
                // Example with slop 8 and start (100,200): a move to (130,210) gives 30 against
                // 10, so the gesture goes to the child; a move to (105,240) gives 5, below slop,
                // so the parent may still intercept.
                float distanceX = Math.abs(endX - mStartX);
                float distanceY = Math.abs(endY - mStartY);
                // 横向滑动交给 ViewPager 处理，不拦截
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                // 初始化标记
                mIsVpDrag = false;
                break;
            default:
                // Up, cancel and other actions end the gesture, so the next one starts unflagged.
                mIsVpDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
