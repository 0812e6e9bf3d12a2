/*
 * Binds consultant task records to list rows that show three text lines and, depending on the task
 * status code, a set of action links and a contact line. Binding reads one ExpertDetailInfo per
 * position from the list given to the constructor and chooses the visible actions with a switch on
 * the status. Taps open other screens through the base adapter's context, with their arguments in
 * a Bundle. Status 7 offers a feedback link, 8 adds a payment link and a rating link, 12 shows
 * only the rating link, and any other status hides every action. A corner badge is then chosen
 * from the task tag.
 */
package com.prirovio.android.expert.module.project_new.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.pay.view.IncomePayDetailFragment;
import com.prirovio.android.expert.module.project_new.model.ExpertDetailInfo;
import com.prirovio.android.expert.module.project_new.view.ProjectCommentFragment;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.List;

public class ProjectConsultantTaskAdapter extends BaseHeaderAdapter<ProjectConsultantTaskAdapter.ConsultantTaskViewHolder> {
    /**
     * The same list object passed to the base adapter, kept here so binding can read items by
     * position; later changes the caller makes to that list are seen here too.
     */
    private List<ExpertDetailInfo> mInfoList;

    public ProjectConsultantTaskAdapter(Context context, List<ExpertDetailInfo> mList) {
        super(context, mList);
        this.mInfoList = mList;
    }

