/*
 * Lists the expert's question-and-answer items page by page and lets the expert type an answer to
 * an unanswered question in a bottom edit panel. The base recycler fragment calls the refresh,
 * load and load-more hooks, which ask the presenter for a page number, and the result returns
 * through onLoadCompleted to the recycler view. The adapter reads items from dataList, the same
 * list it was given when it was built. The panel's open state is kept in isShow, which the list
 * callbacks and item clicks share. Tapping an unanswered item's left button opens the panel and
 * points the send button at that item, and a successful send comes back through
 * onCommentCompleted, which reloads the list.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.model.TopicAsk;
import com.prirovio.android.expert.module.client.model.TopicAskListData;
import com.prirovio.android.expert.module.infomation.presenter.MyAnswersListPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回答
 */
public class MyAnswersListFragment extends BaseRecyclerViewFragment<MyAnswersListPresenter>
        implements MyAnswersListPresenter.MyAnswersCallback {

    private QAAdapter mAdapter;
    /**
     * The same instance is passed to the adapter's base class and read by position in
     * onBindDataViewHolder.
     */
    private List<TopicAsk> dataList = new ArrayList<>();
    /**
     * One-based page number sent to the presenter; onRefreshRecyclerView resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Bottom panel holding the answer box and send button; only showEditPan and hiddenPan change
     * its visibility.
     */
    private RelativeLayout rl_container;
    private EditText et_answer;
    private TextView tv_comment;

    private InputMethodManager imm;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it is
     * used only to delay panel changes by 300 ms.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context.isDispatch(true);
    }

    @Override
    public MyAnswersListPresenter getPresenter() {
        return new MyAnswersListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("我的回答");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(10));
        mAdapter = new QAAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);

        // Used by showEditPan and hiddenPan to open and close the keyboard for et_answer.
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.pager_content);
        rl_container = (RelativeLayout) view.findViewById(R.id.ll_comment);
        et_answer = (EditText) view.findViewById(R.id.et_answer);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);

        // Tapping the panel's container or the loading layout closes the panel and the keyboard.
        rl_container.setOnClickListener(v -> {
            hiddenPan();
        });

        loadingLayout.setOnClickListener(v -> {
            hiddenPan();
        });

        /**
         * 监听滚动
         */
        kshRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or fling closes the panel, so the keyboard does not stay open over a
                // list that is moving.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hiddenPan();
                }
            }
        });
        /**
         * 监听文本变化
         *
         */
        // New input past 200 is cut from its tail, so existing text is kept and a paste over 200
        // is cut down to 200.
        TextUtil.limitEdit(et_answer, 200);
    }

    /**
     * Whether the panel is open; set by showEditPan and hiddenPan, cleared on refresh, and read by
     * toggleSpan, the left-button click and the row click.
     */
    boolean isShow;


    private void showEditPan() {

        rl_container.setVisibility(View.VISIBLE);
        // The edit text gets focus before showSoftInput, because the input method opens for the
        // view that has focus.
        et_answer.requestFocus();
        et_answer.setFocusable(true);
        imm.showSoftInput(et_answer, 0);

        isShow = true;
    }

    private void hiddenPan() {
        rl_container.setVisibility(View.GONE);
        // Uses et_answer's window token, so the keyboard closes even when focus has moved to
        // another view.
        imm.hideSoftInputFromWindow(et_answer.getWindowToken(), 0);
        isShow = false;
    }

    private void toggleSpan(){
        if (isShow){
            hiddenPan();
        }else{
            showEditPan();
        }
    }


    @Override
    public void onRefreshRecyclerView() {
        // Clears the draft before page 1 reloads, so text typed for one item is not kept for
        // another.
        isShow = false;
        et_answer.setText("");
        hiddenPan();
        currentPage = 1;
        presenter.loadData(this, true, currentPage);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // Asks for currentPage as the first page; this is 1 unless a load-more has moved it.
        presenter.loadData(this, true, currentPage);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The page goes up before the request; a failed load rolls the counter back.
        currentPage++;
        presenter.loadData(this, false, currentPage);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_my_answer_list;
    }

    @Override
    public void onLoadCompleted(boolean isSuccess, boolean isFirstPage, TopicAskListData topicAskListData) {
        // Only a failed later page rolls back; a failed first page leaves the counter at 1.
        // Example: load-more raises 2 to 3, page 3 fails, the counter returns to 2, and the next
        // load-more asks for 3 again.
        if (!isSuccess && !isFirstPage) {
            currentPage--;
        }
        // A null result passes a null list to the recycler view together with the success flag.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isFirstPage, topicAskListData == null ? null : topicAskListData.getList());
    }

    @Override
    public void onCommentCompleted(boolean isSuccess, int position) {
        // On failure nothing changes, so the panel and the typed text stay for a retry.
        if (isSuccess) {
            onRefreshRecyclerView();
            // onRefreshRecyclerView has already closed the panel; hiddenPan runs again 300 ms
            // later.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hiddenPan();
                }
            }, 300);
            et_answer.setText("");
        }
    }

    protected class QAAdapter extends BaseHeaderAdapter<QAAdapter.QAHolder> {

        public QAAdapter(Context context) {
            super(context, dataList);
        }

        @Override
        public QAHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // One QAHolder per row, inflated from item_question_answer.
            return new QAHolder(LayoutInflater.from(context).inflate(R.layout.item_question_answer, null));
        }

        @Override
        public void onBindDataViewHolder(QAHolder holder, int position) {
            TopicAsk answer = dataList.get(position);
            if (null == answer){
                return;
            }
            // A missing topic gives an empty state, which fails the "ONLINE" check below and is
            // handled as an offline topic.
            final String topicState = answer.getTopic() == null ? "" : answer.getTopic().getStatus();
            // An answer_status of "NO" marks an unanswered question: the answer block is hidden
            // and the left button is shown.
            if (TextUtils.equals("NO", answer.getAnswer_status())) {
                holder.rl_answer.setVisibility(View.GONE);
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.tv_left.setOnClickListener(v -> {
                    // The date is stored before any dialog is shown, so the reminder appears on
                    // the first tap of each day at most; later taps that day go straight to
                    // toggleSpan. If the panel is already open on that first tap, the date is
                    // still stored and the panel is closed instead.
                    if (!TextUtils.equals(DateUtil.getSimpleDate(System.currentTimeMillis()), SharedPreferenceHelper.getString("key_is_answer_last_date"))) {
                        SharedPreferenceHelper.putString("key_is_answer_last_date", DateUtil.getSimpleDate(System.currentTimeMillis()));
                        if (!isShow) {
                            DialogUtil.showRemindDialog(context, "回答字数不超过200字，答案中不得透露商业机密等不合规信息，不得透露联系方式等个人信息。", "取消", "确认", new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onConfirm() {
                                    // After the reminder is confirmed, the panel opens 300 ms
                                    // later instead of at once.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            toggleSpan();
                                        }
                                    },300);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onCenter() {

                                }
                            }, false);
                        } else {
                            toggleSpan();
                        }
                    } else {
                        toggleSpan();
                    }
                    // The send button's listener is replaced on every left-button tap, so a send
                    // uses the id and position of the item tapped last; empty text sends nothing.
                    tv_comment.setOnClickListener(v1 -> {
                        if (!TextUtils.isEmpty(et_answer.getText())) {
                            presenter.commentAnswer(MyAnswersListFragment.this, answer.getId(), et_answer.getText().toString(), position);
                        }
                    });
                });
            } else {
                // Answered items show the answer text and its time, and the left button is hidden.
                holder.rl_answer.setVisibility(View.VISIBLE);
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_a_desc.setText(String.format("专家于%s回答问题", DateUtil.getYYMMDDHHMMTime(answer.getAnswer_update_time())));
                holder.tv_a_content.setText(answer.getAnswer_content());
            }
            holder.tv_q_desc.setText(String.format("客户于%s提出问题", DateUtil.getYYMMDDHHMMTime(answer.getQuestion_update_time())));
            holder.tv_q_content.setText(answer.getQuestion_content());
            // By default the right button opens the topic in online mode; the block below replaces
            // this for topics that are not online.
            holder.tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_online);
                    bundle.putInt("arg_topic_detail", answer.getTopic_id());
                    context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                }
            });
            // This runs after the listeners set above, so for a topic that is not online it
            // replaces them: the left button only shows a toast and the right button opens the
            // topic in offline mode.
            if (!TextUtils.equals(topicState, "ONLINE")) {
                holder.tv_left.setOnClickListener(v -> {
                    showToast("该主题已下架");
                });
                holder.tv_right.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_type_pager", ExpertTopicScanFragment.type_offline_pass);
                    bundle.putInt("arg_topic_detail", answer.getTopic_id());
                    context.jumpContainerActivity(ExpertTopicScanFragment.class, bundle);
                });
            }
            // Tapping a row closes the panel if it is open.
            holder.itemView.setOnClickListener((v) -> {
                if (isShow) {
                    hiddenPan();
                }
            });
        }

        /**
         * Holds one row's views; rl_answer is the answer block that is shown or hidden by answer
         * status.
         */
        protected class QAHolder extends RecyclerView.ViewHolder {

            TextView tv_q_desc;
            TextView tv_q_content;
            TextView tv_a_desc;
            TextView tv_a_content;
            TextView tv_left;
            TextView tv_right;
            RelativeLayout rl_answer;

            public QAHolder(View itemView) {
                super(itemView);
                tv_q_desc = (TextView) itemView.findViewById(R.id.tv_question_desc);
                tv_q_content = (TextView) itemView.findViewById(R.id.tv_question_content);
                tv_a_desc = (TextView) itemView.findViewById(R.id.tv_answer_desc);
                tv_a_content = (TextView) itemView.findViewById(R.id.tv_answer_content);
                tv_left = (TextView) itemView.findViewById(R.id.tv_left);
                tv_right = (TextView) itemView.findViewById(R.id.tv_right);
                rl_answer = (RelativeLayout) itemView.findViewById(R.id.ll_1);

            }
        }
    }

}
