/*
 * Computes grid spacing where cross-axis gaps come from a fixed 40-unit share split by column and
 * main-axis gaps come from padding. Orientation only changes which sides receive them.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：GridRecycleview 的Edge
 */

public class GridItemColorfulDecoration extends RecyclerView.ItemDecoration {
    private int padding;    //item间的间距
    private int spanCount;  //格子数
    private int orientation;    //横向纵向
    private int color;

    public GridItemColorfulDecoration(int padding, int spanCount) {
        this(padding,spanCount,RecyclerView.VERTICAL);
    }


    public GridItemColorfulDecoration(int padding, int spanCount, int orientation) {
        this(padding,spanCount,orientation,0);
    }

    public GridItemColorfulDecoration(int padding, int spanCount, int orientation,int color) {
        this.padding = padding;
        this.spanCount = spanCount;
        this.orientation = orientation;
        this.color = color;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions count from the first adapter item, so any header is treated as a grid cell
        // too.
        int count = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();
        int columnIndex = position % spanCount;
        int columnCount = 40;
        // With spanCount 4 each column's share is 40/4 = 10: column 1 gets small 5 and big 5,
        // column 2 gets 10 and 0, and column 3 gets 15 and -5 before the last-in-row rule zeroes
        // big.
        int small_AB = (columnCount/spanCount) * columnIndex/2 ;
        int big_AB = (columnCount/spanCount) - small_AB;
        // 第一行和最后一行的间距为padding*2，否则为padding/2
        int p_s = ((position < spanCount) ? 2 * padding : padding / 2);   // 如果是第一行
        // Last row holds the final (count - 1) % spanCount + 1 items; with 10 items and 3 spans it
        // starts at position 9, with 9 items at position 6.
        int p_s_bottom = ((position >= (count-((count-1)%spanCount+1)))?2*padding : padding/2); // 如果是最后一行
        // 设置每一行的第一个和最后一个的左右边间距padding为0
        if (position % spanCount == 0) {
            small_AB = 0;
        }
        if ((position + 1) % spanCount == 0) {
            big_AB = 0;
        }
        // Vertical lists use small/big as left/right and p_s/p_s_bottom as top/bottom; horizontal
        // lists rotate the same four values.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(small_AB,p_s,big_AB, p_s_bottom);
        }else{
            outRect.set(p_s,small_AB,p_s_bottom,big_AB);
        }
    }
}
