/*
 * Shows one question and its answer cards in a refreshable list, for a question id and VIP flag
 * read from the arguments bundle. The question's text, date and answer count go into a header view
 * inflated once. The answers fill the adapter's list. Header and list are both filled from a
 * single presenter callback after each load. Tapping an answer opens its detail only for VIP users
 * or for answers related to the user. Anyone else gets a membership dialog, whose confirm button
 * asks the presenter to apply, with the outcome reported back through onApplyCommentVipCompleted.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.prirovio.android.expert.module.client.comment.bean.CommentCard;
import com.prirovio.android.expert.module.client.comment.bean.CommentQuestion;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertQuestionDetailListPresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

public class ExpertQuestionDetailListFragment extends BaseRecyclerViewFragment<ExpertQuestionDetailListPresenter> implements ExpertQuestionDetailListPresenter.ExpertQuestDetailListCallback {

    public static final String ARG_COMMENT_QUESTION_ID ="arg_comment_question_id";
    public static final String ARG_COMMENT_IS_VIP = "arg_comment_is_vip";


    private int id;
    private boolean isVip;
    /**
     * Backing list handed to CommentAdapter's constructor; onBindDataViewHolder reads cards back
     * through getDataList() rather than through this field.
     */
    private List<CommentCard> mCommentCardList=new ArrayList<>();
    private CommentAdapter mAdapter;
    /**
     * Header views captured in headerView(); they stay null until initKSHRecyclerView has run, and
     * onLoadQuestionDetailCompleted writes to them directly.
     */
    private TextView tv_ask_content, tv_date, tv_answers_count;
    /**
     * The cast requires HelperFactory to return a PicassoImageHelper for key 2, otherwise creating
     * the fragment throws ClassCastException.
     */
    private PicassoImageHelper mHelper = (PicassoImageHelper) HelperFactory.getHelper(2);

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt and getBoolean return 0 and false for absent keys, so missing arguments
        // load question 0 as a non-VIP user.
        id = arg.getInt(ARG_COMMENT_QUESTION_ID);
        isVip = arg.getBoolean(ARG_COMMENT_IS_VIP);
    }

    @Override
    public ExpertQuestionDetailListPresenter getPresenter() {
        return new ExpertQuestionDetailListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar bar) {
        bar.setTitleText("问题");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView mKSHRecycleView) {
        mKSHRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mKSHRecycleView.addItemDecoration(new SimpleItemDecoration(1));
        // Paging is off because one response carries every answer, which is also why
        // onLoadMoreDataForRecyclerView is empty.
        mKSHRecycleView.setLoadMoreable(false);
        // The header must exist before any load completes, since its text views are filled from
        // the load callback.
        mKSHRecycleView.addHeader(headerView());
        mKSHRecycleView.setAdapter(mAdapter = new CommentAdapter(context));
    }

    private View headerView() {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied.
        View header = LayoutInflater.from(context).inflate(R.layout.header_comment_question_detail, null);
        tv_ask_content = (TextView) header.findViewById(R.id.tv_ask_content);
        tv_date = (TextView) header.findViewById(R.id.tv_date);
        tv_answers_count = (TextView) header.findViewById(R.id.tv_answers_count);

        return header;
    }

    @Override
    public void onRefreshRecyclerView() {
        // Refresh and first load issue the same request with the same flag, so a refresh simply
        // reloads the whole question.
        presenter.loadQuestionDetail(this, id, true);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadQuestionDetail(this, id, true);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
    }

    @Override
    public void onLoadQuestionDetailCompleted(boolean success, boolean hasMore, CommentQuestion question) {
        // On failure the header keeps whatever it showed before; only the list is told about the
        // failure.
        if(success){
            Drawable image = getResources().getDrawable(R.drawable.icon_comment_ask_bubble);
            tv_ask_content.setText(SpanStyleHelper.setLeftImage(image, question.getContent()));
            // The count comes from the size of the returned list, e.g. three comments give "3个回答".
            tv_answers_count.setText(question.getComments().size() + "个回答");
            tv_date.setText(question.getCreate_time());
        }
        // A null question passes a null list, letting the recycler view handle the failed or empty
        // case.
        kshRecyclerView.onLoadDataCompleted(success, hasMore, question==null?null:question.getComments());
    }

    @Override
    public void onApplyCommentVipCompleted(boolean success, CommentVip result) {
        if(success){
            // Failure shows nothing; only a successful application produces the toast.
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }


    /*-------答案列表-------*/
    public class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {

        public CommentAdapter(Context context) {
            // Shares the fragment's list, so the fragment and adapter see the same cards.
            super(context, mCommentCardList);
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.layout_expert_comment_card, null));
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            // The base adapter's list is untyped here, hence the cast; a null entry returns before
            // any view is bound.
            CommentCard card = (CommentCard) getDataList().get(position);
            if(card == null){
                return;
            }

            //顾问编号
            holder.tv_expert_num.setText(card.getConsultant_id());
            //顾问描述
            holder.tv_expert_desc.setText(card.getConsultant_title());
            //点评内容
            holder.tv_content.setAllText2(card.getContent());
            //头像图片
            mHelper.loadImage(context, holder.iv_avatar, card.getConsultant_points_icon()
                    , R.drawable.icon_expert_comment_avatar, R.drawable.icon_expert_comment_avatar);

            // Tags, the more icon and the divider are hidden on every card in this screen.
            holder.container_tags.setVisibility(View.GONE);
            holder.tv_more.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);



            // The listener is reset on each bind and captures this card, so a recycled holder
            // always acts on its current card.
            holder.itemView.setOnClickListener(view->{
                if(isVip || card.isRelated_to_me()){
                    jumpDetail(card.getId());
                }else{
                    showBuyDialog();
                }
            });

        }
        /**
         * Caches the views of one answer card so binding avoids repeated findViewById calls.
         */
        protected class CommentHolder extends RecyclerView.ViewHolder {

            ImageView iv_avatar;//头像
            TextView tv_expert_num;//编号
            TextView tv_expert_desc;//顾问描述
            CollapsibleTexView tv_content;
            LinearLayout container_tags;//标签
            ImageView tv_more;//查看更多
            View divider;

            public CommentHolder(View itemView) {
                super(itemView);

                iv_avatar = (ImageView)itemView.findViewById(R.id.iv_avatar);
                tv_expert_num = (TextView)itemView.findViewById(R.id.tv_expert_num);
                tv_expert_desc = (TextView)itemView.findViewById(R.id.tv_expert_desc);
                tv_content = (CollapsibleTexView)itemView.findViewById(R.id.tv_content);
                container_tags = (LinearLayout)itemView.findViewById(R.id.container_tags);
                tv_more = (ImageView)itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }

        }
    }

    /**
     * The parameter shadows the question id field; it is the answer's id, not the question's.
     */
    private void jumpDetail(int id){
        Bundle bundle = new Bundle();
        bundle.putInt("arg_expert_comment_id", id);
        // Opens the comment detail screen in a container activity with the answer id in its
        // bundle.
        context.jumpContainerActivity(ExpertCommentDetailFragment.class, bundle);
    }



    /**
     * The price text fills %s with the string stored under key_client_comment_vip_hour; confirming
     * calls presenter.applyCommentVip, whose outcome arrives in onApplyCommentVipCompleted.
     */
    private void showBuyDialog() {
        DialogV2Util.showExpertCommentVipDialog(context, "开通会员"
                , String.format("30天会员权益，收费%s小时/人。\n会员权益为：查看“专家观点”栏目所有内容。", SharedPreferenceHelper.getString("key_client_comment_vip_hour"))
                , "取消", "确认费用，申请开通", ()-> presenter.applyCommentVip(this));

    }
}