    @Override
    public ConsultantTaskViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout root's own size parameters, which is why
        // ConsultantTaskViewHolder sets match-parent width and wrap-content height itself.
        return new ConsultantTaskViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_project_consultant_task, null));
    }

    @Override
    public void onBindDataViewHolder(ConsultantTaskViewHolder holder, int position) {
        // Holders are recycled between positions, so each status branch below sets the visibility
        // of all five action and contact views itself rather than relying on a previous bind.
        ExpertDetailInfo info = mInfoList.get(position);
        holder.tv_line_1.setText(info.getProject_name());
        holder.tv_line_2.setText(info.getDesc_one());
        holder.tv_line_3.setText(info.getDesc_two());
        holder.tv_left.setVisibility(TextUtils.isEmpty(info.getPayment_str()) ? View.GONE : View.VISIBLE);
        // Status 7: only the left action shows, as a blue feedback link, and the divider and
        // fourth line appear to show the contact details.
        switch (info.getTask_status()) {
            case 7:
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.tv_middle.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                holder.divider_2.setVisibility(View.VISIBLE);
                holder.tv_line_4.setVisibility(View.VISIBLE);
                holder.tv_line_4.setText(info.getContact_detail());
                holder.tv_left.setTextColor(context.getResources().getColor(R.color.std_blue));
                holder.tv_left.setText("向示例项目经理反馈问题");
                holder.tv_left.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The feedback screen receives the task id appended to a fixed source message;
                    // for example, task 315 yields that prefix text followed by 315.
                    bundle.putString("additional_msg", "来源于项目ID" + info.getTask_id());
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                });
                break;
            // Status 8: the left action carries the payment status text and is hidden when that
            // text is empty, the middle action is the rating link, and the right action ends up
            // hidden by the last step of this branch.
            case 8:
                holder.tv_left.setVisibility(TextUtils.isEmpty(info.getPayment_str()) ? View.GONE : View.VISIBLE);
                holder.tv_middle.setVisibility(View.VISIBLE);
                holder.tv_right.setVisibility(View.VISIBLE);
                holder.divider_2.setVisibility(View.GONE);
                holder.tv_line_4.setVisibility(View.GONE);
                holder.tv_left.setTextColor(context.getResources().getColor(R.color.std_blue));
                // A rating of 0 shows the rate-the-client prompt in blue; a rating such as 4 shows
                // the rated text with 4 embedded, in paragraph colour.
                holder.tv_middle.setText(info.getRating() == 0 ? "评价客户" : "对客户评价" + info.getRating() + "分");
                holder.tv_middle.setTextColor(context.getResources().getColor(info.getRating() == 0 ? R.color.std_blue :
                        R.color.paragraphText));
                holder.tv_left.setText(info.getPayment_str());
                // Each of the four known payment texts gives the left link its own tap: the first
                // two show a toast with the expected payout time, the third opens the income
                // detail, and the fourth opens the withdrawal screen. Any other non-empty text
                // attaches no new listener.
                if (!TextUtils.isEmpty(info.getPayment_str()))
                    switch (info.getPayment_str()) {
                        case "酬劳支付中":
                            holder.tv_left.setOnClickListener(v -> {
                                context.showToast("进入支付流程，预计3天左右到账。");
                            });
                            break;
                        case "酬劳待支付":
                            holder.tv_left.setOnClickListener(v -> {
                                context.showToast("预计10个工作日内发放费用。");
                            });
                            break;
                        case "酬劳已支付":
                            // With no payment id the link gets no listener at all, so tapping does
                            // nothing; otherwise the id and the cash as a negative string go to
                            // IncomePayDetailFragment, e.g. task cash 200 is passed as "-200".
                            holder.tv_left.setOnClickListener(info.getPayment_id() == 0 ? null : v -> {
                                if (info.getPayment_id() != 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arg_income_payment_is", "" + info.getPayment_id());
                                    bundle.putString("arg_income_cash", "-" + info.getTask_cash());
                                    context.jumpContainerActivity(IncomePayDetailFragment.class, bundle);
                                }
                            });
                            break;
                        case "领取酬劳":
                            holder.tv_left.setOnClickListener(v -> {
                                context.jumpContainerActivity(GetMoneyFragment.class);
                            });
                            break;
                    }
                // Tapping the rating link opens the comment screen only when rating rights equal
                // 1; any other value makes the tap a no-op.
                holder.tv_middle.setOnClickListener(v -> {
                    if (info.getRating_right() == 1)
                        expertCommentConsultant(info.getTask_id(), info.getClient_id(), info.getComment(), info.getService_score());
                });
                holder.tv_right.setVisibility(View.GONE);
                break;
            // Status 12: the same rating link as in status 8 is the only action shown, with no
            // payment link, divider or contact line.
            case 12:
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_middle.setVisibility(View.VISIBLE);
                holder.tv_right.setVisibility(View.GONE);
                holder.divider_2.setVisibility(View.GONE);
                holder.tv_line_4.setVisibility(View.GONE);
                holder.tv_middle.setText(info.getRating() == 0 ? "评价客户" : "对客户评价" + info.getRating() + "分");
                holder.tv_middle.setTextColor(context.getResources().getColor(info.getRating() == 0 ? R.color.std_blue :
                        R.color.paragraphText));
                holder.tv_middle.setOnClickListener(v -> {
                    if (info.getRating_right() == 1)
                        expertCommentConsultant(info.getTask_id(), info.getClient_id(), info.getComment(), info.getService_score());
                });
                break;
            // Any other status hides every action, the divider and the contact line.
            default:
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_middle.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                holder.divider_2.setVisibility(View.GONE);
                holder.tv_line_4.setVisibility(View.GONE);
        }
        // The corner badge is set only for known tags; an empty or unknown tag shows no badge.
        holder.iv_right_top.setImageDrawable(null);
        if (!TextUtils.isEmpty(info.getTask_tag()))
            switch (info.getTask_tag()) {
                case "已预约":
                    holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_task_order));
                    break;
                case "已访谈":
                    holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable
                            .icon_task_interveiewd));
                    break;
                case "访谈中止":
                    holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_task_stop));
                    break;
                case "已付费":
                    holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_task_payed));
                    break;
                case "费用确认":
                    holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable
                            .icon_task_confirm_fee));
                    break;
            }
    }

    /**
     * Puts the task id, client id, existing comment text and service score into a Bundle with
     * comment type 2, then opens ProjectCommentFragment through the base adapter's context.
     */
    private void expertCommentConsultant(int task_id, int client_id, String comment, float serviceScore) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_comment_type", 2);
        bundle.putInt("arg_comment_proj_id", 2);
        bundle.putInt("arg_comment_task_id", task_id);
        bundle.putInt("arg_comment_client_id", client_id);
        bundle.putFloat("arg_comment_service_score", serviceScore);
        bundle.putString("arg_comment_edit_comment", comment);
        context.jumpContainerActivity(ProjectCommentFragment.class, bundle);
    }

    /**
     * Holds one row's views, looked up once when the row is inflated so that each bind only sets
     * values.
     */
    public class ConsultantTaskViewHolder extends RecyclerView.ViewHolder {
        View divider_left, divider_right;
        TextView tv_line_1, tv_line_2, tv_line_3, tv_line_4;
        TextView tv_left, tv_middle, tv_right;
        View divider_2;
        ImageView iv_right_top;

        public ConsultantTaskViewHolder(View itemView) {
            super(itemView);
            // Needed because the row was inflated without a parent, so it carries no size
            // parameters of its own.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_line_1 = itemView.findViewById(R.id.tv_line_1);
            tv_line_2 = itemView.findViewById(R.id.tv_line_2);
            tv_line_3 = itemView.findViewById(R.id.tv_line_3);
            tv_line_4 = itemView.findViewById(R.id.tv_line_4);
            divider_2 = itemView.findViewById(R.id.divider_2);
            tv_left = itemView.findViewById(R.id.tv_left);
            tv_middle = itemView.findViewById(R.id.tv_middle);
            tv_right = itemView.findViewById(R.id.tv_right);
            divider_left = itemView.findViewById(R.id.divider_left);
            divider_right = itemView.findViewById(R.id.divider_right);
            iv_right_top = itemView.findViewById(R.id.iv_right_top);
        }
    }
}
