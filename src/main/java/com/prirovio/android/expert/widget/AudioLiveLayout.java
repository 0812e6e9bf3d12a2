/*
 * Holds exactly two children: a fixed header on top and a lower panel whose top edge can be
 * dragged between the title bar height and the header's height, so the panel covers the header
 * when collapsed. onInterceptTouchEvent settles a drag direction per gesture and decides whether
 * ViewDragHelper takes the touch. A drag or a ValueAnimator frame updates mTop, which resizes and
 * relays the panel and recomputes dragPercent. Listeners then hear about progress and about
 * reaching the open or closed end. Release and toggle snap the panel to one end with a 200 ms
 * animation.
 */
package com.prirovio.android.expert.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.prirovio.android.expert.R;

/**
 * 语音播放控件
 */
public class AudioLiveLayout extends ViewGroup {
    public static final int MOVE_DIRECTION_NO_DIRECTION = 0;
    public static final int MOVE_DIRECTION_DOWN = 1;
    /**
     * UP is negative because the finger moves toward smaller y values.
     */
    public static final int MOVE_DIRECTION_UP = -1;
    private ViewDragHelper mViewDragHelper;

    /**
     * Set to the header's measured height, which is where the panel's top sits when fully open.
     */
    private int mDragRange;
    //headview最小高度默认titlebar
    private int mTitle;
    /**
     * -1 means not yet placed; onMeasure sets it once to the header height, and later measures
     * keep the current position.
     */
    private int mTop = -1;
    /**
     * Set once per gesture after the finger passes the touch slop, and reset on each ACTION_DOWN.
     */
    private int moveDirection = MOVE_DIRECTION_NO_DIRECTION;
    private float yDown;
    private float yCurrent;
    int touchSlop;

    /**
     * 0 means collapsed at mTitle and 1 means open at mDragRange; it starts at 1 to match mTop's
     * first value.
     */
    private float dragPercent;

    private View masterView;
    private View slaveView;
    private AudioLiveLayout.OnDragListener onDragListener;
    private OnDragOpenListener onDragOpenListener;
    private OnDragDownStateChangeListener onDragDownStateChangeListener;
    /**
     * Remembers the last reported end state so onDragOpenChanged fires only when an end is newly
     * reached.
     */
    private boolean isOpen = true;
    /**
     * When set, the layout never intercepts, so children get every touch.
     */
    private boolean isLock = false;

    public AudioLiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 10 scales the helper's own touch slop down by ten, so it starts a drag
        // after very little movement.
        mViewDragHelper = ViewDragHelper.create(this, 10f, new ViewDragCallBack());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mTitle = (int) context.getResources().getDimension(R.dimen.titlebar_height);
        dragPercent = 1;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 becomes the fixed header and index 1 the draggable panel.
        if (getChildCount() != 2)
            throw new RuntimeException("AudioLiveLayout must contain two and only two child view.");

