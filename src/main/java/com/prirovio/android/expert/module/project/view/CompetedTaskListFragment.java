/*
 * Lists the finished communications of one project as stacked label-and-value blocks. The project
 * is named by project_id in the arguments. Each load asks the presenter for that project's tasks
 * starting at an offset. The presenter answers through onGetCompletedTaskComplete, which passes
 * the page to the recycler view. In initKSHRecyclerView the recycler view is disabled and its
 * load-more is switched off. The adapter binds rows from the fragment's projectTasks list, which
 * is the same list handed to its constructor. Tapping a selectable expert bar opens that expert's
 * profile.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.presenter.CompletedTaskListPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CompetedTaskListFragment extends BaseRecyclerViewFragment<CompletedTaskListPresenter> implements
        CompletedTaskListPresenter.CompletedTaskListCallback {

    /**
     * ClientProjectListFragment stores the project id under this same literal key.
     */
    public static final String ARG_PROJECT_ID = "project_id";
    private CompletedTaskAdapter adapter;
    private String project_id;
    /**
     * Shared with the adapter. It is passed to the adapter's constructor, and onBindDataViewHolder
     * reads it by position.
     */
    private List<ProjectTask> projectTasks = new ArrayList<>();

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Read before any load, because every presenter call passes it.
        project_id = bundle.getString(ARG_PROJECT_ID);
    }

    @Override
    public CompletedTaskListPresenter getPresenter() {
        return new CompletedTaskListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("已结束的交流");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setAdapter(adapter = new CompletedTaskAdapter(context, projectTasks));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The recycler view is disabled and its load-more is switched off, so
        // onLoadDataForRecyclerView is the path left open for loading.
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.setLoadMoreable(false);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 requests the task list from its start.
        presenter.getCompletedTask(project_id, 0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The loading state starts before the request, unlike the project lists, which start it
        // after the call.
        kshRecyclerView.startLoading();
        // The offset is the number of tasks already held, which is 0 on a first load with an empty
        // list.
        presenter.getCompletedTask(project_id, adapter.getDataCount());
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getCompletedTask(project_id, adapter.getDataCount());
    }

    @Override
    public void onGetCompletedTaskComplete(boolean successMsg, boolean reload, List<ProjectTask> data, int loadCount) {
        // The page goes to the recycler view with successMsg first and reload second; loadCount is
        // not passed on.
        kshRecyclerView.onLoadDataCompleted(successMsg, reload, data);
    }

    class CompletedTaskAdapter extends BaseHeaderAdapter<CompletedTaskAdapter.TaskViewHolder> {
        /**
         * The untyped list is passed through to the base adapter; binding reads the fragment's
         * projectTasks list, which is the object given here in initKSHRecyclerView.
         */
        public CompletedTaskAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public TaskViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
            // Each holder owns a new KSHInfoView, created without a parent, that serves as the
            // whole row.
            return new TaskViewHolder(
                    new KSHInfoView(context));
        }

        @Override
        public void onBindDataViewHolder(TaskViewHolder holder, int position) {
            ProjectTask projectTask = projectTasks.get(position);
            // Holders are reused across rows, so earlier blocks are removed first; without this,
            // each bind would stack another block of five bars.
            holder.kshInfoView.removeAllInfoBlocks();
            List<KSHInfoView.InfoBar> infoBars = holder.kshInfoView.newInfoBlock();
            infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("约见人:")
                    .setValue(projectTask.getClient_contact_name())
                    .setSelectable(false)
                    .setValueGravity(Gravity.LEFT)
                    .builde());
            // The expert bar is the only bar that can be selected, and only when the task allows
            // showing expert details. In that case its text is orange.
            infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("专家:")
                    .setValue(projectTask.getConsultant_name())
                    .setSelectable(projectTask.isCan_consultant_detail_show())
                    .setTextColor(projectTask.isCan_consultant_detail_show()
                            ? R.color.std_orange
                            : -1)
                    .setValueGravity(Gravity.LEFT)
                    .builde());
            infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("交流方式:")
                    .setValue(projectTask.getCommunication_type())
                    .setSelectable(false)
                    .setValueGravity(Gravity.LEFT)
                    .builde());
            infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("交流时间:")
                    .setValue(projectTask.getCommunication_time())
                    .setSelectable(false)
                    .setValueGravity(Gravity.LEFT)
                    .builde());
            infoBars.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("满意度:")
                    .setValue(projectTask.getSatisfaction())
                    .setSelectable(false)
                    .setValueGravity(Gravity.LEFT)
                    .builde());
            holder.kshInfoView.addInfoBlock(infoBars);
            // init runs after the block has been added, so it sees all five bars.
            holder.kshInfoView.init();

            // The listener is replaced on every bind and captures this row's task, so a reused
            // holder opens the expert of the row now shown. The tapped content is not used.
            holder.kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
                @Override
                public void onInfoBarClick(String content) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("consultant_id", projectTask.getConsultant_id());
                    bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_OTHER);
                    context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
                }
            });

        }

        class TaskViewHolder extends RecyclerView.ViewHolder {
            public KSHInfoView kshInfoView;
            public TaskViewHolder(View view) {
                super(view);
                // The cast holds because onCreateDataViewHolder always builds the holder around a
                // KSHInfoView.
                kshInfoView = (KSHInfoView) view;
            }
        }
    }
}
