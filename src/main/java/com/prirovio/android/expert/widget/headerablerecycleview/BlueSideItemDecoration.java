package com.prirovio.android.expert.widget.headerablerecycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;

/**
 * Viewpoint cards on a light blue ground: each item is inset by side on the left and right and by
 * space above it (and below the last one).
 */
public class BlueSideItemDecoration extends RecyclerView.ItemDecoration {
    private final int side;
    private final int space;
    private final int color;

    public BlueSideItemDecoration(Context context, int side, int space) {
        this.side = side;
        this.space = space;
        this.color = ContextCompat.getColor(context, R.color.blue_divider_viewpoint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the item at the last position of state's count also gets space below. With 5 items,
        // that is position 4.
        outRect.set(side, space, side, parent.getChildAdapterPosition(view) == state.getItemCount() - 1 ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs beneath the items, so filling the whole canvas shows the colour only in the
        // insets around them.
        c.drawColor(color);
    }
}
