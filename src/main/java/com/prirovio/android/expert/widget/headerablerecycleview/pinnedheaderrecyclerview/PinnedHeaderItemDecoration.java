/*
 * Draws a copy of the current section header over the list. onDrawOver walks back from the first
 * visible row to the nearest pinned position and binds it into a cached view holder. The header is
 * laid out at the list's width and drawn, shifted up while the next pinned row's top is closer
 * than the header's height. The drawn position and bounds are saved for PinnedHeaderRecyclerView,
 * which reads them through IPinnedHeaderDecoration to test taps. Both values are reset at the
 * start of every draw.
 */
package com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the header row of the section at the top of a list over the rows, pushed up by the next
 * header as it arrives. Works with a {@link PinnedHeaderAdapter}.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration implements IPinnedHeaderDecoration {
    private int pinnedPosition = -1;
    private final Rect pinnedRect = new Rect();
    private RecyclerView.ViewHolder holder;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // After this reset, a frame with no header reports -1 and an empty rect.
        pinnedPosition = -1;
        pinnedRect.setEmpty();
        if (!(parent.getAdapter() instanceof PinnedHeaderAdapter) || parent.getChildCount() == 0) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) parent.getAdapter();
        // During layout changes this can be NO_POSITION (-1); the loop then does not run and
        // nothing is drawn.
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = first;
        while (position >= 0 && !adapter.isPinnedPosition(position)) {
            position--;
        }
        if (position < 0) {
            return;
        }
        int type = adapter.getItemViewType(position);
        // The holder is reused while the view type stays the same and is created again when it
        // changes.
        if (holder == null || holder.getItemViewType() != type) {
            holder = adapter.createViewHolder(parent, type);
        }
        adapter.bindViewHolder(holder, position);
        View header = holder.itemView;
        // The width is the parent's exact width; the height is left free so the header takes its
        // natural height.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && childPosition != RecyclerView.NO_POSITION && adapter.isPinnedPosition(childPosition)) {
                // Example: with a 50px header and the next header's top at 30, the offset is -20;
                // a top at 50 or lower gives 0.
                offset = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        c.save();
        c.translate(0, offset);
        header.draw(c);
        c.restore();
        pinnedPosition = position;
        // The rect matches the drawn area in the list's coordinates, including the push-up offset.
        pinnedRect.set(0, offset, header.getWidth(), offset + header.getHeight());
    }

    @Override
    public int getPinnedHeaderPosition() {
        return pinnedPosition;
    }

    @Override
    public Rect getPinnedHeaderRect() {
        return pinnedRect;
    }
}
