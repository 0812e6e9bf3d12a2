/*
 * Shows every industry as a three-column grid of tappable labels and returns the one the user taps
 * to the calling screen. The presenter loads the page info both on the first load and on refresh,
 * and onLoadPageInfoCompleted passes the industry list from it to the recycler view, while the
 * adapter binds rows from dataList. The industry whose name equals the default name from the
 * arguments is drawn highlighted. Tapping a cell puts that IndustryDetail into the result intent,
 * sets result code 200 and finishes the host.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.viewpoint.model.IndustryDetail;
import com.prirovio.android.expert.module.viewpoint.model.IndustryPageInfo;
import com.prirovio.android.expert.module.viewpoint.presenter.IndustryAddPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleGridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：行业选择（全部行业列表）
 * 功能：点击一个行业后直接返回，返回结果为所选行业
 */
public class IndustryAddFragment extends BaseRecyclerViewFragment<IndustryAddPresenter> implements IndustryAddPresenter.IndustryAddCallback {
    /**
     * Key under which the chosen IndustryDetail is stored as a Serializable extra in the result
     * intent.
     */
    public static final String ARG_INDUSTRY_TAG = "arg_industry_tag";

    /**
     * The same list object is handed to IndustryAdapter, which reads its rows from it by position.
     */
    private List<IndustryDetail> dataList = new ArrayList<>();
    /**
     * Name of the industry to highlight, read from the arguments under the publish screen's key;
     * it may be null when the caller gave none.
     */
    private String default_industry;

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        default_industry = argument.getString(PublishViewpointFragment.ARG_PUBLISH_INDUSTRY_DEFAULT);
    }

    @Override
    public IndustryAddPresenter getPresenter() {
        return new IndustryAddPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("添加行业");
        titleBar.setLeftIcon(R.drawable.icon_arrow_left);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The three grid columns here match the span count given to SimpleGridItemDecoration and
        // the divide-by-three width in IndustryHolder.
        kshRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Paging and pull-to-refresh are both turned off, so the whole list comes from the single
        // page info request.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.addItemDecoration(new SimpleGridItemDecoration(3, DeviceUtil.getPixelFromDip(context, 6),
                DeviceUtil.getPixelFromDip(context, 6), DeviceUtil.getPixelFromDip(context, 12), true));
        kshRecyclerView.setAdapter(new IndustryAdapter(context));
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadPageInfo(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadPageInfo(this);
    }

    @Override
    public void onLoadPageInfoCompleted(boolean success, IndustryPageInfo pageInfo) {
        // If the page info is null, null is passed as the data so the recycler view gets no list
        // on that load.
        kshRecyclerView.onLoadDataCompleted(success, true, pageInfo == null ? null : pageInfo.getIndustry_list());
    }

    private class IndustryAdapter extends BaseHeaderAdapter<IndustryAdapter.IndustryHolder> {

        public IndustryAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public IndustryHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new IndustryHolder(LayoutInflater.from(context).inflate(R.layout.item_text_only, null));
        }

        @Override
        public void onBindDataViewHolder(IndustryHolder holder, int position) {
            // Null entries are skipped, so their cell keeps whatever text, colours and click
            // listener it had from an earlier binding.
            final IndustryDetail data = dataList.get(position);
            if(data == null) {
                return;
            }
            holder.tv_title.setText(data.getIndustry_name());
            // TextUtils.equals is null-safe, so a missing default matches only an item whose name
            // is also null.
            if(TextUtils.equals(default_industry, data.getIndustry_name())) {
                holder.tv_title.setTextColor(getResources().getColor(R.color.white));
                holder.itemView.setBackground(getResources().getDrawable(R.drawable.bg_blue_drak_small_corner));
            }else {
                holder.tv_title.setTextColor(getResources().getColor(R.color.right_title_blue));
                holder.itemView.setBackground(getResources().getDrawable(R.drawable.bg_corner_small_white));
            }

            // The lambda captures this row's data, so each click returns the industry bound at
            // that moment.
            holder.itemView.setOnClickListener((View v) -> {
                Bundle out = new Bundle();
                out.putSerializable(ARG_INDUSTRY_TAG, data);
                Intent intent = new Intent();
                intent.putExtras(out);
                // The result code is the literal 200, so the caller must check for 200 rather than
                // RESULT_OK.
                IndustryAddFragment.this.context.setResult(200, intent);
                IndustryAddFragment.this.context.finish();
            });
        }

        class IndustryHolder extends RecyclerView.ViewHolder {
            TextView tv_title;

            public IndustryHolder(View itemView) {
                super(itemView);
                // Cell width is the window width minus the pixel value returned for 48 dip,
                // divided by three. For example, with a 1080 px window and 144 px for the dip
                // value, each cell is (1080 - 144) / 3 = 312 px wide.
                int width = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 48)) / 3;
                itemView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_title = (TextView) itemView.findViewById(R.id.tv_content);
            }
        }
    }
}
