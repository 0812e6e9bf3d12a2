/*
 * Shows a text box and a submit button for proposing a request, and enables the button only while
 * the box holds text. A click sends the text through the presenter's Observable, and the
 * subscriber passes the response's success flag to commitNeed. On success, commitNeed shows a
 * toast and closes the host activity; a failed response changes nothing on screen.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.presenter.ProposeNeedPresenter;

public class ProposeNeedFragment extends BaseFragment<ProposeNeedPresenter> implements ProposeNeedPresenter.ProposeNeedCallback {
    private View mView;
    private EditText et_content;
    private Button btn_commit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it when the keyboard appears.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public ProposeNeedPresenter getPresenter() {
        return new ProposeNeedPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view inflated earlier, so the listeners below are attached only once and the
        // typed text stays in the same EditText.
        if (mView != null)
            return mView;

        // Inflated with a null parent, so layout parameters on the layout's root are not applied
        // against a container.
        mView = inflater.inflate(R.layout.layout_propose_need, null);
        et_content = (EditText) mView.findViewById(R.id.et_proposeNeed);
        btn_commit = (Button) mView.findViewById(R.id.btn_commit);

        // Disabled at first because the text box starts empty. afterTextChanged turns it on for
        // any non-empty text, including whitespace only.
        btn_commit.setEnabled(false);
        btn_commit.setOnClickListener(v -> getCommitNeedResulted(et_content.getText().toString()));

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btn_commit.setEnabled(editable.length() > 0);
            }
        });

        return mView;
    }


    @Override
    public void commitNeed(boolean isSuccess) {
        // A false result is ignored: no message is shown and the screen stays open, so the user
        // can press submit again.
        if (isSuccess) {
            showToast(getResources().getString(R.string.speech_publish_need_result));
            context.finish();
        }
    }

    public void getCommitNeedResulted(String content) {
        // Each click starts its own request. The resulting subscription is handed to
        // addSubscription, and only the success flag of each response is passed on.
        addSubscription(presenter.getCommitNeedResuted(content)
                .subscribe(responseData -> commitNeed(responseData.isSucceed())));
    }
}
