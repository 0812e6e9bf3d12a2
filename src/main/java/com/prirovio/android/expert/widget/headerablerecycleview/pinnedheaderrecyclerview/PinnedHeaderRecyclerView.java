/*
 * Handles taps on the pinned header. When an ACTION_DOWN lands inside the rect reported by an
 * IPinnedHeaderDecoration and a listener is set, onInterceptTouchEvent claims the gesture and
 * onTouchEvent consumes it. On ACTION_UP the header's adapter position is reported if the finger
 * is still over it. pinnedHeaderDown carries that decision across the events of one gesture;
 * otherwise RecyclerView handles touches as usual.
 */
package com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that reports taps on the header pinned by an {@link IPinnedHeaderDecoration}.
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    private OnPinnedHeaderClickListener listener;
    private boolean pinnedHeaderDown;

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedHeaderClickListener(OnPinnedHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // The decision is made only on DOWN; moves, UP and CANCEL reuse it.
            pinnedHeaderDown = listener != null && pinnedHeaderAt(e) >= 0;
        }
        // Returning true sends the rest of the gesture to this view's onTouchEvent, so the rows
        // under the header never see it.
        return pinnedHeaderDown || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pinnedHeaderDown) {
            return super.onTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_UP) {
            pinnedHeaderDown = false;
            int position = pinnedHeaderAt(e);
            if (position >= 0) {
                // Fires only when the UP is still over a pinned header; lifting the finger
                // elsewhere just ends the gesture.
                listener.onPinnedHeaderClick(position);
            }
        } else if (e.getAction() == MotionEvent.ACTION_CANCEL) {
            pinnedHeaderDown = false;
        }
        // Consuming every event, moves included, keeps a drag that starts on the header from
        // scrolling the list.
        return true;
    }

    /** The adapter position of the pinned header under the touch, or -1. */
    private int pinnedHeaderAt(MotionEvent e) {
        // The first decoration whose rect contains the point wins.
        for (int i = 0; i < getItemDecorationCount(); i++) {
            if (getItemDecorationAt(i) instanceof IPinnedHeaderDecoration) {
                IPinnedHeaderDecoration decoration = (IPinnedHeaderDecoration) getItemDecorationAt(i);
                // The touch coordinates are truncated to int and tested in this view's own
                // coordinates, the same ones the decoration recorded.
                if (decoration.getPinnedHeaderRect().contains((int) e.getX(), (int) e.getY())) {
                    return decoration.getPinnedHeaderPosition();
                }
            }
        }
        return -1;
    }

    public interface OnPinnedHeaderClickListener {
        void onPinnedHeaderClick(int adapterPosition);
    }
}
