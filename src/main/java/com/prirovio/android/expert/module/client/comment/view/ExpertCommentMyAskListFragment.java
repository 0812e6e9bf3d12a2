/*
 * Shows the user's own questions, each with its expert answers nested in an inner list, in a
 * pull-to-refresh list with paging turned off. The presenter fetches the data, and
 * onLoadAskListCompleted marks long answer lists as collapsed before handing them to the recycler
 * view. weeklyCount is shared by the title bar's ask button, the ask and detail pages, and
 * onActivityResult. The button opens the ask page directly, or behind a warning dialog once two
 * questions have been asked this week. A 200 result from a launched page updates weeklyCount and
 * reloads the list.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.comment.bean.CommentAnswer;
import com.prirovio.android.expert.module.client.comment.bean.CommentAsk;
import com.prirovio.android.expert.module.client.comment.bean.CommentAskAllInfo;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentMyAskListPresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.PicassoImageHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */
public class ExpertCommentMyAskListFragment extends
        BaseRecyclerViewFragment<ExpertCommentMyAskListPresenter> implements ExpertCommentMyAskListPresenter.ExpertCommentMyAskListCallback {

    /**
     * Keys read in initArgument, so the bundle that opens this fragment should carry the weekly
     * question count and the VIP flag.
     */
    public static final String ARG_COMMENT_WEEKLY_COUNT = "arg_comment_weekly_count";
    public static final String ARG_IS_COMMENT_VIP = "arg_comment_is_vip";
    /**
     * Request code for the ask page; onActivityResult compares against it to decide how
     * weeklyCount is updated.
     */
    public static final int ARG_ASK_RESULT_CODE_ = 1;
    /**
     * Backing list that AskListAdapter receives in its constructor.
     */
    private List<CommentAsk> askList = new ArrayList<>();
    /**
     * Questions asked this week. It decides whether the ask button warns first, and it is
     * forwarded to both the ask page and the detail page.
     */
    private int weeklyCount;
    private AskListAdapter mAdapter;
    /**
     * Image loader that AnswerCardAdapter uses to fill expert avatars.
     */
    private PicassoImageHelper mHelper =
            (PicassoImageHelper) HelperFactory.getHelper(2);
    private boolean isVip;

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        // Bundle.getInt and getBoolean fall back to 0 and false when a key is absent, so a missing
        // count lets the user ask without the dialog.
        weeklyCount = argument.getInt(ARG_COMMENT_WEEKLY_COUNT);
        isVip = argument.getBoolean(ARG_IS_COMMENT_VIP);
    }

    @Override public ExpertCommentMyAskListPresenter getPresenter() {
        return new ExpertCommentMyAskListPresenter(this);
    }

    @Override public boolean autoLoad() {
        // Auto-loads only before the adapter exists or while it holds no data, so returning to a
        // filled list does not fetch again.
        return mAdapter == null || mAdapter.getDataCount() == 0;
    }

    @Override public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("我的问答");
        kshTitleBar.setRightInfo("提问", R.color.comment_paragraph_blue,
                R.drawable.icon_comment_title_ask_bg);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override public boolean onLeftAreaClick() {
                return false;
            }

            @Override public void onRightAreaClick() {
                // With a count of 0 or 1 the ask page opens directly. At 2 or more a dialog
                // appears first, and only its right button continues to the ask page; the left and
                // middle buttons do nothing.
                if (weeklyCount < 2) {
                    jumpAskPage();
                } else {
                    DialogV2Util.showDialog(context, "提示", "本周您已提问至少2次，新问题将交由凯盛项目组跟进处理。继续提问吗？", "取消", "", "继续提问",
                            new DialogV2Util.OnDialogClick3Listener() {
                                @Override public void onRight() {
                                    jumpAskPage();
                                }

                                @Override public void onLeft() {

                                }

                                @Override public void onMiddle() {
                                }
                            }, false, false);
                }

            }
        });
    }

    @Override public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.addItemDecoration(
                new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9), false, false,
                        R.color.edit_soid));
        // Load-more is off and onLoadMoreDataForRecyclerView is empty, so the whole list comes
        // from one request.
        kshRecyclerView.setLoadMoreable(false);
        // mAdapter is assigned only here, which is why autoLoad returns true before this method
        // runs.
        mAdapter = new AskListAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override public void onRefreshRecyclerView() {
        // Refresh and the first load call the same presenter method, passing this fragment as the
        // callback that receives onLoadAskListCompleted.
        presenter.loadCommentAskListData(this);
    }

    @Override public void onLoadMoreDataForRecyclerView() {

    }

    @Override public void onLoadDataForRecyclerView() {
        presenter.loadCommentAskListData(this);
    }

    @Override
    public void onLoadAskListCompleted(boolean isRefresh, CommentAskAllInfo askAllInfo) {
        // Each non-null question with more than two answers starts collapsed. For example, 3
        // answers sets collapse, so the row first shows two answers and a "更多回答" toggle. With 2
        // answers the flag is left unchanged, and null entries are skipped.
        if (askAllInfo != null) {
            List<CommentAsk> asks = askAllInfo.getList();
            for (int i = 0, l = asks.size(); i < l; i++) {
                if (asks.get(i) != null) {
                    List<CommentAnswer> comments = asks.get(i).getComments();
                    if (comments != null && comments.size() > 2) {
                        asks.get(i).setCollapse(true);
                    }
                }
            }
        }
        // When the result is null, a null list is passed on; otherwise the same list whose flags
        // were just set is displayed.
        kshRecyclerView
                .onLoadDataCompleted(isRefresh, true, askAllInfo == null ? null : askAllInfo.getList());
    }

    /**
     * 跳转到咨询详情
     */
    private void jumpDetail(int id) {
        // Forwards the answer id, along with the weekly count and the VIP flag, so the detail page
        // opens with the same state as this list.
        Bundle args = new Bundle();
        args.putInt("arg_expert_comment_id", id);
        args.putInt("arg_expert_comment_week_count", weeklyCount);
        args.putBoolean("arg_expert_comment_is_vip", isVip);
        context.jumpContainerActivity(ExpertCommentDetailFragment.class, args);
    }

    private void jumpAskPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_comment_ask_page_from", 1);
        bundle.putInt("arg_comment_ask_weekly_count", weeklyCount);
        // Launched for result with ARG_ASK_RESULT_CODE_ so that onActivityResult can read the
        // updated weekly count when the ask page returns.
        context.jumpContainerActivityForResult(ExpertCommentAskFragment.class, bundle,
                ARG_ASK_RESULT_CODE_);
    }

    // 提问列表adapter
    private class AskListAdapter extends BaseHeaderAdapter<AskListAdapter.AskListHolder> {


        public AskListAdapter(Context context) {
            // Passes the fragment's askList as this adapter's data.
            super(context, askList);
        }

        @Override public AskListHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            AskListHolder holder =
                    new AskListHolder(LayoutInflater.from(context).inflate(R.layout.item_expert_comment_ask, null));
            return holder;
        }

        @Override public void onBindDataViewHolder(AskListHolder holder, int position) {
            // The base adapter's data list holds CommentAsk items, so the cast follows from the
            // askList given in the constructor; null rows bind nothing.
            final CommentAsk askInfo = (CommentAsk) getDataList().get(position);
            if (askInfo == null) {
                return;
            }
            // The question text is drawn with a bubble icon placed before it.
            holder.tv_ask_content.setText(SpanStyleHelper
                    .setLeftImage(
                            getResources().getDrawable(R.drawable.icon_comment_ask_bubble),
                            askInfo.getContent()));
            holder.tv_answers_count.setText(
                    (askInfo.getComments() == null ? 0 : askInfo.getComments().size()) + "个回答");
            holder.tv_date.setText(askInfo.getCreate_time());
            // With no answers, the count, nested list and toggle are all hidden. The listener is
            // cleared so a recycled holder cannot keep a stale toggle action.
            if (askInfo.getComments() == null || askInfo.getComments().size() == 0) {
                holder.tv_answers_count.setVisibility(View.GONE);
                holder.recyclerView.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.tv_more.setOnClickListener(null);
            } else {
                holder.tv_answers_count.setVisibility(View.VISIBLE);
                holder.recyclerView.setVisibility(View.VISIBLE);
                // With more than two answers, the expanded state lists all of them under "收起", and
                // the collapsed state lists the first two under "更多回答". A click flips the flag and
                // calls notifyItemChanged with the position captured at bind time, which rebinds
                // this row in its new state.
                if (askInfo.getComments().size() > 2) {
                    holder.tv_more.setVisibility(View.VISIBLE);
                    // A fresh layout manager and adapter are set on every bind, so a recycled
                    // holder never keeps the previous question's answers.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    if (!askInfo.isCollapse()) {
                        holder.tv_more.setText("收起");
                        AnswerCardAdapter adapter =
                                new AnswerCardAdapter(context, askInfo.getComments());
                        holder.recyclerView.setAdapter(adapter);

                        holder.tv_more.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                askInfo.setCollapse(true);
                                mAdapter.notifyItemChanged(position);
                            }
                        });
                    } else {
                        holder.tv_more.setText("更多回答");
                        AnswerCardAdapter adapter =
                                new AnswerCardAdapter(context,
                                        askInfo.getComments().subList(0, 2));
                        holder.recyclerView.setAdapter(adapter);
                        holder.tv_more.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                askInfo.setCollapse(false);
                                mAdapter.notifyItemChanged(position);
                            }
                        });
                    }
                } else {
                    // With one or two answers, all are shown, and the toggle is hidden with its
                    // listener cleared.
                    holder.tv_more.setVisibility(View.GONE);
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    AnswerCardAdapter adapter =
                            new AnswerCardAdapter(context, askInfo.getComments());
                    holder.recyclerView.setAdapter(adapter);
                    holder.tv_more.setOnClickListener(null);
                }
            }
        }

        class AskListHolder extends RecyclerView.ViewHolder {
            TextView tv_ask_content;
            TextView tv_date;
            TextView tv_answers_count;
            RecyclerView recyclerView;
            TextView tv_more;

            public AskListHolder(View itemView) {
                super(itemView);
                tv_ask_content = itemView.findViewById(R.id.tv_ask_content);
                tv_date = itemView.findViewById(R.id.tv_date);
                tv_answers_count = itemView.findViewById(R.id.tv_answers_count);
                recyclerView = itemView.findViewById(R.id.recyclerView);
                tv_more = itemView.findViewById(R.id.tv_more);
                // The divider is added once, in the constructor, so rebinding the holder does not
                // stack extra decorations.
                recyclerView.addItemDecoration(new SimpleItemDecoration(1));
            }
        }
    }

    private class AnswerCardAdapter extends RecyclerView.Adapter<AnswerCardAdapter.AnswerHolder> {
        /**
         * Typed as BaseActivity because it is used both for inflating views and for image loading.
         */
        private BaseActivity context;
        private List<CommentAnswer> list;


        public AnswerCardAdapter(BaseActivity context, List<CommentAnswer> list) {
            this.context = context;
            // Keeps the given list reference; for a collapsed row this is the two-item subList
            // view.
            this.list = list;
        }

        @Override public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AnswerHolder holder =
                    new AnswerHolder(
                            LayoutInflater.from(context)
                                    .inflate(R.layout.item_comment_answer, null));
            return holder;
        }

        @Override public void onBindViewHolder(final AnswerHolder holder, int position) {
            final CommentAnswer answer = list.get(position);
            if (answer == null) {
                return;
            }
            mHelper.loadImage(context, holder.iv_avatar, answer.getConsultant_points_icon(),
                    R.drawable.icon_expert_comment_avatar, R.drawable.icon_expert_comment_avatar);
            SpannableString expertNumber = new SpannableString("专家编号：" + answer.getConsultant_id());
            // Span indexes 0 to 5 cover exactly the five-character "专家编号：" prefix, so only the
            // label is bold and the id after it stays regular.
            expertNumber.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_expert_num.setText(expertNumber);
            holder.tv_expert_desc.setText(answer.getConsultant_title());
            // Sets the full answer text and then limits the display to 6 lines, with the rest
            // available through the collapsible view.
            holder.tv_content.setAllText2(answer.getContent());
            holder.tv_content.setMaxShowLines(6);
            // Tapping an answer card opens the detail page for that answer's own id, not the
            // question's.
            holder.itemView.setOnClickListener(view -> jumpDetail(answer.getId()));
        }

        @Override public int getItemCount() {
            return list.size();
        }

        class AnswerHolder extends RecyclerView.ViewHolder {
            private ImageView iv_avatar;
            private TextView tv_expert_num;
            private TextView tv_expert_desc;
            private CollapsibleTexView tv_content;

            public AnswerHolder(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_expert_num = itemView.findViewById(R.id.tv_expert_num);
                tv_expert_desc = itemView.findViewById(R.id.tv_expert_desc);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 changes anything. For the ask request, the count comes from the
        // "arg_current_count" extra, falling back to weeklyCount + 1 (for example, 1 becomes 2).
        // Any other request code adds 1. The list then reloads through onRefreshRecyclerView.
        if (resultCode == 200) {
            if (requestCode == ARG_ASK_RESULT_CODE_) {
                weeklyCount = data.getIntExtra("arg_current_count", weeklyCount + 1);
            } else {
                weeklyCount++;
            }
            onRefreshRecyclerView();
        }
    }
}
