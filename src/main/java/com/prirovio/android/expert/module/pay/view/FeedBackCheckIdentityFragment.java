/*
 * Collects free-text feedback, submits it through the presenter and reports success back to the
 * host activity. initArgument reads the optional hint, title and extra text. onCreateView builds
 * the form and keeps submit disabled until the field holds text. Submit sends the typed text, a
 * newline and the extra text to the presenter. Its onCommitFeedbackCompleted callback either
 * finishes with result 200 or shows a failure toast and keeps the screen open.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.pay.presenter.FeedBackCheckIdentityPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class FeedBackCheckIdentityFragment extends BaseFragment<FeedBackCheckIdentityPresenter> implements FeedBackCheckIdentityPresenter.FeedBackCheckCallback {

    //传递参数
    public static final String ARG_EDIT_HINT = "arg_edit_hint";
    public static final String ARG_FEEDBACK_TITLE = "arg_feedback_title";
    /**
     * The text under this key is appended after the user's input on a new line.
     */
    public static final String ARG_ADDITIONAL_MSG = "additional_msg";

    //返回参数
    public static final String ARG_RESPONSE_MSG="arg_response_msg";

    private EditText et_suggestion;
    private Button btn_commit;
    private String hint;
    private String title;
    private String additionalMsg ="";

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // Bundle.getString with a default also replaces a stored null, so the concat in
        // onCreateView never receives null.
        additionalMsg =arguments.getString(ARG_ADDITIONAL_MSG,"");
        hint =arguments.getString(ARG_EDIT_HINT,"期待您的宝贵意见");
        title = arguments.getString(ARG_FEEDBACK_TITLE,"意见反馈");
    }

    @Override
    public FeedBackCheckIdentityPresenter getPresenter() {
        return new FeedBackCheckIdentityPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard also starts hidden when the page opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//键盘不遮挡输入框

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_suggestion,null);
        KSHTitleBar kshTitleBar = (KSHTitleBar)mView.findViewById(R.id.kshTitleBar);
        et_suggestion = (EditText)mView.findViewById(R.id.et_suggestion);
        btn_commit = (Button)mView.findViewById(R.id.btn_commit);
        // Submit starts disabled because the field is empty at first.
        btn_commit.setEnabled(false);
        kshTitleBar.setTitleText(title);
        // Typing "good" with extra text "x" sends "good\nx". With no extra text, it sends "good"
        // plus a trailing newline.
        btn_commit.setOnClickListener(v ->
             presenter.submitFeedback(FeedBackCheckIdentityFragment.this,et_suggestion.getText().toString().concat("\n").concat(additionalMsg),"")
        );
        et_suggestion.setHint(hint);
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This is re-checked after every edit, so clearing the field disables submit
                // again.
                btn_commit.setEnabled(!TextUtils.isEmpty(editable.toString()));
            }
        });

        return mView;
    }

    @Override
    public void onCommitFeedbackCompleted(boolean success) {
        if(success){
            showToast("提交成功");
            Intent intent=new Intent();
            // The caller receives the int 1 under ARG_RESPONSE_MSG along with result code 200.
            intent.putExtra(ARG_RESPONSE_MSG,1);
            context.setResult(200,intent);
            context.finish();
        }else{
            // The page stays open with the text kept, so the user can submit again.
            showToast("提交失败");
        }
    }
}
