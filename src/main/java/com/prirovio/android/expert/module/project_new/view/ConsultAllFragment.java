/*
 * Shows the first tab of the consultation pager as a task list fed by ConsultAllPresenter.
 * initKSHRecyclerView sets up the layout, spacing, adapter and a custom empty view. The refresh
 * and load overrides ask the presenter for data. The presenter answers in
 * onLoadConsultantTaskCompleted, which hands the tasks to the list and posts tab counts over
 * EventBus; ConsultHomeFragment appends those counts to its tab titles.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ConsultantTaskTabEvent;
import com.prirovio.android.expert.module.project_new.adapter.ProjectConsultantTaskAdapter;
import com.prirovio.android.expert.module.project_new.model.ConsultantPageData;
import com.prirovio.android.expert.module.project_new.model.ExpertDetailInfo;
import com.prirovio.android.expert.module.project_new.presenter.ConsultAllPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultAllFragment extends BaseRecyclerViewFragment<ConsultAllPresenter> implements ConsultAllPresenter.ConsultAllCallback {

    /**
     * Passed to the adapter as its data list.
     */
    private List<ExpertDetailInfo> mTaskList = new ArrayList<>();

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public ConsultAllPresenter getPresenter() {
        return new ConsultAllPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        // The hosting pager screen has its own title bar, so this one is hidden.
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds a 7 dp gap between items, converted to pixels for the current device.
        recyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        recyclerView.setAdapter(new ProjectConsultantTaskAdapter(context, mTaskList));

        // Custom empty state: the no-task icon with the hint text hidden, handed to the loading
        // layout with a 200 dp size.
        View mNoChanceView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView mIcon = mNoChanceView.findViewById(R.id.iv_icon_no_chance);
        TextView mHint = mNoChanceView.findViewById(R.id.tv_hint);
        mIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        mHint.setVisibility(View.GONE);

        loadingLayout.setCustomNoDataView(mNoChanceView, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // true marks a refresh; onLoadDataForRecyclerView passes false for the plain load.
        presenter.loadConsultantList(this, true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadConsultantList(this, false);
    }

    @Override
    public void onLoadConsultantTaskCompleted(boolean success, boolean isFirst, ConsultantPageData data) {

        // Counts are posted only when the load succeeds and isFirst is false. Tab 1 gets the
        // payment count and tab 2 the rating count, each wrapped in brackets: a payment count of 3
        // becomes "(3)", which ConsultHomeFragment appends to its tab title.
        if (success && !isFirst) {
            EventBus.getDefault().post(new ConsultantTaskTabEvent(1, "(" + data.getPayment_count() + ")"));
            EventBus.getDefault().post(new ConsultantTaskTabEvent(2, "(" + data.getRating_count() + ")"));
        }
        // A null page passes a null task list; the second argument is always true here.
        kshRecyclerView.onLoadDataCompleted(success, true, data == null ? null : data.getTask_list());
    }
}
