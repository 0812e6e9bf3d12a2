/*
 * Sets grid spacing: every cell gets bottomMargin below it, and every cell except the last in its
 * row gets rightMargin.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：网格item的间距
 * Each cell gets bottomMargin below it and rightMargin to its right, except the last cell of a row.
 */
public class CommonGridItemDecoration extends RecyclerView.ItemDecoration {
    private int bottomMargin;
    private int rightMargin;

    public CommonGridItemDecoration(Context context, int bottomMargin, int rightMargin) {
        this.bottomMargin = bottomMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // For a non-grid manager the span count is 1, so (position + 1) % 1 is 0 and no item gets
        // a right margin.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        outRect.bottom = bottomMargin;
        // Example with 3 spans: positions 0 and 1 get the right margin and 2 does not. This counts
        // each item as one span; NO_POSITION (-1) gets no right margin.
        if ((position + 1) % spanCount != 0) {
            outRect.right = rightMargin;
        }
    }
}
