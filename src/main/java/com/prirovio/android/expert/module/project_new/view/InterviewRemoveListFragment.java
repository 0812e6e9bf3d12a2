/*
 * Shows the experts removed from one project, loaded through InterviewRemoveListPresenter using
 * the project id taken from the fragment arguments. The first load and every refresh ask for the
 * whole list in one request, so there is no paging. onLoadV2DataCompleted passes only the removed
 * part of the response to the recycler view. Each row shows a letter badge colored by the first
 * character of the expert mark, or of the company when the mark is "暂无". Rows with task status 6
 * also get buttons to request an interview or to undo the removal. A successful undo deletes that
 * row locally by the position it was bound at.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project_new.model.InterviewDataInfo;
import com.prirovio.android.expert.module.project_new.model.ProjectInterView;
import com.prirovio.android.expert.module.project_new.presenter.InterviewRemoveListPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class InterviewRemoveListFragment extends BaseRecyclerViewFragment<InterviewRemoveListPresenter> implements InterviewRemoveListPresenter.InterviewRemoveListCallback {
    private ProjectInterviewAdapter adapter;
    public static final String ARG_PROJECT_ID = "arg_project_id";
    /**
     * Project id read in initArgument. It is passed unchanged to every load and to the interview
     * request.
     */
    private String proj_id;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // The bundle must be non-null here. getString gives null when the key is absent, and that
        // null then goes to the presenter.
        proj_id = bundle.getString(ARG_PROJECT_ID);
    }

    @Override
    public InterviewRemoveListPresenter getPresenter() {
        // Builds a presenter with this fragment as its callback, so presenter results come back
        // through the on...Completed methods below.
        return new InterviewRemoveListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("被移除的专家");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7)));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // Result code 200 is set before any finish, even if nothing changes, so the caller always
        // reloads when this screen closes.
        context.setResult(200, new Intent());
        // The adapter stores this same list as mList, and binding reads rows from mList.
        adapter = new ProjectInterviewAdapter(context, new ArrayList<>());
        kshRecyclerView.setAdapter(adapter);
        // Empty-state view, inflated without a parent. Its hint text is hidden, and it is given a
        // height of 200dp through loadingLayout.
        View empty = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        ((ImageView)empty.findViewById(R.id.iv_icon_no_chance)).setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        ((TextView)empty.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(empty, DeviceUtil.getPixelFromDip(context,200));
    }

    @Override
    public void onRefreshRecyclerView() {
        // A refresh asks for the full list again, with no offset.
        presenter.loadInterviewAllData(this,proj_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load uses the same request as a refresh.
        presenter.loadInterviewAllData(this,proj_id);
    }

    /**
     * Left empty because a single request already returns every row.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onSubmitInterviewCompleted(boolean success) {
        // A failed submit shows no message.
        if (success){
            showToast("您的要求已提交");
        }
    }

    @Override
    public void onAddRecommendCompleted(boolean success, int position) {
        if (success){
            // position is the index the row had when it was bound, handed to addRecommend and
            // returned here.
            adapter.getDataList().remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so their click lambdas capture their new
            // indices. For example, if row 2 of 5 is removed, rows 3 and 4 become 2 and 3, and
            // their "取消移除" buttons then pass 2 and 3.
            adapter.notifyItemRangeChanged(position,adapter.getDataCount());

        }
    }

    @Override
    public void onLoadV2DataCompleted(boolean success, InterviewDataInfo obj) {
        // Passes true for both flags whatever success is. The list is null when obj or its remove
        // part is null.
        kshRecyclerView.onLoadDataCompleted(true,true,obj == null || obj.getRemove() == null ? null : obj.getRemove().getList());
    }

    public class ProjectInterviewAdapter extends BaseHeaderAdapter<ProjectInterviewAdapter.InterviewHolder> {
        private List<ProjectInterView> mList;

        public ProjectInterviewAdapter(Context context, List<ProjectInterView> dataList) {
            super(context, dataList);
            mList = dataList;
        }

        @Override
        public InterviewHolder onCreateDataViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the holder constructor sets its layout params
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_project_interview, null);
            return new InterviewHolder(view);
        }

        @Override
        public void onBindDataViewHolder(InterviewHolder interviewHolder, int i) {
            ProjectInterView projectInterView = mList.get(i);
            interviewHolder.tv_line_1.setText("专家代号：" + projectInterView.getConsultant_mark());
            interviewHolder.tv_line_2.setText(projectInterView.getDesc_one());
            interviewHolder.tv_line_3.setText(projectInterView.getDesc_two());
            // Picks the badge source. If the mark equals "暂无", it uses the first character of the
            // company, or "" when the company is empty. Otherwise it uses the whole mark.
            // getFirstChar's result is then lowercased, so the switch only needs lowercase cases.
            String firstChar = StringUtil.getFirstChar(TextUtils.equals(projectInterView.getConsultant_mark(),"暂无") ? (
                    TextUtils.isEmpty(projectInterView.getCompany()) ? "" : projectInterView.getCompany().substring(0, 1)) : projectInterView.getConsultant_mark()).toLowerCase();
            // Ten backgrounds repeat every ten letters: a, k and u share one, b, l and v share the
            // next, and so on through j and t. A letter always shows in uppercase.
            switch (firstChar) {
                case "a":
                    interviewHolder.tv_abc.setText("A");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "b":
                    interviewHolder.tv_abc.setText("B");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "c":
                    interviewHolder.tv_abc.setText("C");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "d":
                    interviewHolder.tv_abc.setText("D");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "e":
                    interviewHolder.tv_abc.setText("E");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "f":
                    interviewHolder.tv_abc.setText("F");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "g":
                    interviewHolder.tv_abc.setText("G");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "h":
                    interviewHolder.tv_abc.setText("H");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "i":
                    interviewHolder.tv_abc.setText("I");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "j":
                    interviewHolder.tv_abc.setText("J");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "k":
                    interviewHolder.tv_abc.setText("K");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "l":
                    interviewHolder.tv_abc.setText("L");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "m":
                    interviewHolder.tv_abc.setText("M");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "n":
                    interviewHolder.tv_abc.setText("N");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "o":
                    interviewHolder.tv_abc.setText("O");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "p":
                    interviewHolder.tv_abc.setText("P");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                case "q":
                    interviewHolder.tv_abc.setText("Q");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                    break;
                case "r":
                    interviewHolder.tv_abc.setText("R");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                    break;
                case "s":
                    interviewHolder.tv_abc.setText("S");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                    break;
                case "t":
                    interviewHolder.tv_abc.setText("T");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                    break;
                case "u":
                    interviewHolder.tv_abc.setText("U");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                    break;
                case "v":
                    interviewHolder.tv_abc.setText("V");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
                case "w":
                    interviewHolder.tv_abc.setText("W");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                    break;
                case "x":
                    interviewHolder.tv_abc.setText("X");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                    break;
                case "y":
                    interviewHolder.tv_abc.setText("Y");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                    break;
                case "z":
                    interviewHolder.tv_abc.setText("Z");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                    break;
                default:
                    // Any other first character is shown as-is, already lowercased, on the same
                    // background used for b. For example, "7" shows "7", and an empty firstChar
                    // shows nothing.
                    interviewHolder.tv_abc.setText(!TextUtils.isEmpty(firstChar) ? firstChar.substring(0, 1) : "");
                    interviewHolder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                    break;
            }
            // Read once per bind and captured by the row's click lambda below.
            int task_status = projectInterView.getTask_status();
            // Only status 6 sets up the buttons. Other statuses hide them and drop their
            // listeners.
            if (task_status == 6) {
                // Offer to request an interview or to cancel the removal
                interviewHolder.tv_left.setVisibility(View.GONE);
                // Only the right button and tv_middle are turned on for this status.
                interviewHolder.tv_right.setVisibility(View.VISIBLE);
                // The divider is hidden here and set visible again further down, so it ends up
                // visible for status 6.
                interviewHolder.divider.setVisibility(View.GONE);
                interviewHolder.tv_middle.setVisibility(View.VISIBLE);
                interviewHolder.tv_middle.setText("请安排访谈");
                interviewHolder.tv_middle.setTextColor(getResources().getColor(R.color.std_blue));
                // One tap sends two presenter calls. The first passes the consultant id and task
                // id as strings; the second passes a text message built from the project id and
                // task id.
                interviewHolder.tv_middle.setOnClickListener(v -> {
                    presenter.commitFeedbackAboutInterview(InterviewRemoveListFragment.this,proj_id,""+projectInterView.getConsultant_id(),""+projectInterView.getTask_id(),"");
                    presenter.commitFeedback(InterviewRemoveListFragment.this,"要求安排专家访谈,project_id="+proj_id+"taskId="+projectInterView.getTask_id());
                });
                interviewHolder.divider.setVisibility(View.VISIBLE);
                interviewHolder.tv_right.setText("取消移除");
                interviewHolder.tv_right.setTextColor(getResources().getColor(R.color.std_blue));
                interviewHolder.tv_right.setOnClickListener(v -> {
                    // Passes the bound index i so onAddRecommendCompleted can remove this exact
                    // row.
                    presenter.addRecommend(InterviewRemoveListFragment.this,projectInterView.getTask_id(),i);
                });
            } else {
                // Holders are recycled, so the listeners are cleared here. Otherwise a row bound
                // earlier with status 6 could keep firing its interview or undo action under a
                // different status.
                interviewHolder.tv_middle.setOnClickListener(null);
                interviewHolder.tv_right.setOnClickListener(null);
                interviewHolder.tv_middle.setVisibility(View.GONE);
                interviewHolder.tv_right.setVisibility(View.GONE);
                interviewHolder.divider.setVisibility(View.GONE);
            }

            // Set on every bind, which replaces the previous listener. Taps on rows with status 8
            // or 12 do nothing. Any other status opens ExpertDetailFragment, with the task id as a
            // string under "arg_expert_task_id".
            interviewHolder.itemView.setOnClickListener(v-> {
                if (task_status != 8 && task_status !=12) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_expert_task_id", "" + projectInterView.getTask_id());
                    context.jumpContainerActivity(ExpertDetailFragment.class, bundle);
                }
            });
        }

        /**
         * Holds the row views looked up once, so binding does not repeat the findViewById calls.
         */
        public class InterviewHolder extends RecyclerView.ViewHolder {
            TextView tv_abc;
            TextView tv_line_1;
            TextView tv_line_2;
            TextView tv_line_3;
            TextView tv_left;
            TextView tv_middle;
            TextView tv_right;
            View divider;

            public InterviewHolder(View itemView) {
                super(itemView);
                // The view was inflated with no parent, so width is forced to MATCH_PARENT here
                // and height to WRAP_CONTENT.
                itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv_abc = itemView.findViewById(R.id.tv_abc);
                tv_line_1 = itemView.findViewById(R.id.tv_line_1);
                tv_line_2 = itemView.findViewById(R.id.tv_line_2);
                tv_line_3 = itemView.findViewById(R.id.tv_line_3);
                divider = itemView.findViewById(R.id.divider_ver);
                tv_left = itemView.findViewById(R.id.tv_left);
                tv_middle = itemView.findViewById(R.id.tv_middle);
                tv_right = itemView.findViewById(R.id.tv_right);
            }
        }
    }

    @Override
    public void onCommitFeedback(boolean success){

    }
}
