/*
 * Inflates a drag layout into this view and lets the user drag it around the screen, clamped to
 * the screen size read once at construction and to 65 dp from the top and bottom. ACTION_DOWN
 * records the finger and view positions, and ACTION_MOVE shifts the view by the finger's offset.
 * ACTION_UP snaps the view to 15 dp from the nearer side. If the view ended where it started, it
 * calls the registered listener as a tap.
 */
package com.prirovio.android.expert.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

public class DragFloatView extends RelativeLayout {
    /**
     * Finger position at ACTION_DOWN, in this view's coordinates; each move takes the offset from
     * it.
     */
    private float downX;
    private float downY;
    public int width;
    public int height;
    private RelativeLayout mChildView;
    private OnDragViewClickListener mOnDragViewClickListener;
    private ImageView iv_drag;

    /**
     * View position at ACTION_DOWN, compared with the position at ACTION_UP to tell a tap from a
     * drag.
     */
    float downViewX = 0f;
    float downViewY = 0f;

    public DragFloatView(Context context) {
        this(context, null, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        // Because a root is passed, inflate attaches the layout to this view and returns that
        // root, so mChildView is this DragFloatView itself and setX/setY move the whole view.
        mChildView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_drag_view, this);
        iv_drag = mChildView.findViewById(R.id.iv_drag);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Screen size in pixels, read once here and used as the bounds for dragging and snapping.
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downViewX = mChildView.getX();
                downViewY = mChildView.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - downX;
                float moveY = event.getY() - downY;
                float dragViewX = mChildView.getX();
                float dragViewY = mChildView.getY();
                int measuredWidth = mChildView.getWidth();
                int measuredHeight = mChildView.getHeight();
                // Clamps the new left edge to the screen. For example, with a width of 1080, a 150
                // px square view at x 1000 and a move of 20, 1170 exceeds 1080, so x becomes 930.
                if (dragViewX + moveX + measuredHeight > width) {
                    mChildView.setX(width - measuredHeight);
                } else if (dragViewX + moveX <= 0) {
                    mChildView.setX(0);
                } else {
                    mChildView.setX(dragViewX + moveX);
                }
                // Keeps a 65 dp gap from both the top and the bottom of the screen.
                if (dragViewY + moveY + measuredWidth > height - DeviceUtil.getPixelFromDip(getContext(),65)) {
                    mChildView.setY(height - measuredWidth - DeviceUtil.getPixelFromDip(getContext(),65));
                } else if (dragViewY + moveY <= DeviceUtil.getPixelFromDip(getContext(), 65)) {
                    mChildView.setY(DeviceUtil.getPixelFromDip(getContext(), 65));
                } else {
                    mChildView.setY(dragViewY + moveY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = mChildView.getX();
                float dy = mChildView.getY();
                // Snaps to the right side when the left edge is past the screen's midpoint,
                // otherwise to the left, with a 15 dp margin.
                if (mChildView.getX() > (float) (width / 2)) {
                    mChildView.setX((float) width - mChildView.getWidth() - DeviceUtil.getPixelFromDip(getContext(), 15));
                } else {
                    mChildView.setX(DeviceUtil.getPixelFromDip(getContext(), 15));
                }
                // dx and dy were read before the snap, so they match the down position only when
                // no move shifted the view.
                if (downViewX == dx && downViewY == dy) {
                    mOnDragViewClickListener.onDragViewClick();
                    return false;
                }
                return true;
        }
        // Any other action, such as ACTION_CANCEL, is not consumed.
        return false;
    }

    public void setOnDragViewClickListener(OnDragViewClickListener onDragViewClickListener) {
        this.mOnDragViewClickListener = onDragViewClickListener;
    }

    /**
     * Callback fired when the view is released without having moved.
     */
    public interface OnDragViewClickListener {
        void onDragViewClick();
    }
}
