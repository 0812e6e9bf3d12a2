/*
 * Shows a paged list of new requests in a recycler view. initKSHRecyclerView creates the adapter
 * over the shared newRequests list, attaches it and starts the first load. Loads and load-more
 * pass the adapter's current item count as the offset, while pull-to-refresh passes 0.
 * onNewRequestLoaded passes each result, with its success and canLoadMore flags, straight to
 * kshRecyclerView. Rows flagged show_detail open ProjectProgressFragment for their project id.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project.model.bean.NewRequest;
import com.prirovio.android.expert.module.project.presenter.NewRequestPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家新请求的fragment类
 */

public class NewRequestFragment extends BaseRecyclerViewFragment<NewRequestPresenter> implements
        NewRequestPresenter.NewRequestCallback {

    /**
     * This same list instance is handed to the adapter's constructor as its data list.
     */
    private List<NewRequest> newRequests = new ArrayList<>();
    private NewRequestAdapter adapter;

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("新请求");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        adapter = new NewRequestAdapter(context);
        kshRecyclerView.setAdapter(adapter);
        kshRecyclerView.setLoadingLayout(this.loadingLayout);
        // The first load runs after the adapter is assigned, because onLoadDataForRecyclerView
        // reads adapter.getDataCount().
        onLoadDataForRecyclerView();
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 asks for the list again from its first item.
        presenter.loadNewRequests(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        kshRecyclerView.startLoading();
        // The offset is the number of items already held. For example, with 20 rows loaded, the
        // next request starts at 20. startLoading is called only on this path, not on refresh or
        // load-more.
        presenter.loadNewRequests(adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.loadNewRequests(adapter.getDataCount());
    }

    @Override
    public NewRequestPresenter getPresenter() {
        return new NewRequestPresenter(this);
    }

    @Override
    public void onNewRequestLoaded(boolean isSuccess, boolean canLoadMore, List<NewRequest> datas) {
        // Merging datas into the list and deciding whether more pages can load are left to
        // kshRecyclerView.
        kshRecyclerView.onLoadDataCompleted(isSuccess, canLoadMore, datas);
    }

    public class NewRequestAdapter extends BaseHeaderAdapter<NewRequestAdapter.NewRequestViewHolder> {
        public NewRequestAdapter(Context context) {
            super(context, newRequests);
        }
        @Override
        public NewRequestViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new NewRequestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_new_request, null));
        }
        @Override
        public void onBindDataViewHolder(NewRequestViewHolder holder, int position) {
            // getDataList is cast per item to NewRequest, so the list must hold only NewRequest
            // objects.
            NewRequest newNotice = (NewRequest) this.getDataList().get(position);
            holder.tv_title.setText(newNotice.getTitle());
            holder.tv_desc_one.setText(newNotice.getDesc_one());
            holder.tv_desc_two.setText(newNotice.getDesc_two());
            holder.rl_show_detail.setVisibility(newNotice.isShow_detail() ? View.VISIBLE : View.GONE);
            CPVImageLoader.getInstance().load(context, newNotice.getImage_url()).into(holder.iv_image);
            // Holders are reused, so the listener and clickable state are set again on every bind.
            // Without this, a row without detail could keep a listener from an earlier row.
            if(newNotice.isShow_detail()){
                holder.itemView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("project_id", newNotice.getProject_id());
                    context.jumpContainerActivity(ProjectProgressFragment.class, bundle);
                });
            }else{
                holder.itemView.setOnClickListener(null);
            }
            holder.itemView.setClickable(newNotice.isShow_detail());
        }
        /**
         * Finds each row's views once when the holder is created, so binding only sets values.
         */
        public class NewRequestViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_title, tv_desc_one, tv_desc_two;
            public ImageView iv_image;
            public View rl_show_detail;
            public NewRequestViewHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_desc_one = (TextView) itemView.findViewById(R.id.tv_desc_one);
                tv_desc_two = (TextView) itemView.findViewById(R.id.tv_desc_two);
                rl_show_detail = itemView.findViewById(R.id.rl_show_detail);
            }
        }
    }
}
