package com.prirovio.android.expert.widget.headerablerecycleview.pinnedheaderrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter whose header rows stay pinned at the top of a list while their section scrolls.
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * This is called for each position from the first visible row back towards 0 until it returns
     * true.
     */
    public abstract boolean isPinnedPosition(int position);
}
