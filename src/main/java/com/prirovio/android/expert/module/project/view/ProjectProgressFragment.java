/*
 * Shows a project's progress as a header, followed by a list of per-expert tasks. The initial load
 * and pull-to-refresh both ask the presenter for the same project; loading more is turned off. The
 * presenter calls onProjectProgressLoadComplete, which passes the rows to the recycler view,
 * rebuilds the header from the expert and completed-task counts, and chooses the no-data image.
 * The adapter is built over the fragment's projectTasks list, and binding reads rows from that
 * same field by position. Taps on the header rows and on each item open other fragments, passing
 * the project or task ids.
 */
package com.prirovio.android.expert.module.project.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.expert.view.ExpertMarkFragment;
import com.prirovio.android.expert.module.expert.view.ExpertRecommendFragment;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.presenter.ProjectProgressPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProjectProgressFragment extends BaseRecyclerViewFragment<ProjectProgressPresenter> implements View.OnClickListener,
        ProjectProgressPresenter.ProjectProgressCallback {

    /**
     * Key read in initArgument. The ids passed onward use the literal "project_id" instead.
     */
    public static final String ARG_PROJECT_ID = "project_id";
    private String project_id;//项目进展详情id

    private ProjectAdapter adapter;
    /**
     * The same list object is given to the adapter and read directly in onBindDataViewHolder.
     */
    private List<ProjectTask> projectTasks = new ArrayList<>();
    private View header;
    private TextView tv_project_title;//项目进展头部title
    private TextView tv_expert_recommend;//推荐了几位专家
    private ImageView iv_arrow;//推荐了几位专家的箭头
    private TextView tv_completed_task;//已完成调研的数目
    private RelativeLayout rl_recommend_expert, rl_completed_task;//推荐专家及完成任务的header

    @Override
    public int getContentView() {
        return R.layout.fragment_project_progress;
    }

    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        project_id = args.getString(ARG_PROJECT_ID);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("项目进展");
    }

    /**
     * Inflates one header, wires both clickable rows to this fragment's onClick, and returns it as
     * a one-element list.
     */
    @Override
    protected List<View> onCreateHeaderView() {
        List<View> headers = new ArrayList<>();
        header = LayoutInflater.from(context).inflate(R.layout.header_project_progress, null);
        rl_recommend_expert = (RelativeLayout) header.findViewById(R.id.rl_expert_recommend);
        rl_completed_task = (RelativeLayout) header.findViewById(R.id.rl_completed_task);
        rl_recommend_expert.setOnClickListener(this);
        rl_completed_task.setOnClickListener(this);
        tv_project_title = (TextView) header.findViewById(R.id.tv_project_title);
        tv_expert_recommend = (TextView) header.findViewById(R.id.tv_expert_recommend);
        tv_completed_task = (TextView) header.findViewById(R.id.tv_completed_task);
        iv_arrow = (ImageView) header.findViewById(R.id.iv_arrow);
        headers.add(header);
        return headers;
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // The adapter is created here, and both refreshHeader and onProjectProgressLoadComplete
        // read it. This must therefore run before any load completes.
        kshRecyclerView.setAdapter(adapter = new ProjectAdapter(context, projectTasks));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Paging is off, so the empty onLoadMoreDataForRecyclerView is never needed.
        kshRecyclerView.setLoadMoreable(false);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Pull-to-refresh makes the same request as the first load.
        presenter.loadProjectProgress(project_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadProjectProgress(project_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    /**
     * Example: 3 experts and 0 completed show the arrow, hide the completed row, and read
     * "3位专家待您约见". 0 experts and 2 completed hide the arrow, remove the row listener, and read
     * "正在寻找专家" with "已完成访谈2次".
     */
    public void refreshHeader(String item, int expertSize, int compeletTastk) {
        tv_project_title.setText(item);
        // The header is hidden only when counts and list are all empty, and shown otherwise.
        if (expertSize + compeletTastk == 0 && adapter.getDataCount() == 0) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }

        // The recommend row is always shown. Only its clickability and text change with the
        // counts.
        rl_recommend_expert.setVisibility(View.VISIBLE);
        rl_completed_task.setVisibility(compeletTastk > 0 ? View.VISIBLE : View.GONE);
        // The text's enabled state follows the count, so zero experts show it disabled.
        tv_expert_recommend.setEnabled(expertSize > 0);
        //没有待约见的专家时推荐专家栏不可点击
        if (expertSize == 0) {
            // Removing the listener makes the row not clickable when no experts are waiting.
            // The listener is set again when the count later rises.
            rl_recommend_expert.setOnClickListener(null);
        } else {
            rl_recommend_expert.setOnClickListener(this);
        }
        // The arrow appears only when experts are waiting and no interview is done yet.
        if (expertSize > 0 && compeletTastk == 0) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
        String expertText;
        // Text priority: a waiting-expert count first, then "still searching" once interviews
        // exist, otherwise the default searching message.
        if (expertSize > 0) {
            expertText = expertSize + "位专家待您约见";
        } else if (compeletTastk > 0) {
            expertText = "正在寻找专家";
        } else {
            expertText = "项目经理正在为您寻找合适的专家";
        }
        tv_expert_recommend.setText(expertText);
        // The completed-task text is emptied when the count is zero, so a reused header does not
        // keep an old number.
        String comleteText = compeletTastk > 0 ? "已完成访谈" + compeletTastk + "次" : "";
        tv_completed_task.setText(comleteText);

    }

    @Override
    public void onProjectProgressLoadComplete(boolean flag, boolean dataErr, List<ProjectTask> data, String notice, String item, int expertSize, int compeletTastk) {
        // The rows are handed over before refreshHeader runs, and refreshHeader's hide check reads
        // adapter.getDataCount().
        kshRecyclerView.onLoadDataCompleted(flag, dataErr, data, true);
        refreshHeader(item, expertSize, compeletTastk);
        if (adapter.getDataCount() == 0) {
            // With no rows, the image depends on whether experts are waiting. The message text is
            // empty.
            loadingLayout.setNoDataView(expertSize > 0 ? R.drawable.icon_no_data_reserve : R.drawable.icon_no_data_searching, "");
            loadingLayout.showNoDataView(true);
            // bringToFront raises the recycler view above its siblings after the no-data view is
            // shown.
            kshRecyclerView.bringToFront();
        } else {
            loadingLayout.showNoDataView(false);
        }
    }

    @Override
    public ProjectProgressPresenter getPresenter() {
        return new ProjectProgressPresenter(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_expert_recommend:
                bundle.putString("project_id", project_id);
                context.onAction(new ExpertRecommendFragment(), bundle);
                break;
            case R.id.rl_completed_task:
                bundle.putString("project_id", project_id);
                context.onAction(new CompetedTaskListFragment(), bundle);
                break;
        }
    }

    @Override
    @Deprecated
    public void onProjectProgressNoticeLoadComplete(boolean flag, String notice, String item, int expertSize, int compeletTastk) {
    }

    /**
     * Binds one ProjectTask per row. The action label, icon and click targets all depend on the
     * task's task_dynamic string.
     */
    class ProjectAdapter extends BaseHeaderAdapter<ProjectAdapter.ProjectViewHolder> {

        public ProjectAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public ProjectViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, like the header.
            View view = LayoutInflater.from(context).inflate(R.layout.item_client_project_progress, null);
            return new ProjectViewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(ProjectViewHolder holder, int position) {
            // Reads the fragment's list rather than a copy held by the adapter.
            final ProjectTask item = projectTasks.get(position);
            CPVImageLoader.getInstance().load(context, item.getImage_url()).into(holder.iv_avatar);
            holder.tv_name.setText(item.getConsultant_name());
            holder.tv_desc_one.setText(item.getDesc_one());
            holder.tv_desc_two.setText(item.getDesc_two());
            // The "will start" tag appears only for the "willstart" state.
            holder.tv_will_start.setVisibility("willstart".equals(item.getTask_dynamic()) ? View.VISIBLE : View.GONE);
            if (item.getTask_dynamic() != null) {
                String tv_action_txt = "";
                Drawable drawable = null;
                // Picks the label and icon. The four scheduling states get the contact-method icon
                // and text, and "completed" gets the review icon and text. Any other value leaves
                // an empty label and a null drawable.
                switch (item.getTask_dynamic()) {
                    case "willstart":
                    case "started":
                    case "arranged":
                    case "rearranged":
                        drawable = getResources().getDrawable(R.drawable.icon_communication);
                        holder.tv_action.setVisibility(View.VISIBLE);
                        tv_action_txt = "交流方式";
                        break;
                    case "completed":
                        drawable = getResources().getDrawable(R.drawable.icon_comment);
                        holder.tv_action.setVisibility(View.VISIBLE);
                        tv_action_txt = "有奖评价";
                        break;
                }
                // The three negotiation states hide the action and clear its listener. Every other
                // value, unknown ones included, shows the label and icon chosen above.
                switch (item.getTask_dynamic()) {
                    case "consultant_reject":
                    case "bridging":
                    case "consultant_accept":
                        holder.tv_action.setVisibility(View.GONE);
                        holder.rl_action.setOnClickListener(null);
                        holder.itemView.setClickable(false);
                        break;
                    default:
                        holder.tv_action.setText(tv_action_txt);
                        holder.tv_action.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        //点击交流方式
                        holder.rl_action.setOnClickListener(v -> {
                            Bundle bundle1 = new Bundle();
                            //点击交流方式，判断状态
                            switch (item.getTask_dynamic()){
                                // A completed task opens the review screen with project, task and
                                // consultant ids and the name. Every other state opens the
                                // contact-info screen with only task_id.
                                case "completed":
                                    bundle1.putString("project_id",project_id);
                                    bundle1.putString("task_id",item.getTask_id());
                                    bundle1.putString("consultant_id",item.getConsultant_id());
                                    bundle1.putString("consultant_name",item.getConsultant_name());
                                    context.onAction(new ExpertMarkFragment(),bundle1,true,true);
                                    break;
                                default:
                                    bundle1.putString("task_id", item.getTask_id());
                                    context.onAction(new ProjectTaskContactInfoFragment(), bundle1, true, true);
                                    break;
                            }

                        });
                }
            } else {
                // A null state hides the action entirely, the same as the negotiation states.
                holder.tv_action.setVisibility(View.GONE);
                holder.rl_action.setOnClickListener(null);
                holder.itemView.setClickable(false);
            }

            // The row opens the expert profile only when the task allows it, with the reserve
            // button turned off. Otherwise the listener is cleared, so a recycled holder does not
            // keep a previous item's click.
            if (item.isCan_consultant_detail_show()) {
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("consultant_id", item.getConsultant_id());
                    bundle.putBoolean("show_reserve_button", false);
                    context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        /**
         * Looks up each child view once per inflated row, so binding does no findViewById calls.
         */
        class ProjectViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avatar;
            public TextView tv_action, tv_name, tv_desc_one, tv_desc_two, tv_will_start;
            public View rl_action;

            public ProjectViewHolder(View itemView) {
                super(itemView);
                iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
                tv_action = (TextView) itemView.findViewById(R.id.tv_action);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_desc_one = (TextView) itemView.findViewById(R.id.tv_desc_one);
                tv_desc_two = (TextView) itemView.findViewById(R.id.tv_desc_two);
                tv_will_start = (TextView) itemView.findViewById(R.id.tv_will_start);
                rl_action = itemView.findViewById(R.id.rl_action);
            }
        }
    }

}
