/*
 * Spreads a fixed gap evenly across grid columns so that every cell loses the same total width,
 * with or without the outer edges.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleGridItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;


    private boolean isIncludeEdge;

    private int top;
    private int bottom;
    private int width;

    public SimpleGridItemDecoration(int spanCount, int top, int bottom, int width, boolean isIncludeEdge) {
        this.spanCount = spanCount;
        this.top = top;
        this.bottom = bottom;
        this.width = width;
        this.isIncludeEdge = isIncludeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // The base call zeroes outRect, so any side not set below stays 0.
        super.getItemOffsets(outRect, view, parent, state);

        //获取每个item的位置
        int childPosition = parent.getChildAdapterPosition(view);


        int column = childPosition % spanCount;

        // With width 30 and 3 spans and edges included, the columns get left/right of 30/10, 20/20
        // and 10/30; without edges they get 0/20, 10/10 and 20/0.
        if (isIncludeEdge) {
            outRect.left = width - column * width / spanCount;
            outRect.right = (column + 1) * width / spanCount;

            // Only the first row gets a top gap when edges are included; without edges every row
            // except the first does.
            if (childPosition < spanCount) {
                outRect.top = width;
            }

            outRect.bottom = width;
        } else {
            outRect.left = column * width / spanCount;

            outRect.right = width - (column + 1) * width / spanCount;

            if (childPosition >= spanCount) {
                outRect.top = width;
            }
        }


    }
}
