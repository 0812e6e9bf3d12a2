/*
 * Computes spacing for grids, including staggered ones, and gives header and footer positions no
 * offsets. Main-axis gaps follow first-row and last-row rules. Cross-axis gaps start at full
 * padding on both sides. For StaggeredGridLayoutManager items, the inner cross-axis sides are then
 * halved using the span the layout actually assigned.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;    //item间的间距
    private int spanCount;  //格子数
    private int headerCount;    //头布局数量
    private int footerCount;    //尾布局数量
    private int orientation;    //横向纵向
    private boolean isNoEdge = false;

    public StaggeredItemDecoration(int padding, int spanCount) {
        this(padding, spanCount, 0, 0);
    }

    public StaggeredItemDecoration(int padding, int spanCount, int orientation) {
        this(padding, spanCount, 0, 0, orientation);
    }

    public StaggeredItemDecoration(int padding, int spanCount, int headerCount, int footerCount, int orientation) {
        this.padding = padding;
        this.spanCount = spanCount;
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.orientation = orientation;
    }

    public StaggeredItemDecoration(int padding, int spanCount, int headerCount, int footerCount) {
        this(padding, spanCount, headerCount, footerCount, RecyclerView.VERTICAL);
    }

    public StaggeredItemDecoration(int padding,int spanCount,int headerCount,int footerCount,boolean isNoEdge){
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

        int p_s = padding/2;
        // Cross-axis sides default to full padding rather than half, because the span-index step
        // below halves the inner ones.
        int p_s_top = padding;
        int p_e = padding/2;
        int p_e_bottom = padding;

        if (position < headerCount + spanCount) {
            if (isNoEdge){
                p_s = 0;
            }else {
                p_s = padding;
            }
        }
        if (position >= count - footerCount - ((dataItemCount - 1) % spanCount + 1)) {
            if (isNoEdge){
                p_e = 0;
            }else {
                p_e = padding;
            }

        }
        // These position-based column checks change the defaults only when isNoEdge is set, since
        // otherwise both branches assign padding again.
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


        // Staggered items are not tied to a fixed column per position, so the column is read from
        // getSpanIndex rather than computed from position.
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // 获取item 位置
            int spanIndex = layoutParams.getSpanIndex();

            if (orientation == RecyclerView.HORIZONTAL) {
                // Example without isNoEdge, padding 20 and 3 spans: span 0 keeps 20 on its outer
                // side and 10 inside, span 1 gets 10 on both sides, and span 2 gets 10 inside and
                // 20 outside, so each inner gap totals 20. With one span, every item takes the
                // first branch.
                if (spanIndex%spanCount ==0){
                    p_e_bottom = p_e_bottom/2;
                }else if (spanIndex%spanCount == spanCount-1){
                    p_s_top = p_s_top/2;
                }else{
                    p_e_bottom = p_e_bottom/2;
                    p_s_top = p_s_top/2;
                }
                outRect.set(p_s, p_s_top, p_e, p_e_bottom);
            } else {
                if (spanIndex%spanCount ==0){
                    p_e_bottom = p_e_bottom/2;
                }else if (spanIndex%spanCount == spanCount-1){
                    p_s_top = p_s_top/2;
                }else{
                    p_e_bottom = p_e_bottom/2;
                    p_s_top = p_s_top/2;
                }

                // Vertical mode rotates the values: p_s_top is left, p_s is top, p_e_bottom is
                // right and p_e is bottom.
                outRect.set(p_s_top, p_s, p_e_bottom, p_e);
            }


        } else {
            // Without staggered params nothing is halved, so neighbours across the span each keep
            // full padding and the gap between them is twice padding.
            if (orientation == RecyclerView.HORIZONTAL) {
                outRect.set(p_s, p_s_top, p_e, p_e_bottom);
            } else {
                outRect.set(p_s_top, p_s, p_e_bottom, p_e);
            }


        }


    }
}
