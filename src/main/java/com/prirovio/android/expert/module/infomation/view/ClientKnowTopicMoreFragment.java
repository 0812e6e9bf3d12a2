/*
 * Shows one topic's detail page for a client. It reads a topic id, list position and page type
 * from the arguments and asks the presenter for the topic detail. Loading the detail starts a
 * second presenter call that checks the client's questions on the topic; that result rebuilds the
 * question-and-answer list and decides how the ask button behaves. Liking, requesting an interview
 * and returning from the ask screen each go back through the presenter. A successful interview
 * request or a result code of 200 from the ask screen reloads the whole detail, while a like
 * update flips local state and posts an event. Click handlers read the author, consultant and like
 * fields filled by the detail callback, so they rely on that load having finished.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.client.model.TopicAsk;
import com.prirovio.android.expert.module.client.model.TopicAskListData;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.TopicMsgEvent;
import com.prirovio.android.expert.module.infomation.presenter.ClientKnowTopicMorePresenter;
import com.prirovio.android.expert.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class ClientKnowTopicMoreFragment extends BaseFragment<ClientKnowTopicMorePresenter> implements ClientKnowTopicMorePresenter.ClientKnowTopicMoreCallback {

    public static final String ARG_TOPIC_ID = "arg_topic_id";
    public static final String ARG_POSITION = "position";
    public static final String ARG_PAGE_TYPE = "arg_page_type";
    public static final String ARG_LIKE_OR_NOT = "likeOrNot";
    private TextView tv_interesting;
    private TextView tv_ask;
    private TextView tv_contact;
    private TextView tv_company;
    private TextView tv_expert_title;
    private TextView tv_topic_title;
    private TextView tv_topic_content;
    private TextView tv_topic_detail;
    private TextView tv_topic_expert;
    private LinearLayout container_qa;


    /**
     * Key for every presenter call here. The detail is loaded by this id, and the interview
     * request and the ask screen's bundle also use it.
     */
    private int topic_id;
    /**
     * Picks the title badge colour (taken modulo 8) and is passed to the like update and the ask
     * screen.
     */
    private int position;

    private int type;// 分页类型
    /**
     * Copied from the detail but not read anywhere else here.
     */
    private int service_type;
    /**
     * Holds 1 for liked and 0 for not liked. The like listener reads this field at click time, so
     * it always sends the latest toggled value.
     */
    private int likeStatus;
    private int consultant_id;
    private String author_title;
    private String author_grade;
    /**
     * Cached root view, so a repeated onCreateView returns the same tree without inflating again
     * or starting another load.
     */
    private View mView;
    /**
     * Tags the ask-screen launch so onActivityResult can tell its result apart.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public ClientKnowTopicMorePresenter getPresenter() {
        return new ClientKnowTopicMorePresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        // A missing key yields 0 for all three values; the page type also names 0 as its default
        // explicitly.
        super.initArgument(arg);
        this.topic_id = arg.getInt(ARG_TOPIC_ID);
        this.position = arg.getInt(ARG_POSITION);
        this.type = arg.getInt(ARG_PAGE_TYPE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The early return also skips the detail request, so a cached view is not reloaded here.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_topic_detail_pager, null);
        tv_company = (TextView) mView.findViewById(R.id.tv_line_0_company);
        tv_expert_title = (TextView) mView.findViewById(R.id.tv_expert_title);
        tv_topic_title = (TextView) mView.findViewById(R.id.tv_topic_title);
        tv_topic_content = (TextView) mView.findViewById(R.id.tv_topic_content);
        tv_topic_detail = (TextView) mView.findViewById(R.id.tv_topic_detail);
        tv_topic_expert = (TextView) mView.findViewById(R.id.tv_topic_expert);
        tv_interesting = (TextView) mView.findViewById(R.id.tv_interesting);
        tv_contact = (TextView) mView.findViewById(R.id.tv_contact);
        tv_ask = (TextView) mView.findViewById(R.id.tv_ask);
        container_qa = (LinearLayout) mView.findViewById(R.id.container_q_a);
        // Starts only after every view field is bound, because the callback writes straight into
        // them.
        presenter.onLoadTopicDetail(this, topic_id);
        // Cycles eight badge backgrounds by position. For example, position 10 gives 10 % 8 = 2,
        // which selects the third colour. A negative position yields a negative remainder, no case
        // matches, and the layout's own background stays.
        switch (position % 8) {
            case 0:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color1));
                break;
            case 1:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color2));
                break;
            case 2:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color3));
                break;
            case 3:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color4));
                break;
            case 4:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color5));
                break;
            case 5:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color6));
                break;
            case 6:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color7));
                break;
            case 7:
                tv_expert_title.setBackground(getResources().getDrawable(R.drawable.icon_bg_topic_color8));
                break;
        }
        return mView;
    }

    @Override
    public void onLoadTopicDetail(boolean isSuccess, TopicNewDetail topicNewDetail) {
        // On failure or a null detail, the views and click handlers keep whatever they held
        // before.
        if (isSuccess && topicNewDetail != null) {
            // The question check uses the id from the loaded detail rather than the argument id.
            presenter.checkAskQuestion(this, topicNewDetail.getId());
            tv_company.setText(topicNewDetail.getAuthor_title());
            // Falls back to a fixed grade text when the author grade is null or empty.
            tv_expert_title.setText(TextUtils.isEmpty(topicNewDetail.getAuthor_grade()) ? "示例高端特约专家" : topicNewDetail.getAuthor_grade());
            tv_topic_title.setText(topicNewDetail.getTitle());
            tv_topic_content.setText(topicNewDetail.getContent());
            tv_topic_detail.setText(topicNewDetail.getTopic_desc());
            tv_topic_expert.setText(topicNewDetail.getAuthor_desc());
            author_title = topicNewDetail.getAuthor_title();
            author_grade = topicNewDetail.getAuthor_grade();
            consultant_id = topicNewDetail.getConsultant_id();
            service_type = topicNewDetail.getService_type();
            // Only the exact string "YES" counts as liked; null or any other value maps to 0.
            likeStatus = TextUtils.equals(topicNewDetail.getLike_status(), "YES") ? 1 : 0;//1喜欢 0nolike
            setHeartStatus(likeStatus);
            tv_interesting.setOnClickListener(v -> {
                presenter.updateLikeStatus(this, topicNewDetail.getId(), likeStatus, position);
            });
            TaskDetail taskDetail = topicNewDetail.getMy_task();
            if (taskDetail != null) {
                // Statuses other than these three leave the contact button's text and listener as
                // they were.
                switch (taskDetail.getStatus()) {
                    case "APPLIED":
                        tv_contact.setClickable(true);
                        tv_contact.setText("正在安排访谈");
                        // An applied request stays clickable, but a tap only repeats the toast and
                        // sends nothing.
                        tv_contact.setOnClickListener(v -> {
                            showToast("我们正在处理您的访谈请求");
                        });
                        break;
                    case "APPROVED":
                        // Turning clickable off keeps a listener left from an earlier load from
                        // firing.
                        tv_contact.setClickable(false);
                        tv_contact.setText("完成访谈");
                        break;
                    case "REJECTED":
                        tv_contact.setClickable(false);
                        tv_contact.setText("未达成访谈");
                        break;
                }
            } else {
                tv_contact.setClickable(true);
                final String title = "如果您希望访谈此专家，请您点击确认按钮，示例工作人员会尽快与您联系。";
                final String hint = "如果有问题，请在此输入备注";
                tv_contact.setText("访谈意向");
                // A one-element array lets the dialog's text callback store a value that the
                // confirm handler later reads, because lambdas can only capture effectively final
                // locals. It stays null if no text was entered.
                String[] interview_desc = new String[1];
                tv_contact.setOnClickListener(view -> {
                    DialogUtil.showEditDialog1BtnDialog(context, title, hint, content -> interview_desc[0] = content, new DialogUtil.OnDialog1BtnClickListener() {
                        @Override
                        public void onClick() {
                            presenter.queryInterviewNeed(ClientKnowTopicMoreFragment.this, topic_id, interview_desc[0]);
                        }
                    });
                });
            }
        }

    }

    @Override
    public void onCheckQuestionCompleted(boolean isSuccess, TopicAskListData topicAsk) {
        if (isSuccess && topicAsk != null) {
            // The count chooses the ask button's mode. With exactly one question, the button is
            // shown and gated on that first answer. With more than one, the button is hidden. With
            // zero or a negative count, the button opens the ask screen and the Q&A list is not
            // touched.
            if (topicAsk.getCount() == 1) {
                // 一段文字
                initTopContent(topicAsk);
                // Each null and empty check runs before get(0), so a missing first item falls
                // through to the blocking toast branch.
                if (topicAsk.getList() != null && topicAsk.getList().size() != 0 && topicAsk.getList().get(0) != null
                        && TextUtils.equals(topicAsk.getList().get(0).getAnswer_status(), "YES")) {
                    tv_ask.setVisibility(View.VISIBLE);
                    tv_ask.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_client_top", topic_id);
                        bundle.putInt("arg_consultant_ids", consultant_id);
                        bundle.putInt("arg_client_color_position", position);
                        bundle.putString("arg_client_expert_title", author_title);
                        bundle.putString("arg_client_type_grade", author_grade);
                        // The ask screen's result returns to onActivityResult under REQUEST_CODE.
                        context.jumpContainerActivityForResult(ClientOnlineAskFragment.class, bundle, REQUEST_CODE);
                    });
                } else{
                    tv_ask.setVisibility(View.VISIBLE);
                    tv_ask.setOnClickListener(view -> {
                        showToast("专家尚未答复之前提问，不能继续提问。");
                    });
                }
            } else if (topicAsk.getCount() > 1) {
                // 第二段
                tv_ask.setVisibility(View.GONE);
                // For example, a count of 2 hides the button and then lists both questions.
                initTopContent(topicAsk);
            } else {
                // 啥也没有
                tv_ask.setVisibility(View.VISIBLE);
                // Carries the same five values as the single-question branch.
                tv_ask.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_client_top", topic_id);
                    bundle.putInt("arg_consultant_ids", consultant_id);
                    bundle.putInt("arg_client_color_position", position);
                    bundle.putString("arg_client_expert_title", author_title);
                    bundle.putString("arg_client_type_grade", author_grade);
                    context.jumpContainerActivityForResult(ClientOnlineAskFragment.class, bundle, REQUEST_CODE);
                });
            }

        }
    }

    /**
     * Rebuilds the Q&A rows from the list. Clearing the container first keeps a reload from
     * duplicating rows, and a null list leaves the container as it was.
     */
    private void initTopContent(TopicAskListData topicAsk) {
        if (topicAsk.getList() != null) {
            container_qa.setVisibility(View.VISIBLE);
            container_qa.removeAllViews();
            int size = topicAsk.getList().size();
            // j holds the list size, so the loop bound is read once.
            for (int i = 0, j = size; i < j; i++) {
                TopicAsk topic = topicAsk.getList().get(i);
                View q_a = LayoutInflater.from(context).inflate(R.layout.layout_q_a, null);
                TextView tv_q = (TextView) q_a.findViewById(R.id.tv_question_content);
                TextView tv_a = (TextView) q_a.findViewById(R.id.tv_answer_content);
                RelativeLayout rl_a = (RelativeLayout) q_a.findViewById(R.id.rl_a);

                tv_q.setText(topic.getQuestion_content());
                // When the answer is marked visible, the raw answer content is shown. Otherwise
                // the modified answer content is used. If the chosen text is empty, a placeholder
                // is set and the answer row is hidden.
                if (TextUtils.equals(topic.getAnswer_visible(), "YES")) {
                    if (!TextUtils.isEmpty(topic.getAnswer_content())) {
                        tv_a.setText(topic.getAnswer_content());
                    } else {
                        tv_a.setText("专家尚未回答");
                        rl_a.setVisibility(View.GONE);
                    }

                } else if (!TextUtils.isEmpty(topic.getModified_answer_content())) {
                    tv_a.setText(topic.getModified_answer_content());
                } else {
                    tv_a.setText("专家尚未回答");
                    rl_a.setVisibility(View.GONE);
                }
                container_qa.addView(q_a);
            }
        }
    }

    @Override
    public void onQueryInterviewCompleted(boolean isSuccess, TaskDetail taskDetail) {
        // A failed request changes nothing on screen.
        if (isSuccess) {
            if (taskDetail != null && TextUtils.equals(taskDetail.getStatus(), "APPLIED")) {
                showToast("我们正在处理您的访谈请求");
            }
            // The reload lets the contact button pick up the new task status.
            presenter.onLoadTopicDetail(this, topic_id);
        }
    }

    @Override
    public void onUpdateCompleted(boolean isSuccess, int id, int priviousLikeStatus, int position) {
        if (isSuccess) {
            // The new status is derived from the value that was sent, not from the field: 0
            // becomes 1 and 1 becomes 0.
            likeStatus = priviousLikeStatus == 0 ? 1 : 0;
            setHeartStatus(likeStatus);
            // Posts the page type, the list position echoed by the callback, and the new like
            // state.
            EventBus.getDefault().post(new TopicMsgEvent(type, position, likeStatus));
        }
    }

    private void setHeartStatus(int likeOrNot) {
        Drawable drawable = getResources().getDrawable(likeOrNot == 0 ? R.drawable.icon_topic_unlike : R.drawable.icon_topic_like);
        // setCompoundDrawables does not size the drawable, so its bounds are set here to its
        // minimum size, or it would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_interesting.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of exactly 200 from the ask screen triggers a reload.
        if (requestCode == REQUEST_CODE && resultCode == 200) {
            presenter.onLoadTopicDetail(this, topic_id);
        }
    }
}
