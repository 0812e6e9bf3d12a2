/*
 * Computes grid spacing that is full padding at the outer edges and half padding between
 * neighbours, so two adjacent items together leave one full padding. Header and footer positions,
 * counted from the constructor arguments, get no offsets. Data cells are placed by their index
 * after the headers.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：GridRecycleview 的Edge
 */

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;    //item间的间距
    private int spanCount;  //格子数
    private int headerCount;    //头布局数量
    private int footerCount;    //尾布局数量
    private int orientation;    //横向纵向
    private boolean isNoEdge = false;

    public GridItemDecoration(int padding, int spanCount) {
        this(padding, spanCount, 0, 0);
    }

    public GridItemDecoration(int padding, int spanCount, int orientation) {
        this(padding, spanCount, 0, 0, orientation);
    }

    public GridItemDecoration(int padding, int spanCount, int headerCount, int footerCount, int orientation) {
        this.padding = padding;
        this.spanCount = spanCount;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.orientation = orientation;
    }

    public GridItemDecoration(int padding, int spanCount, int headerCount, int footerCount) {
        this(padding, spanCount, headerCount, footerCount, RecyclerView.VERTICAL);
    }

    /**
     * Always vertical; outer edges get zero while inner gaps stay padding/2.
     */
    public GridItemDecoration(int padding,int spanCount,int headerCount,int footerCount,boolean isNoEdge){
        this(padding,spanCount,headerCount,footerCount,RecyclerView.VERTICAL);
        this.isNoEdge = isNoEdge;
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

        // 边缘的间距为padding（isNoEdge时为0），否则为padding/2
        int p_s = padding/2;
        // padding/2 uses integer division, so an odd padding of 5 gives inner gaps of 2 + 2 = 4.
        int p_s_top = padding/2;
        int p_e = padding/2;
        int p_e_bottom = padding/2;

        // The first spanCount data items form the first row along the scroll axis.
        if (position < headerCount + spanCount) {
            if (isNoEdge){
                p_s = 0;
            }else {
                p_s = padding;
            }
        }
        // With 7 data items and 3 spans, only the last one item counts as the final row; when the
        // count divides evenly, e.g. 6 over 3, the last 3 do.
        if (position >= count - footerCount - ((dataItemCount - 1) % spanCount + 1)) {
            if (isNoEdge){
                p_e = 0;
            }else {
                p_e = padding;
            }

        }
        // Column within the row, counted from the first data item.
        if ((position - headerCount) % spanCount == 0) {
            if (isNoEdge){
                p_s_top = 0;
            }else {
                p_s_top = padding;
            }
        }
        if ((position - headerCount + 1) % spanCount == 0) {
            if (isNoEdge){
                p_e_bottom = 0;
            }else {
                p_e_bottom = padding;
            }
        }


        // In horizontal mode left/right are the row edges and top/bottom the column edges;
        // vertical mode rotates them, so p_s_top is the left side. Example, vertical, padding 20,
        // 3 spans, 1 header, 7 data items: position 1 gets left 20, top 20, right 10, bottom 10,
        // and position 7, alone in the last row, gets left 20, top 10, right 10, bottom 20.
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(p_s, p_s_top, p_e, p_e_bottom);
        } else {
            outRect.set(p_s_top, p_s, p_e_bottom, p_e);
        }
    }
}
