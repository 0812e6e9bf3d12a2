/*
 * Shows the list of projects waiting for a rating, with the title bar hidden and paging turned
 * off. The base recycler fragment drives loading: its first-load and pull-to-refresh hooks both
 * ask the presenter for the list, passing whether this is a refresh. The presenter answers through
 * onProjectListCompleted. That callback hands the project list to the recycler view and, after a
 * successful refresh, posts the rating count on the event bus for a tab label.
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
import com.prirovio.android.expert.module.project_new.presenter.ProjectWaitCommentPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 待评价
 */
public class ProjectWaitCommentFragment extends BaseRecyclerViewFragment<ProjectWaitCommentPresenter>
        implements ProjectWaitCommentPresenter.ProjectWaitCommentCallback {

    /**
     * List instance handed to the adapter at setup; nothing in this fragment adds to it directly.
     */
    private List<ProjectInfo> mList = new ArrayList<>();

    @Override
    public ProjectWaitCommentPresenter getPresenter() {
        return new ProjectWaitCommentPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // 7 dp gap between cards, converted to pixels for the current device.
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7.0F)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Paging is off, and the load-more hook below is left empty to match.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setAdapter(new ProjectOnProgressAdapter(context,mList,2));

        //没有咨询时
        View view = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) view.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) view.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        // The no-task icon with its hint text hidden replaces the default no-data view; the 200 dp
        // value is converted to pixels first.
        loadingLayout.setCustomNoDataView(view, DeviceUtil.getPixelFromDip(context, 200.0F));

    }

    @Override
    public void onRefreshRecyclerView() {
        // Pull-to-refresh passes true, which is the only case in which the result can update the
        // tab count.
        presenter.loadProjectCompletedList(this, true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load passes false, so its result never posts a tab count.
        presenter.loadProjectCompletedList(this, false);
    }

    @Override
    public void onProjectListCompleted(boolean success, boolean isRefresh, ProjectStatusPagerInfo pagerInfo) {
        // Example: a successful refresh with rating_count 3 posts "(3)". A zero count, a null
        // pagerInfo, a failed request or a first load posts nothing, and the tab text is left as
        // it was.
        if (success && isRefresh) {
            if (pagerInfo!=null && pagerInfo.getRating_count() != 0)
                EventBus.getDefault().post(new ProjectTabEvent("(" + pagerInfo.getRating_count() + ")"));
        }
        // Called on failure too, with the request's outcome, so the list stops its loading state;
        // a null pagerInfo passes a null list.
        kshRecyclerView.onLoadDataCompleted(success, true, pagerInfo==null? null : pagerInfo.getProject_list());
    }

}
