/*
 * Lists speech series in a paged recycler view under a hidden title bar; each card opens that
 * series' detail screen. Loads go through the presenter with offset 0 on refresh or first load,
 * and with the adapter's item count when loading more. Results arrive in onSeriesLoadCompleted,
 * which hands them straight to the recycler view. A blank 42 dp header sits above the first card.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.model.bean.Series;
import com.prirovio.android.expert.module.speech.presenter.SeriesListPresenter;
import com.prirovio.android.expert.std.adapter.Card3aAdapter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SeriesListFragment extends BaseRecyclerViewFragment<SeriesListPresenter> implements SeriesListPresenter.SeriesListCallback {

    private Card3aAdapter mAdapter;

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        mAdapter = Card3aAdapter.createAdapter(context, new ArrayList<Series>(), (position, data) -> new Card3aAdapter.ContentFiller.Builder()
                .setImageUrl(data.getSeries_img())
                .setTitle(data.getSeries_title())
                .setCenterContent1(data.getUser_count() + "位专家共" + data.getSeries_count() + "场演讲")
                .setBottomContent1("更新时间：" + DateUtil.TransformDate(data.getSeries_update_time()))
                .setOnItemClickListener((view) -> {
                    Bundle bundle = new Bundle();
                    // Passes the series id under ARG_SERIES_ID, which SeriesDetailFragment reads
                    // in initArgument.
                    bundle.putInt(SeriesDetailFragment.ARG_SERIES_ID, data.getSeries_id());
                    context.jumpContainerActivity(SeriesDetailFragment.class, bundle);
                })
                .build());
        // Blank view added as a header, so the first card starts 42 dp down.
        View blank = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 42));
        blank.setLayoutParams(layoutParams);
        kshRecyclerView.addHeader(blank);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        loadData(true);
        // Ends the refresh indicator right after the request is issued, not when results arrive.
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        loadData(true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        loadData(false);
    }

    private void loadData(boolean isRefresh) {
        // Refresh starts at offset 0, while load more continues from the adapter's current count;
        // with 20 items loaded, it requests from 20.
        presenter.loadSeriesListData(this, isRefresh ? 0 : mAdapter.getDataCount(), isRefresh);
    }

    @Override
    public SeriesListPresenter getPresenter() {
        return new SeriesListPresenter(this);
    }


    @Override
    public void onSeriesLoadCompleted(boolean isSuccess, boolean isRefresh, List<Series> seriesList) {
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, seriesList);
    }

}
