/*
 * Screen for typing and submitting a question. The title bar's right button takes the blue style
 * only while the text box is non-empty, and a tap hands the text to the presenter, which reports
 * back through onCommitContentCompleted. The launch arguments read in initArgument decide what
 * happens after a success: post a CommentInfoUpdateEvent, then either open the my-questions list
 * or return an incremented weekly count to the calling activity and close it. A failed submit
 * restores the blue style so the user can retry.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.CommentInfoUpdateEvent;
import com.prirovio.android.expert.module.client.comment.presenter.ExpertCommentAskPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

import org.greenrobot.eventbus.EventBus;

public class ExpertCommentAskFragment extends BaseFragment<ExpertCommentAskPresenter> implements ExpertCommentAskPresenter.ExpertCommentAskCallback {

    /**
     * These keys are read in initArgument. A missing key falls back to 0 or false, which are the
     * Bundle defaults.
     */
    public static final String ARG_COMMENT_ASK_IS_VIP = "arg_comment_ask_is_vip";
    public static final String ARG_COMMENT_ASK_WEEKLY_COUNT = "arg_comment_ask_weekly_count";
    public static final String ARG_COMMENT_ASK_PAGER_FROM = "arg_comment_ask_page_from";
    /**
     * Result extra that carries the weekly question count back after a successful submit.
     */
    public static final String ARG_CURRENT_COUNT = "arg_current_count";


    private EditText et_suggestion;
    private KSHTitleBar titleBar;
    private View mView;
    /**
     * Held exactly as passed in and never changed here. It is only reported as weeklyCount+1 or
     * forwarded to the list screen.
     */
    private int weeklyCount;
    /**
     * Source code that selects the success path, which may be 0, 1 or 2. Any other value only
     * shows the toast and posts the event.
     */
    private int from;
    private boolean isVip;

    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        weeklyCount = argument.getInt(ARG_COMMENT_ASK_WEEKLY_COUNT);
        from = argument.getInt(ARG_COMMENT_ASK_PAGER_FROM);
        isVip = argument.getBoolean(ARG_COMMENT_ASK_IS_VIP);
    }


    @Override
    public ExpertCommentAskPresenter getPresenter() {
        return new ExpertCommentAskPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the already inflated view when the view is recreated, so the listeners below are
        // not attached a second time.
        if (mView != null)
            return mView;
        mView = inflater.inflate(R.layout.fragment_expert_comment_ask, null);
        et_suggestion = (EditText) mView.findViewById(R.id.et_suggestion);
        titleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        titleBar.enableRightAreaBlueStyle(false);
        titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Sends the raw, untrimmed text. The style is dimmed right away and is restored
                // only by the failure callback.
                presenter.commitAskContent(ExpertCommentAskFragment.this,et_suggestion.getText().toString());
                titleBar.enableRightAreaBlueStyle(false);
            }
        });
        et_suggestion.setFocusable(true);
        et_suggestion.setFocusableInTouchMode(true);
        et_suggestion.requestFocus();
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty is false for a string of spaces, so spaces alone turn the
                // button blue.
                titleBar.enableRightAreaBlueStyle(!TextUtils.isEmpty(s));
            }
        });
        return mView;
    }

    @Override
    public void onCommitContentCompleted(boolean isSuccess) {
        if (isSuccess){
            showToast("提交成功");
            EventBus.getDefault().post(new CommentInfoUpdateEvent());
            // 来源 0 打开我的提问列表，来源 1、2 带回更新后的提问次数并关闭页面
            if (from == 0){
                Bundle argument = new Bundle();
                argument.putInt("arg_comment_weekly_count", weeklyCount);
                argument.putBoolean("arg_comment_is_vip", isVip);
                context.onAction(new ExpertCommentMyAskListFragment(),argument);
            } else if (from == 1){
                Intent intent = new Intent();
                // Reports one more than the count received (3 becomes 4), with result code 200 for
                // the calling activity's onActivityResult.
                intent.putExtra(ARG_CURRENT_COUNT,weeklyCount+1);
                context.setResult(200,intent);
                context.finish();
            } else if (from == 2){
                Intent intent = new Intent();
                intent.putExtra(ARG_CURRENT_COUNT,weeklyCount+1);
                context.setResult(200,intent);
                context.finish();
            }
        } else {
            // On failure the typed text is kept and the blue style is restored so the user can
            // submit again.
            titleBar.enableRightAreaBlueStyle(true);
        }
    }
}
