/*
 * Screen where the user writes a suggestion for one project and submits it. The project id and
 * name come from the argument bundle before the view is built, and the name becomes the input
 * hint. Typing enables the submit button. A click disables it and sends the text through the
 * presenter. onCommitCompleted re-enables the button and, on success, closes the host activity.
 */
package com.prirovio.android.expert.module.project_new.view;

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
import com.prirovio.android.expert.module.project_new.presenter.RecommendAdvicePresenter;

/**
 * 咨询界面-推荐咨询专家，我要建议
 */
public class RecommendAdviceFragment extends BaseFragment<RecommendAdvicePresenter>
        implements RecommendAdvicePresenter.RecommendAdviceCallback {

    public static final String ARG_PROJECT_ID = "arg_project_id";
    public static final String ARG_PROJECT_NAME = "arg_project_name";

    private View mView;

    private EditText et_suggestion;

    private Button btn_commit;

    private int projectId;

    private String projectName;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        // Bundle.getInt yields 0 when the id is missing, and that 0 is then sent with the
        // suggestion.
        projectId = bundle.getInt(ARG_PROJECT_ID);
        projectName = bundle.getString(ARG_PROJECT_NAME,"");
    }

    @Override
    public RecommendAdvicePresenter getPresenter() {
        return new RecommendAdvicePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘不会遮住页面
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cached view is returned as is, so the listeners and the initial disabled state are
        // set up only once per fragment instance.
        if (mView != null) { //保存状态，防止不必要的唤醒onCreateView()
            return mView;
        }

        mView = inflater.inflate(R.layout.fragment_recommend_adview, null);
        et_suggestion = (EditText) mView.findViewById(R.id.et_suggestion);
        btn_commit = (Button) mView.findViewById(R.id.btn_commit);
        // Starts disabled because the field is empty; only the watcher below turns it on.
        btn_commit.setEnabled(false);

        et_suggestion.setHint(projectName);
        et_suggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isEmpty checks only the length, so a single space is enough to enable
                // submitting.
                btn_commit.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        btn_commit.setOnClickListener((View v) -> {
                    // Disabled before the request so that a second tap cannot send the same text
                    // again while the request is pending.
                    btn_commit.setEnabled(false);
                    presenter.commitProjectAdvise(this, et_suggestion.getText().toString(), projectId);
                }
        );


        return mView;
    }

    @Override
    public void onCommitCompleted(boolean success) {
        // Re-enabled in both outcomes so a failed submit can be retried; on success the activity
        // is finished right after.
        btn_commit.setEnabled(true);
        if (success) {
            showToast("提交成功");
            context.finish();
        }
    }
}
