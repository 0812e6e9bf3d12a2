package com.prirovio.android.expert.widget.headerablerecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能描述：列表item间的间距
 * Puts space above every item except the first excludeNum ones (headers, and the first item when it
 * takes no top space); with a colour the gaps are filled with it.
 */
public class SimpleItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int excludeNum;
    private boolean isShowBottom;
    private int color;

    public SimpleItemDecoration(int space) {
        // The first item also gets space above it (excludeNum 0).
        this(space, true);
    }

    /**
     * This constructor leaves isShowBottom false and no colour.
     */
    public SimpleItemDecoration(int space, int excludeNum) {
        this.space = space;
        this.excludeNum = excludeNum;
    }

    /**
     * @param isShowTop whether the first item also gets the space above it
     */
    public SimpleItemDecoration(int space, boolean isShowTop) {
        this(space, isShowTop, false, 0);
    }

    /**
     * @param isShowBottom whether the last item also gets the space below it
     * @param color        colour resource of the gaps, 0 for none
     */
    public SimpleItemDecoration(int space, boolean isShowTop, boolean isShowBottom, int color) {
        // A true isShowTop excludes nothing. A false one excludes position 0 only.
        this(space, isShowTop ? 0 : 1);
        this.isShowBottom = isShowBottom;
        this.color = color;
    }

    /**
     * Offsets change only when items are next laid out.
     */
    public void setExcludeNum(int excludeNum) {
        this.excludeNum = excludeNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1), as during a removal animation, gets no top space.
        if (position >= excludeNum) {
            outRect.top = space;
        }
        // This needs the adapter set. The last position comes from the adapter's count, not from
        // state.
        if (isShowBottom && position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (color != 0) {
            Context context = parent.getContext();
            // color is a resource id resolved on every draw. The fill lies under the items, so it
            // shows through the gaps and any transparent item backgrounds.
            c.drawColor(ContextCompat.getColor(context, color));
        }
    }
}