        masterView = getChildAt(0);
        slaveView = getChildAt(1);
        // Tapping the header animates the panel open only when it is fully collapsed; otherwise
        // the tap does nothing.
        masterView.setOnClickListener(v -> {
            if (dragPercent == 0)
                moveByPercent(1.0f);
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isLock) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDirection = MOVE_DIRECTION_NO_DIRECTION;
                yDown = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                yCurrent = event.getY();
                if (moveDirection == MOVE_DIRECTION_NO_DIRECTION) {
                    // Example: slop 8 px, down at y=300 and a move to y=290 gives 10 > 8, so the
                    // gesture is locked as UP until the next ACTION_DOWN.
                    if (yDown - yCurrent > touchSlop) {
                        moveDirection = MOVE_DIRECTION_UP;
                    } else if (yCurrent - yDown > touchSlop) {
                        moveDirection = MOVE_DIRECTION_DOWN;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the helper at gesture end keeps stale drag state out of the next
                // gesture, and returning false leaves the event to the children.
                mViewDragHelper.cancel();
                return false;
        }
        switch (moveDirection) {
            case MOVE_DIRECTION_UP: {
                // Once collapsed, upward swipes pass through to the children.
                if (dragPercent == 0)
                    return false;
                // The helper sees the event so it can capture the panel; returning true sends the
                // rest of the gesture to onTouchEvent.
                mViewDragHelper.shouldInterceptTouchEvent(event);
                return true;
            }
            case MOVE_DIRECTION_DOWN: {
                // Downward drags are taken only when the listener agrees for this event; with no
                // listener they always go to the children.
                if (onDragDownStateChangeListener != null && onDragDownStateChangeListener.shouldDragDown(event)) {
                    mViewDragHelper.shouldInterceptTouchEvent(event);
                    return true;
                }
                return false;
            }
            case MOVE_DIRECTION_NO_DIRECTION: {
                // Before a direction is known the helper still records the pointer, but the event
                // is not taken from the children.
                mViewDragHelper.shouldInterceptTouchEvent(event);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Helper errors are printed and swallowed, and the event is always consumed.
            mViewDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header keeps its own height at the top; the panel spans from mTop to the bottom,
        // overlapping the header whenever mTop is smaller than the header height.
        masterView.layout(0, 0, r - l, masterView.getMeasuredHeight());
        slaveView.layout(0, mTop, r - l, b - t);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //headview的高度
        int headHeight = masterView.getMeasuredHeight();
        // The range follows the header's height on every measure, while mTop is initialized only
        // once.
        mDragRange = headHeight;
        //这个地方可能要重合所以设置一个headview的高度和最小高度之差
        if (mTop == -1) {
            mTop = headHeight;//内容就按headview或headview下面的高度计算，标题栏
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void requestSlaveView() {
        //调整slaveView的高度
        ViewGroup.LayoutParams params = slaveView.getLayoutParams();
        // getBottom() is in the parent's coordinates, so this equals the remaining height of the
        // layout only when its top is at 0.
        params.height = getBottom() - mTop;
        slaveView.setLayoutParams(params);
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Deferred instead of running at attach time, when getBottom() may still be 0 before the
        // first layout.
        new Handler().postDelayed(this::requestSlaveView, 50);
    }

    public void toggle() {
        // Only a fully collapsed panel opens; any other position, including mid-drag, collapses
        // it.
        if (dragPercent == 0) {
            moveTo(mDragRange);
        } else {
            moveTo(mTitle);
        }
    }

    public void moveByPercent(float percent) {
        // Example: mTitle 120 and mDragRange 600 with percent 0.5 give 120 + 0.5 * 480 = 360.
        moveTo((int) (mTitle + percent * (mDragRange - mTitle)));
    }

    public void moveTo(int dest) {
        //dest 分界线的位置
        Log.e("audioLayout", "mTop == " + mTop + "  dest == " + dest);
        // Returning early means no animator runs and no listener fires when the panel is already
        // there.
        if (mTop == dest) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(mTop, dest);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            // Animation frames set mTop directly instead of going through the drag helper, and the
            // layout request from requestSlaveView moves the panel.
            mTop = (Integer) animation.getAnimatedValue();
            requestSlaveView();//不断调整
            refreshDragPercent();
        });
        valueAnimator.start();
    }

    public void refreshDragPercent() {
        // Example: mTop 360 with the values above gives (360 - 120) / 480 = 0.5; this needs the
        // header height to differ from mTitle, or the float division yields NaN or infinity.
        float percentNew = (float) (mTop - mTitle) / (mDragRange - mTitle);
        if (percentNew == dragPercent)
            return;
        dragPercent = percentNew;
        // Exact float comparison works because clamping and the animator's final frame land mTop
        // exactly on mTitle or mDragRange, which gives exactly 0 or 1.
        if (dragPercent == 0 && isOpen) {
            isOpen = false;
            if (onDragOpenListener != null) {
                onDragOpenListener.onDragOpenChanged(false);
            }
        } else if (dragPercent == 1 && !isOpen) {
            isOpen = true;
            if (onDragOpenListener != null) {
                onDragOpenListener.onDragOpenChanged(true);
            }
        }
        // onDrag follows every change in value, after any open or close callback.
        if (onDragListener != null) {
            onDragListener.onDrag(dragPercent);
        }
    }

    private class ViewDragCallBack extends ViewDragHelper.Callback {
        /**
         * Only the panel can be captured, so the header never moves.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //只处理slave部分
            return slaveView == child;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // top has already been clamped by clampViewPositionVertical before the panel is
            // resized to match it.
            mTop = top;
            //调整另外一部分
            requestSlaveView();
            refreshDragPercent();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            int dest;
            // yvel is in pixels per second; example: a release at mTop 200 with mDragRange 600
            // opens at yvel 1500, and at yvel 0 it collapses because 200 is not above 300, half of
            // mDragRange.
            if (yvel > 1000) {//向下滑很快
                dest = mDragRange;
            } else if (yvel < -1000) {//向上滑很快
                dest = mTitle;
            } else if (mTop > 0.5 * mDragRange) {//在中线更偏低部分
                dest = mDragRange;
            } else {
                dest = mTitle;
            }
            // The snap uses the ValueAnimator rather than a helper settle.
            moveTo(dest);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            //估测的高度，并且这个range的单位 影响滑动速度
            return mDragRange;//拖拽范围
        }

        /**
         * Example: with mTitle 120 and mDragRange 600, a proposed top of 50 becomes 120 and 700
         * becomes 600.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int minTop = mTitle;
            return Math.max(minTop, Math.min(top, mDragRange));
        }
    }

    @Override
    public void computeScroll() {
        // Keeps a helper settle animation running frame by frame for as long as one is active.
        if (mViewDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
        super.computeScroll();
    }

    /**
     * Changes only the flag: the panel does not move and no callback fires.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public interface OnDragOpenListener {
        void onDragOpenChanged(boolean isOpen);
    }

    /**
     * Asked on each intercepted event once a gesture is locked as downward; true lets the layout
     * take the drag.
     */
    public interface OnDragDownStateChangeListener {
        boolean shouldDragDown(MotionEvent event);
    }

    public interface OnDragListener {
        void onDrag(float percent);
    }

    public void setOnDragOpenListener(OnDragOpenListener onDragOpenListener) {
        this.onDragOpenListener = onDragOpenListener;
    }

    public void setOnDragDownStateChangeListener(OnDragDownStateChangeListener onDragDownStateChangeListener) {
        this.onDragDownStateChangeListener = onDragDownStateChangeListener;
    }

    public OnDragOpenListener getOnDragOpenListener() {
        return onDragOpenListener;
    }

    public OnDragDownStateChangeListener getOnDragDownStateChangeListener() {
        return onDragDownStateChangeListener;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public OnDragListener getOnDragListener() {
        return onDragListener;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public boolean isLock() {
        return isLock;
    }

}
