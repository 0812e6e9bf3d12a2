/*
 * Visitor feedback form with a suggestion field and a phone field; submit is enabled only while
 * both are non-empty. Submit passes both strings to FeedbackPresenter. The result comes back in
 * onSubmitFeedbackCompleted, which shows a toast and, on success, finishes the host activity.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.user.presenter.FeedbackPresenter;

public class VisitorFeedbackFragment extends BaseFragment<FeedbackPresenter>
        implements FeedbackPresenter.FeedbackCallback {

    private View mView;
    private EditText et_suggest, et_phoneNum;
    private Button btn_commit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on the host activity's window, so the keyboard pans the screen instead of resizing
        // it and stays hidden on entry for the whole activity.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_feedback_visitor, null);
        et_suggest = (EditText) mView.findViewById(R.id.et_suggestion);
        et_phoneNum = (EditText) mView.findViewById(R.id.et_phoneNum);
        btn_commit = (Button) mView.findViewById(R.id.btn_commit);
        // Stays disabled until checkInputContent sees both fields filled.
        btn_commit.setEnabled(false);

        // Both fields share one check, so editing either one re-evaluates both.
        setEditTextListener(et_suggest);
        setEditTextListener(et_phoneNum);

        // The text is read at click time and sent as typed, without trimming.
        btn_commit.setOnClickListener((View) -> {
            presenter.submitFeedback(et_suggest.getText().toString(),
                    et_phoneNum.getText().toString());
        });
        return mView;
    }

    private void setEditTextListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputContent();
            }
        });
    }

    private void checkInputContent() {
        // Suggestion "abc" with an empty phone gives false; the phone's format is not checked.
        boolean enabled = et_suggest.getText().length() > 0 && et_phoneNum.getText().length() > 0;
        btn_commit.setEnabled(enabled);
    }

    @Override
    public FeedbackPresenter getPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void onSubmitFeedbackCompleted(boolean success) {
        if (success) {
            showToast("提交成功");
            // Success closes the whole host activity, not only this fragment; failure keeps the
            // form and its text.
            context.finish();
        } else {
            showToast("提交失败");
        }
    }
}
