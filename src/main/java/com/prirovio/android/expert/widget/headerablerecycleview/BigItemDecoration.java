/*
 * Spaces a vertical list with fixed offsets and paints the whole RecyclerView background in one
 * color, so the gaps show that color.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;

/**
 * 功能描述：大item的的Edge
 */

public class BigItemDecoration extends RecyclerView.ItemDecoration {
    private int width;  //item间的间距
    private int left_side; //左右间距
    /**
     * A color resource id, not an ARGB value; 0 selects the divider color.
     */
    private int color;

    public BigItemDecoration(int width) {
        this.width = width;
        left_side = width;
    }
    public BigItemDecoration(int width,int left_side){
        this.width = width;
        this.left_side = left_side;
    }

    public BigItemDecoration(int width,int left_side,int color){
        this.width = width;
        this.left_side = left_side;
        this.color = color;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int count = parent.getAdapter().getItemCount();
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

        // Example with 3 items: item 0 gets width above and below, item 1 only below, and item 2
        // width above and twice width below; a single item gets width on both sides.
        if (count == 1){
            outRect.set( left_side,width,left_side,width);
        }else {
            if (position == count-1) {
                outRect.set(left_side,width,left_side,width*2);
            }else if (position == 0) {
                outRect.set(left_side,width,left_side,width);
            }else {
                outRect.set(left_side,0,left_side,width);
            }
        }


    }

    /**
     * drawColor fills the entire canvas, and onDraw runs before the items draw, so the color shows
     * only in the offset gaps and uncovered areas.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        Context context = parent.getContext();

        // 未指定颜色时使用默认分割线颜色
        c.drawColor(ContextCompat.getColor(context, color == 0 ? R.color.divider : color));
    }
}
