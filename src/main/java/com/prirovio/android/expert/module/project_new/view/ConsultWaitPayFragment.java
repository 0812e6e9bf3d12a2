/*
 * Shows a pull-to-refresh list of consultant tasks loaded by ConsultWaitPayPresenter. The
 * presenter reports back through onLoadConsultantTaskCompleted. The title bar is hidden, and an
 * empty-state view with a task icon is installed. Both the first load and a refresh call the same
 * presenter method and differ only in the refresh flag. Paging is not handled. After a successful
 * refresh with a non-zero payment count, the count is posted on the EventBus so a tab label can
 * show it.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.text.TextUtils;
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
import com.prirovio.android.expert.module.project_new.presenter.ConsultWaitPayPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConsultWaitPayFragment extends BaseRecyclerViewFragment<ConsultWaitPayPresenter> implements ConsultWaitPayPresenter.ConsultWaitPayCallback {
    /**
     * This exact list instance is handed to the adapter in initKSHRecyclerView, so the field must
     * not be reassigned.
     */
    private List<ExpertDetailInfo> mTaskList = new ArrayList<>();

    @Override
    public ConsultWaitPayPresenter getPresenter() {
        return new ConsultWaitPayPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleView) {
        titleView.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.setAdapter(new ProjectConsultantTaskAdapter(context, mTaskList));
        // The view is inflated with a null parent, so its height comes from the 200dp passed to
        // setCustomNoDataView below.
        View no_data = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ImageView iv_icon = (ImageView) no_data.findViewById(R.id.iv_icon_no_chance);
        iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView)no_data.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(no_data, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // The second argument is the refresh flag; the same method also serves the initial load
        // below with false.
        presenter.loadConsultantList(this, true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadConsultantList(this, false);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() { }


    @Override
    public void onLoadConsultantTaskCompleted(boolean resultTag, boolean isRefresh, ConsultantPageData consultantPageData) {
        // The tab count is posted only on a successful refresh. For example, a payment count of
        // "3" posts tab index 1 with the text "(3)", while "0" posts nothing.
        if (resultTag && isRefresh){ //判断刷新操作+提示更新tab上待办数量
            if (!TextUtils.equals(consultantPageData.getPayment_count(), "0")){
                EventBus.getDefault().post(new ConsultantTaskTabEvent(1, "(" + consultantPageData.getPayment_count() + ")"));
            }
        }
        // A null page yields a null list; the result flag tells the list view whether the load
        // failed.
        kshRecyclerView.onLoadDataCompleted(resultTag, true, consultantPageData == null ? null : consultantPageData.getTask_list());
    }
}
