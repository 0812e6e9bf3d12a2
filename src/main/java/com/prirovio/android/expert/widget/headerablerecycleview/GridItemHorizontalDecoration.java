/*
 * Computes offsets for a horizontally scrolling grid from four edge margins plus padding, with
 * full margins on outer edges and half margins on inner ones. Header and footer positions get no
 * offsets. The left/top/right/bottom margins are set only by the seven-argument constructor; the
 * other constructors leave them at zero.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：水平滚动的GridRecycleview 的Edge
 */

public class GridItemHorizontalDecoration extends RecyclerView.ItemDecoration {
    private int padding;    //item间的间距
    private int spanCount;  //格子数
    private int headerCount;    //头布局数量
    private int footerCount;    //尾布局数量
    private int orientation;    //横向纵向

    private boolean isNoHorizontalEdge = false;

    private int left,top,right,bottom;

    public GridItemHorizontalDecoration(int padding, int spanCount, int headerCount, int footerCount, int orientation) {
        this.padding = padding;
        this.spanCount = spanCount;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.orientation = orientation;
    }

    public GridItemHorizontalDecoration(int padding, int spanCount, int headerCount, int footerCount, boolean isNoHorizontalEdge) {
        this(padding, spanCount, headerCount, footerCount, RecyclerView.HORIZONTAL);
        this.isNoHorizontalEdge = isNoHorizontalEdge;
    }

    /**
     * Always horizontal, with no headers or footers.
     */
    public GridItemHorizontalDecoration(int padding, int left, int top, int right, int bottom, int spanCount, int orientation) {
        this(padding, spanCount, 0, 0, RecyclerView.HORIZONTAL);
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        int dataItemCount = count - headerCount - footerCount;

        // 除去头布局和尾布局的item,宽度为0
        if (position < headerCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (position >= (count - footerCount)) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // 边缘使用完整间距，内部使用一半间距
        int p_s = left;
        int p_s_top = top;
        int p_e = padding/2;
        int p_e_bottom = bottom;

        // Items after the first group along the scroll axis get half the top margin on their
        // leading side.
        if (position >= headerCount + spanCount) {
            p_s_top = top / 2;
        }
        // Items outside the final row get half the bottom margin.
        if (position < count - footerCount - ((dataItemCount - 1) % spanCount + 1)) {
            p_e_bottom = bottom / 2;
        }
        // The first item in each span line keeps the full left margin unless isNoHorizontalEdge
        // zeroes it; the others get half.
        if ((position - headerCount) % spanCount == 0) {
            if (isNoHorizontalEdge){
                p_s = 0;
            }
        } else {
            p_s = left / 2;
        }
        // The last item in each span line gets the full right margin, or zero with
        // isNoHorizontalEdge; the others keep padding/2.
        if ((position - headerCount + 1) % spanCount == 0) {
            p_e = right;
            if (isNoHorizontalEdge){
                p_e = 0;
            }

        }


        // Example, margins 16/8/16/8, padding 10, 2 spans, 5 items: position 0 gets left 8, top
        // 16, right 4, bottom 5, and position 1 gets left 8, top 8, right 4, bottom 16.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(p_s_top, p_s, p_e_bottom, p_e);
        } else {
            outRect.set(p_s, p_s_top, p_e, p_e_bottom);
        }
    }
}
