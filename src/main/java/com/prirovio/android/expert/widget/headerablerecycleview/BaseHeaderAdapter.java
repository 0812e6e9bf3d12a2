/*
 * Lays out a RecyclerView as header views, then data rows, then footer views, and hands only the
 * data rows to a subclass. getItemViewType picks the section from the header and data counts.
 * onCreateViewHolder wraps each header and footer in an empty FrameLayout holder. onBindViewHolder
 * then moves the stored view into that holder, or passes onBindDataViewHolder a data index shifted
 * past the headers. The header, footer and data lists are held by reference and read on each call,
 * and no change notification is sent from this class.
 */
package com.prirovio.android.expert.widget.headerablerecycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： header 与 footer 的Tview
 */

public abstract class BaseHeaderAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {

    private List<View> headerViews = new ArrayList<>();
    private List<View> footerViews = new ArrayList<>();
    /**
     * Raw list that may be null, which counts as zero data rows.
     */
    private List dataList;
    public static final int VIEW_TYPE_HEADER = 1000;
    public static final int VIEW_TYPE_FOOTER = 1001;
    public static final int VIEW_TYPE_DATA = 1002;
    protected BaseActivity context;
    protected KSHRecyclerView kshRecyclerView;

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException; the data list
     * stays null until setDataList is called.
     */
    public BaseHeaderAdapter(Context context) {
        this.context = (BaseActivity) context;
    }

    public BaseHeaderAdapter(Context context, List dataList)
    {
        this.dataList = dataList;
        this.context = (BaseActivity) context;
    }



    /**
     * Example: 2 headers and 5 data rows give the header type for positions 0-1, data for 2-6 and
     * footer for 7 onward.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViews().size()){
            return VIEW_TYPE_HEADER;
        }
        if (position < getHeaderViews().size() + getDataCount()){
            return VIEW_TYPE_DATA;
        }
        return VIEW_TYPE_FOOTER;
    }


    /**
     * Returns null for data rows; footer indexes are relative to the footer list, so with 2
     * headers and 5 data rows position 8 maps to footer 1.
     */
    public View getHeaderOrFooterView(int position){
        switch(getItemViewType(position)) {
            case BaseHeaderAdapter.VIEW_TYPE_HEADER:
                return getHeaderViews().get(position);
            case BaseHeaderAdapter.VIEW_TYPE_FOOTER:
                int absPos = position - (getHeaderViews().size() + getDataCount());
                return getFooterViews().get(absPos);
            default:
                return null;
        }
    }

    /**
     * Header and footer holders share one empty FrameLayout shape and are filled on bind, so a
     * recycled holder of either type can show any header or footer.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER){
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(params);
            holder = new MyHeaderHolder(frameLayout);
        } else {
            holder = onCreateDataViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (type == VIEW_TYPE_HEADER || type == VIEW_TYPE_FOOTER) {
            View v = getHeaderOrFooterView(position);
            // Full-span params make the header or footer cover every column under a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            MyHeaderHolder h = (MyHeaderHolder) holder;
            // Clears whatever view the reused container held before.
            h.container.removeAllViews();
            // A View can have only one parent and addView throws if it still has one, so the view
            // is detached from its previous container first; that parent must be a FrameLayout for
            // the cast to hold.
            if (v.getParent() != null) {
                ((FrameLayout) v.getParent()).removeView(v);
            }
            h.container.addView(v);
            h.container.setLayoutParams(params);
        } else {
            VH h = (VH)holder;
            // Converts the adapter position into an index into the data list.
            int itemPos = position - headerViews.size();
            onBindDataViewHolder(h, itemPos);
        }
    }


    @Override
    public final int getItemCount() {
        // Sum of all three sections; it is final, so subclasses cannot change the total that the
        // section arithmetic in getItemViewType relies on.
        return footerViews.size() + headerViews.size() + getDataCount();
    }


    public int getDataCount(){
        return dataList == null ? 0 : dataList.size();
    }


    public List getDataList()
    {
        return dataList;
    }


    public List<View> getFooterViews() {
        return footerViews;
    }

    public List<View> getHeaderViews() {
        return headerViews;
    }

    public KSHRecyclerView getKshRecyclerView() {
        return kshRecyclerView;
    }

    public abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(VH holder, int position);


    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    /**
     * Sets all footer views to be displayed in sequential order.
     * @param footerViews
     */
    public void setFooterViews(List<View> footerViews) {
        // Null is ignored, so the footer list is never null; a non-null list is kept by reference,
        // not copied.
        if (footerViews != null){
            this.footerViews = footerViews;
        }
    }

    public void setHeaderViews(List<View> headerViews) {
        // Same null rule as setFooterViews.
        if (headerViews != null){
            this.headerViews = headerViews;
        }
    }

    public void setKshRecyclerView(KSHRecyclerView kshRecyclerView) {
        this.kshRecyclerView = kshRecyclerView;
    }

    /**
     * The container is the FrameLayout created in onCreateViewHolder; the constructor casts, so
     * the view passed in must be a FrameLayout.
     */
    public class MyHeaderHolder extends RecyclerView.ViewHolder {
        public FrameLayout container;
        public MyHeaderHolder(View view) {
            super(view);
            this.container = (FrameLayout) view;
        }
    }
}
