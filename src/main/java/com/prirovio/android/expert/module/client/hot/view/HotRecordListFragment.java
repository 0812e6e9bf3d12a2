/*
 * Shows a paged list of HotRecord entries fetched through HotRecordListPresenter, one card per
 * record, and opens HotDetailFragment for the tapped record's topic. The base fragment drives the
 * flow through the refresh, first-load and load-more hooks, each of which asks the presenter for a
 * page. The presenter answers through onLoadHotRecord, which hands the record list to
 * kshRecyclerView. currentPage is the state shared by refresh and load-more.
 */
package com.prirovio.android.expert.module.client.hot.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.hot.presenter.HotRecordListPresenter;
import com.prirovio.android.expert.module.client.model.HotRecord;
import com.prirovio.android.expert.module.client.model.HotRecordData;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HotRecordListFragment extends BaseRecyclerViewFragment<HotRecordListPresenter> implements HotRecordListPresenter.HotRecordCallback {

    private RecordAdapter mAdapter;
    /**
     * 1-based page counter: refresh resets it to 1 and load-more increments it before asking, so
     * after a refresh the first load-more requests page 2.
     */
    private int currentPage = 1;

    @Override
    public void initKSHTitleView( KSHTitleBar kshTitleBar ) {
        kshTitleBar.setTitleText("购买记录");
    }

    @Override
    public void initKSHRecyclerView( KSHRecyclerView baseKSHRecyclerView ) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        baseKSHRecyclerView.setLayoutManager(manager);
        baseKSHRecyclerView.setPageSize(20);
        // Card spacing is 13dp converted to pixels, matching the side margins set in RecordHolder.
        baseKSHRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 13)));
        baseKSHRecyclerView.setAdapter(mAdapter = new RecordAdapter(context, new ArrayList<>()));
    }

    @Override
    public void onRefreshRecyclerView() {
        currentPage = 1;
        presenter.loadHotRecordList(this, true, currentPage);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load always requests page 1 and leaves currentPage untouched.
        presenter.loadHotRecordList(this, true, 1);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        currentPage ++;
        presenter.loadHotRecordList(this, true, currentPage);
    }

    @Override
    public HotRecordListPresenter getPresenter() {
        return new HotRecordListPresenter(this);
    }

    @Override
    public void onLoadHotRecord( boolean enableLoadMore, boolean firstReceive, HotRecordData response ) {
        // A null response hands a null list on; the two flags from the presenter pass through
        // unchanged.
        kshRecyclerView.onLoadDataCompleted(enableLoadMore, firstReceive, response == null? null: response.getList());
    }

    private class RecordAdapter extends BaseHeaderAdapter<RecordAdapter.RecordHolder> {

        /**
         * The same list object is given to the base adapter, so both see the same entries.
         */
        private List<HotRecord> list;

        public RecordAdapter( Context context, List<HotRecord> dataArrays ) {
            super(context, dataArrays);
            this.list = dataArrays;
        }

        @Override
        public RecordHolder onCreateDataViewHolder( ViewGroup parent, int viewType ) {
            // Inflated without a parent, which is why RecordHolder sets the item's layout params
            // itself.
            return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_record, null));
        }

        @Override
        public void onBindDataViewHolder( RecordHolder holder, int position ) {
            HotRecord record = list.get(position);
            // Null entries are skipped.
            if(record == null) return;
            // Holders are recycled, so rows from a previously bound record must be removed or they
            // would pile up.
            holder.ll_container.removeAllViews();
            List<String> contents = record.getContents();
            // Requires getContents() to be non-null with at least one entry; the first string
            // becomes the card title.
            holder.tv_title.setText(contents.get(0));
            // Each remaining string becomes its own row, e.g. three contents give one title and
            // two rows.
            for(int i = 1; i < contents.size(); i++){
                View view = LayoutInflater.from(context).inflate(R.layout.ll_container_hot_record, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_content);
                textView.setText(contents.get(i));
                holder.ll_container.addView(view);
            }

            holder.itemView.setOnClickListener(v -> {
                Bundle args = new Bundle();
                // The detail screen receives the record's topic id under "prirovio33id" and page
                // type 2, the same keys HotSearchListFragment uses.
                args.putInt("prirovio33id", record.getTopic_id());
                args.putInt("arg_page_type", 2);
                context.jumpContainerActivity(HotDetailFragment.class, args);
            });
        }

        protected class RecordHolder extends RecyclerView.ViewHolder {
            private TextView tv_title;
            private LinearLayout ll_container;
            public RecordHolder( View itemView ) {
                super(itemView);
                // Full width, wrapped height and 13dp left and right margins for every card.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DeviceUtil.getPixelFromDip(context, 13);
                layoutParams.setMargins(margin, 0,  margin,  0);
                itemView.setLayoutParams(layoutParams);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            }
        }
    }


}
