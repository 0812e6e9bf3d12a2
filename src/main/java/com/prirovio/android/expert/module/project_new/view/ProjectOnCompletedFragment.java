/*
 * Lists the user's ended projects, with no title bar and no loading of more pages. First load and
 * refresh both ask the presenter for the completed list and differ only in the boolean flag they
 * pass, and the result's project list is handed to the recycler view. When the presenter reports
 * success with the evaluate flag set and a non-zero rating count, the count is posted as a
 * ProjectTabEvent, which the project home shows on its awaiting-rating tab.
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
import com.prirovio.android.expert.module.project_new.presenter.ProjectOnCompletedPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已结束项目列表
 */
public class ProjectOnCompletedFragment extends BaseRecyclerViewFragment<ProjectOnCompletedPresenter> implements ProjectOnCompletedPresenter.ProjectOnCompletedCallback {

    /**
     * The adapter is built over this same list instance.
     */
    private List<ProjectInfo> mList = new ArrayList<>();

    @Override
    public ProjectOnCompletedPresenter getPresenter() {
        return new ProjectOnCompletedPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Items are spaced by 7 dp, converted to pixels.
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setLoadMoreable(false);
        // Same adapter as the in-progress tab, built with mode 1 here and 0 there.
        kshRecyclerView.setAdapter(new ProjectOnProgressAdapter(context, mList, 1));

        // The empty state uses the search layout with another icon, no hint, and a 200 dp height
        // converted to pixels.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) noDataView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) noDataView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh passes true and first load passes false; this flag is the only difference
        // between the two requests.
        presenter.loadProjectCompletedList(this, true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadProjectCompletedList(this, false);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onProjectListCompleted(boolean success,boolean ishaveEvaluate, ProjectStatusPagerInfo projectStatusPagerInfo) {

        // A count is posted only when all four conditions hold; a count of 5 posts "(5)", while a
        // zero count posts nothing and the tab keeps its last text.
        if (success &&  ishaveEvaluate && projectStatusPagerInfo != null && projectStatusPagerInfo.getRating_count() != 0) {
            EventBus.getDefault().post(new ProjectTabEvent("(" + projectStatusPagerInfo.getRating_count() + ")"));
        }

        // The request outcome is reported as success or failure; a null pager info hands over a null
        // list.
        kshRecyclerView.onLoadDataCompleted(success, true, projectStatusPagerInfo == null ? null : projectStatusPagerInfo.getProject_list());
    }
}
