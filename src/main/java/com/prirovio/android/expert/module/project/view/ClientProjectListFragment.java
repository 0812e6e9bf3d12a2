/*
 * Shows a client's projects in a paged recycler list, topped by a header bar that leads to the
 * new-request screen. The base fragment drives loading through the refresh, initial-load and
 * load-more hooks, and each asks the presenter for projects starting at an offset. The presenter
 * answers through onProjectListLoadComplete, which passes the page to the recycler view, shows or
 * hides the header bar and may switch its arrow icon. The inner adapter reads the fragment's
 * projects list directly for both its count and its rows. Tapping a row opens one of two screens,
 * chosen by the project's status.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project.model.bean.Project;
import com.prirovio.android.expert.module.project.presenter.ClientProjectListPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClientProjectListFragment extends BaseRecyclerViewFragment<ClientProjectListPresenter>
        implements ClientProjectListPresenter.ClientProjectListCallback {
    private ClientProjectListAdapter adapter;
    /**
     * Shared by the fragment and the adapter. getDataCount and onBindDataViewHolder read this
     * field directly, so its size is the offset for the next page and its index order is the row
     * order.
     */
    private List<Project> projects = new ArrayList<>();
    /**
     * Set only in onCreateHeaderView. onProjectListLoadComplete dereferences this view and
     * iv_arrow_project, so that method relies on the header having been created first.
     */
    private View new_request_bar;
    private ImageView iv_arrow_project;

    public ClientProjectListFragment() {
    }

    @Override
    public ClientProjectListPresenter getPresenter() {
        return new ClientProjectListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("项目列表");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setAdapter(adapter = new ClientProjectListAdapter(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // A reload from the loading layout goes through the refresh path, which asks for the list
        // from offset 0.
        loadingLayout.setReloadingListener(() -> onRefreshRecyclerView());
    }

    @Override
    public void onRefreshRecyclerView() {
        // Offset 0 requests the list from its start.
        presenter.loadProjectList(0);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The offset is the number of projects already held. On a first load with an empty list
        // this is 0; with 20 projects held, the request starts at 20.
        presenter.loadProjectList(adapter.getDataCount());
        // The loading state is shown after the request has been issued.
        loadingLayout.onLoadingStart();
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // Appends the next page: with 10 projects held, the presenter is asked for projects
        // starting at 10.
        presenter.loadProjectList(adapter.getDataCount());
    }

    @Override
    protected List<View> onCreateHeaderView() {
        new_request_bar = LayoutInflater.from(context).inflate(R.layout.project_new_request_bar, null);
        iv_arrow_project = new_request_bar.findViewById(R.id.iv_arrow_project);
        // Opening the new-request screen also resets the arrow to the plain icon, replacing any
        // marker set in onProjectListLoadComplete.
        new_request_bar.setOnClickListener((v) -> {
            context.jumpContainerActivity(NewRequestFragment.class);
            iv_arrow_project.setBackgroundResource(R.drawable.icon_arrow_in);
        });
        List<View> headerViews = new ArrayList<>();
        headerViews.add(new_request_bar);
        return headerViews;
    }

    @Override
    protected List<View> onCreateFooterView() {
        return super.onCreateFooterView();
    }

    @Override
    public void onProjectListLoadComplete(boolean successMsg, boolean reload, boolean loadingMore, boolean clientPurchased, boolean newRequest, List<Project> projectList) {
        // This call receives reload first and successMsg second.
        kshRecyclerView.onLoadDataCompleted(reload, successMsg, projectList);
        // The header bar is visible only when the client has purchased; otherwise it takes no
        // space (GONE).
        new_request_bar.setVisibility(clientPurchased ? View.VISIBLE : View.GONE);
        // Only a true newRequest changes the arrow, to a circle marker. A false value leaves
        // whatever icon is already there, so the marker stays until the bar is tapped.
        if (newRequest) {
            iv_arrow_project.setBackgroundResource(R.drawable.bg_shape_circle);
        }
    }

    /**
     * The adapter is an inner class, so it binds from the fragment's projects list and uses the
     * fragment's context and resources.
     */
    class ClientProjectListAdapter extends BaseHeaderAdapter<ClientProjectListAdapter.ProjectViewHolder> {

        public ClientProjectListAdapter(Context context) {
            // The adapter's base receives the same list object that getDataCount and
            // onBindDataViewHolder read.
            super(context, projects);
        }

        @Override
        public int getDataCount() {
            return projects.size();
        }

        @Override
        public ProjectViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
            return new ProjectViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_client_project, null));
        }

        @Override
        public void onBindDataViewHolder(ProjectViewHolder projectViewHolder, int i) {
            Project project = projects.get(i);
            projectViewHolder.tv_project_name.setText(project.getProject_name());
            projectViewHolder.tv_desc_one.setText(project.getDesc_one());
            projectViewHolder.tv_desc_two.setText(project.getDesc_two());
            // Only the exact status "processing" takes this branch. Any other value, including
            // null, is shown as ended.
            if ("processing".equals(project.getStatus())) {
                projectViewHolder.tv_status.setText("进行中");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_project_in_process);
                projectViewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                projectViewHolder.tv_status.setTextColor(getResources().getColor(R.color.std_blue));
            } else {
                projectViewHolder.tv_status.setText("已结束");
                Drawable drawable = getResources().getDrawable(R.drawable.icon_project_completed);
                projectViewHolder.tv_status.setTextColor(getResources().getColor(R.color.paragraphText));
                projectViewHolder.tv_status.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            CPVImageLoader.getInstance().load(context, project.getImage_url()).into(projectViewHolder.iv_cover);
            // The notice dot follows the project's progress-notice flag each time the row is
            // bound.
            projectViewHolder.notice.setVisibility(project.isProject_progress_notice() ? View.VISIBLE : View.GONE);
            projectViewHolder.itemView.setOnClickListener((v) -> {
                // Only the view is hidden here; the project's flag is not changed, so if the row
                // is bound again the dot follows the flag once more.
                projectViewHolder.notice.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                // The key "project_id" matches CompetedTaskListFragment.ARG_PROJECT_ID, which
                // reads it in initArgument.
                bundle.putString("project_id", project.getProject_id());
                // The status is read again at tap time with the same test used for the label.
                // Processing projects open the progress screen; all others open the completed-task
                // list.
                if ("processing".equals(project.getStatus())) {
                    context.jumpContainerActivity(ProjectProgressFragment.class, bundle);
                } else {
                    context.jumpContainerActivity(CompetedTaskListFragment.class, bundle);
                }
            });
        }

        /**
         * Looks up each row's child views once, so binding does not search the layout again.
         */
        class ProjectViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_cover;
            public TextView tv_project_name;
            public View notice;
            public TextView tv_desc_one;
            public TextView tv_desc_two;
            public TextView tv_status;

            public ProjectViewHolder(View view) {
                super(view);
                iv_cover = view.findViewById(R.id.iv_cover);
                tv_project_name = view.findViewById(R.id.tv_project_name);
                notice = view.findViewById(R.id.notice);
                tv_desc_one = view.findViewById(R.id.tv_desc_one);
                tv_desc_two = view.findViewById(R.id.tv_desc_two);
                tv_status = view.findViewById(R.id.tv_status);
            }
        }
    }

}
