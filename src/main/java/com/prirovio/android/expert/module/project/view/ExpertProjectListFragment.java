/*
 * Shows an expert's tasks in a paged recycler list. Each row's action label, icon, badge and tap
 * target are chosen from the task's task_dynamic string. A refresh asks the presenter for tasks
 * from offset 0, while initial and load-more requests start at the adapter's current count.
 * onLoadExpertTaskCompleted passes each page to the recycler view. The adapter reads the
 * fragment's projectTasks list. Task details open for a result, and a returned result code of 100
 * refreshes the list from the start.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.presenter.ExpertProjectListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpertProjectListFragment extends BaseRecyclerViewFragment<ExpertProjectListPresenter>
        implements ExpertProjectListPresenter.ExpertProjectListCallback {

    private ExpertTaskAdapter adapter;
    /**
     * Read directly by the adapter for its count and rows; its size is the offset for the next
     * page.
     */
    private List<ProjectTask> projectTasks = new ArrayList<>();

    public ExpertProjectListFragment() {
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("项目进展");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setAdapter(adapter = new ExpertTaskAdapter(context));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // A reload from the loading layout goes through the initial-load path, so it also shows
        // the loading state and uses the current count as its offset.
        loadingLayout.setReloadingListener(() -> {
            onLoadDataForRecyclerView();
        });
    }

    @Override
    public void onRefreshRecyclerView() {
        presenter.loadExpertProjectList(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The offset is the number of tasks held: 0 when empty, or 15 when fifteen tasks are
        // already shown.
        presenter.loadExpertProjectList(adapter.getDataCount());
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Appends the next page from the current count.
        presenter.loadExpertProjectList(adapter.getDataCount());
    }

    @Override
    public ExpertProjectListPresenter getPresenter() {
        return new ExpertProjectListPresenter(this);
    }

    @Override
    public void onLoadExpertTaskCompleted(boolean successMsg, boolean reload, List<ProjectTask> data) {
        kshRecyclerView.onLoadDataCompleted(successMsg, reload, data);

    }

    class ExpertTaskAdapter extends BaseHeaderAdapter<ExpertTaskAdapter.ExpertTaskViewHolder> {
        public ExpertTaskAdapter(Context context) {
            super(context, projectTasks);
        }

        @Override
        public int getDataCount() {
            return projectTasks.size();
        }

        @Override
        public ExpertTaskViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
            return new ExpertTaskViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_expert_task, null));
        }

        @Override
        public void onBindDataViewHolder(ExpertTaskViewHolder holder, int i) {
            ProjectTask task = projectTasks.get(i);

            CPVImageLoader.getInstance().load(context, task.getImage_url()).into(holder.iv_avatar);
            holder.tv_task_code.setText(task.getTask_code());
            holder.tv_desc_one.setText(task.getDesc_one());
            holder.tv_desc_two.setText(task.getDesc_two());

            Drawable drawable = null;
            String action = "";
            // task_dynamic must not be null here, because a switch on a null String throws
            // NullPointerException.
            switch (task.getTask_dynamic()) {
                // Bridging tasks show the detail icon and the detail label.
                case "bridging":
                    drawable = getResources().getDrawable(R.drawable.icon_more_info);
                    action = "详情";
                    break;
                case "completed":
                    // Completed tasks show no action text and no icon.
                    drawable = null;
                    action = "";
                    break;
                default:
                    // Every value not matched above gets the communication icon and label.
                    drawable = getResources().getDrawable(R.drawable.icon_communication);
                    action = "交流方式";
                    break;
            }
            holder.tv_action.setText(action);
            holder.tv_action.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // The badge shows only for the exact value "willstart". That value falls to the
            // default case in both switches, so such a row shows the communication action and
            // opens the contact-info screen.
            holder.tv_will_start.setVisibility("willstart".equals(task.getTask_dynamic()) ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener((v) -> {
                // task_dynamic is read again at tap time, with the same non-null requirement as
                // the bind-time switch.
                switch (task.getTask_dynamic()) {
                    case "bridging":
                    case "consultant_reject":
                    // These three states open the task detail for a result, with request code 1.
                    // onActivityResult reacts to the result code only.
                    case "consultant_accept": {
                        Bundle bundle = new Bundle();
                        bundle.putString("task_id", task.getTask_id());
                        bundle.putString("task_code", task.getTask_code());
                        context.jumpContainerActivityForResult(ExpertTaskDetailFragment.class, bundle, 1);
                    }
                    break;
                    case "completed":
                        // Taps on completed tasks do nothing.
                        break;
                    default:
                        // All other states open the contact-info screen after a 100 ms delay,
                        // posted through a Handler on the thread that handles the tap.
                        new Handler().postDelayed(() -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("task_id", task.getTask_id());
                            context.jumpContainerActivity(ExpertTaskContactInfoFragment.class, bundle);
                        }, 100);
                        break;
                }

            });
        }

        class ExpertTaskViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avatar;
            public TextView tv_task_code;
            public TextView tv_desc_one;
            public TextView tv_desc_two;
            public TextView tv_action;
            public TextView tv_will_start;

            public ExpertTaskViewHolder(View view) {
                super(view);
                iv_avatar = view.findViewById(R.id.iv_avatar);
                tv_task_code = view.findViewById(R.id.tv_task_code);
                tv_desc_one = view.findViewById(R.id.tv_desc_one);
                tv_desc_two = view.findViewById(R.id.tv_desc_two);
                tv_action = view.findViewById(R.id.tv_action);
                tv_will_start = view.findViewById(R.id.tv_will_start);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request whose result code is 100 triggers a refresh from offset 0, whatever its
        // request code.
        if (resultCode == 100) {
            onRefreshRecyclerView();
        }
    }
}
