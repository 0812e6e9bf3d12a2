/*
 * Lists the projects in progress, with no title bar and no loading of more pages, and refresh and
 * first load make the same presenter call. Each result's project list is handed to the recycler
 * view. On any successful, non-null result the rating count is posted as a ProjectTabEvent for the
 * project home's awaiting-rating tab.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ProjectTabEvent;
import com.prirovio.android.expert.module.project_new.adapter.ProjectOnProgressAdapter;
import com.prirovio.android.expert.module.project_new.model.ProjectInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectStatusPagerInfo;
import com.prirovio.android.expert.module.project_new.presenter.ProjectOnProgressPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 进行中项目列表
 */
public class ProjectOnProgressFragment extends BaseRecyclerViewFragment<ProjectOnProgressPresenter> implements ProjectOnProgressPresenter.ProjectOnProgressCallback {

    private List<ProjectInfo> mList = new ArrayList<>();

    @Override
    public ProjectOnProgressPresenter getPresenter() {
        return new ProjectOnProgressPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setLoadMoreable(false);
        // Same adapter as the ended tab, built with mode 0 here.
        kshRecyclerView.setAdapter(new ProjectOnProgressAdapter(context, mList, 0));

        // The empty state uses the search layout with another icon, no hint, and a 200 dp height
        // converted to pixels.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) noDataView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) noDataView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load make the same request, since the more-loading hook below is
        // empty.
        presenter.loadOnProgress(this);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadOnProgress(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadProgressCompleted(boolean success, ProjectStatusPagerInfo projectStatusPagerInfo) {
        if (success && projectStatusPagerInfo != null) {
            // Unlike the ended tab, a zero count is posted too, so "(0)" is appended to the
            // awaiting-rating tab title.
            EventBus.getDefault().post(new ProjectTabEvent("(" + projectStatusPagerInfo.getRating_count() + ")"));
        }
        // Success is passed through as reported, and a null result hands over a null list.
        kshRecyclerView.onLoadDataCompleted(success, true, projectStatusPagerInfo == null ? null : projectStatusPagerInfo.getProject_list());
    }
}
