/*
 * Shows the service team of one project and the comments on it in a single refreshable list.
 * Refresh and first load both ask the presenter for the team data of the project id from the
 * bundle, and loading more does nothing. On success the list is rebuilt: the user's own comment,
 * if any, comes first, then the others. A header holding the employee list and a comment caption
 * is added, and a footer button for rating the team appears only when the rating right flag is 1.
 * That button opens the comment screen pre-filled with the user's earlier comment and score.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.adapter.ProjectEmployeeAdapter;
import com.prirovio.android.expert.module.project_new.model.ProjectComment;
import com.prirovio.android.expert.module.project_new.model.ProjectTeam;
import com.prirovio.android.expert.module.project_new.presenter.ProjectDetailTeamPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看项目维度详情，服务团队内容
 */
public class ProjectDetailTeamFragment extends BaseRecyclerViewFragment<ProjectDetailTeamPresenter> implements ProjectDetailTeamPresenter.ProjectDetailTeamCallback {

    /**
     * Rows for the recycler view; on each successful load this list is cleared and refilled, not
     * replaced.
     */
    private List<ProjectComment> mCommentList = new ArrayList<>();

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";

    private String proj_id;
    private String proj_name;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        proj_id = bundle.getString(ARG_PROJECT_ID);
        proj_name = bundle.getString(ARG_PROJECT_NAME);
    }

    @Override
    public ProjectDetailTeamPresenter getPresenter() {
        return new ProjectDetailTeamPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(proj_name);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(LinearLayoutManager.VERTICAL));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        kshRecyclerView.setAdapter(new CommentAdapter(context, new ArrayList<>()));

        // The empty state reuses the project search layout with another icon and no hint text; the
        // 200 dp height is converted to pixels first.
        View noDataView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView) noDataView.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView) noDataView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(noDataView, DeviceUtil.getPixelFromDip(context, 200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load send the same request, because the team data is fetched in one
        // call and the more-loading hook below is empty.
        presenter.onLoadServiceTeamData(ProjectDetailTeamFragment.this, proj_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.onLoadServiceTeamData(ProjectDetailTeamFragment.this, proj_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public void onLoadTeamDataCompleted(boolean success, ProjectTeam projectTeam) {
        if (success) {
            // Each successful load adds its header and footer again, so both are cleared first;
            // otherwise repeated refreshes would stack duplicate headers and buttons.
            kshRecyclerView.clearHeader();
            kshRecyclerView.clearFooter();
            mCommentList.clear();
            if (projectTeam != null) {
                if (projectTeam.getMy_comment() != null) {
                    // The user's own comment is placed ahead of the others, so one own comment
                    // plus three others gives four rows with the own comment on top.
                    mCommentList.add(projectTeam.getMy_comment());
                }
                if (projectTeam.getComment() != null) {
                    mCommentList.addAll(projectTeam.getComment());
                }
            }

            LinearLayout mHeader = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.header_service_team, null);
            RecyclerView recyclerView = (RecyclerView) mHeader.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new SimpleItemDecoration(LinearLayoutManager.VERTICAL));

            ProjectEmployeeAdapter adapter = new ProjectEmployeeAdapter(context, projectTeam == null ? null : projectTeam.getEmployees(), 1);
            recyclerView.setAdapter(adapter);
            TextView tv_team_comment = (TextView) mHeader.findViewById(R.id.tv_team_comment);
            // The caption is shown only when the other comments list is non-empty; the user's own
            // comment on its own does not make it visible.
            tv_team_comment.setVisibility((projectTeam != null && projectTeam.getComment() != null && projectTeam.getComment().size() != 0) ? View.VISIBLE : View.GONE);
            kshRecyclerView.addHeader(mHeader);

            // The rating button is added only when the rating right flag equals exactly 1; any
            // other value, or a null team, leaves the list without a footer.
            if (projectTeam != null && projectTeam.getRating_right() == 1) {
                View mFooter = LayoutInflater.from(context).inflate(R.layout.layout_custom_btn_blue, null);
                TextView btn_confirm_survey_report = (TextView) mFooter.findViewById(R.id.btn);
                btn_confirm_survey_report.setText("评价服务团队");
                // With no earlier comment of the user's, the comment screen is opened with empty
                // text and a score of 0.
                btn_confirm_survey_report.setOnClickListener(v ->
                        jumpCommentPrirovioTeam(proj_id,
                                projectTeam.getMy_comment() == null ? "" : projectTeam.getMy_comment().getComment(),
                                projectTeam.getMy_comment() == null ? 0f : projectTeam.getMy_comment().getRating()));
                kshRecyclerView.addFooter(mFooter);
            }
            kshRecyclerView.onLoadDataCompleted(true, true, mCommentList, false, true);
        } else {
            // A failed load hands over no list, and the header and footer from the previous
            // success stay, since they are only cleared on success.
            kshRecyclerView.onLoadDataCompleted(false, true, null, false, true);
        }
    }

    private void jumpCommentPrirovioTeam(String proj_id, String editComment, float editScore) {
        Bundle bundle = new Bundle();
        // These keys and the comment type 1 are what ProjectCommentFragment is opened with for
        // rating the team of this project.
        bundle.putInt("arg_comment_type", 1);
        bundle.putString("arg_comment_edit_comment", editComment);
        bundle.putFloat("arg_comment_team_score", editScore);
        bundle.putString("arg_comment_proj_id", proj_id);
        context.jumpContainerActivity(ProjectCommentFragment.class, bundle);
    }

    /**
     * Binds comment rows: each row shows the comment's creation date, its star rating and its
     * text. It keeps its own reference to the list it was built with and reads rows from it by
     * position.
     */
    private class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {
        private List<ProjectComment> mList;

        public CommentAdapter(Context context, List<ProjectComment> mList) {
            super(context, mList);
            this.mList = mList;
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_project_comment, null);
            return new CommentHolder(itemView);
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            ProjectComment projectComment = mList.get(position);
            holder.tv_date.setText(DateUtil.TransformDate(projectComment.getCreate_time()));
            holder.ratingBar.setRating(projectComment.getRating());
            holder.tv_comment.setText(projectComment.getComment());
        }

        public class CommentHolder extends RecyclerView.ViewHolder {
            private TextView tv_date, tv_comment;
            private RatingBar ratingBar;

            public CommentHolder(View itemView) {
                super(itemView);
                // The row is inflated without a parent, so it has no layout params of its own;
                // full-width params are set here so that each row spans the list.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
                tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            }
        }
    }
}
