/*
 * Lets the user edit a free-text self description of up to 1000 characters. onCreateView builds
 * the screen once, wires the title bar's right area to submit the text through the presenter, and
 * asks the presenter for the saved description. The presenter answers through two callbacks:
 * onGetSelfIntroduction fills the editor, and onSubmitSelfIntroductionCompleted closes the host
 * and broadcasts the new text on EventBus. A text watcher keeps the character counter in step with
 * the editor and cuts off anything past 1000 characters.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.UserInformationChangedEvent;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.module.user.presenter.SelfIntroductionPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

import org.greenrobot.eventbus.EventBus;

public class SelfIntroductionFragment extends BaseFragment<SelfIntroductionPresenter> implements
        SelfIntroductionPresenter.SelfIntroductionCallback {
    /**
     * Cached root view. Later calls to onCreateView return it, so the views, listeners and initial
     * load are set up only once per fragment instance.
     */
    private View view;
    private TextView tv_num;
    private EditText et_specification;//专长
    private KSHTitleBar mKSHTitleBar;

    @Override
    public SelfIntroductionPresenter getPresenter() {
        return new SelfIntroductionPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the keyboard hidden when the screen opens. When the keyboard does appear, the
        // window pans instead of resizing.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // On reuse the cached view comes back as is, and getSelfDesc is not requested again.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_self_introduction, null);
        et_specification = (EditText) view.findViewById(R.id.et_specification);
        tv_num = (TextView) view.findViewById(R.id.tv_text_num);
        // Initial counter text. After the first edit, the watcher replaces it with the "(n/1000)"
        // form.
        tv_num.setText("0/1000");
        mKSHTitleBar = ((KSHTitleBar) view.findViewById(R.id.kshTitleBar));
        mKSHTitleBar.enableRightAreaBlueStyle(true);
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                // Sends the text exactly as typed. The result arrives in
                // onSubmitSelfIntroductionCompleted.
                presenter.submitSelfIntroduction(et_specification.getText().toString());
            }
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        et_specification.setHint("介绍自己的专业能力和熟悉领域");
        et_specification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text at or under the limit only updates the counter. If a paste brings the
                // length to 1005, setText keeps the first 1000 characters, which fires this
                // watcher again with length 1000 and shows "(1000/1000)". The cursor is then moved
                // to the end.
                if (editable.length() <= 1000) {
                    tv_num.setText("(" + editable.length() + "/1000)");
                }else{
                    et_specification.setText(editable.subSequence(0, 1000));
                    et_specification.setSelection(1000);
                }
            }
        });
        // Asynchronous load whose result arrives in onGetSelfIntroduction.
        presenter.getSelfDesc();
        return view;
    }

    @Override
    public void onSubmitSelfIntroductionCompleted(boolean success) {
        if (success) {
            // finish() only asks for the screen to close, so the editor text can still be read
            // when the event with code 1 is built.
            context.finish();
            showToast("提交成功");
            EventBus.getDefault().post(new UserInformationChangedEvent(1, et_specification.getText().toString()));
        } else {
            showToast("提交失败");
        }
    }

    @Override
    public void onGetSelfIntroduction(boolean success, SelfIntroduction data) {
        if (success) {
            // Loaded text also passes through the watcher, so a stored description longer than
            // 1000 characters is trimmed. The cursor is placed at the end. On failure the editor
            // is left untouched.
            et_specification.setText(data.getSelf_desc());
            et_specification.setSelection(et_specification.length());
        }
    }
}
