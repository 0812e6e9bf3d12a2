/*
 * Gates the income detail screen behind a password check. The submit button stays disabled until
 * the password field has text; tapping it sends the text to the presenter and hides the keyboard.
 * On success it opens IncomeDetailFragment in a container activity and finishes the current one;
 * on failure it shows a toast. At startup the presenter is asked whether a password exists, and if
 * not, a link to set one is shown.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.ResetPasswordFragment;
import com.prirovio.android.expert.module.user.presenter.IncomeVerifyPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * 检测积分权限
 */

public class IncomeVerifyFragment extends BaseFragment<IncomeVerifyPresenter> implements IncomeVerifyPresenter.IncomeVerifyCallback, View.OnClickListener {

    private EditText et_password;
    private TextView tv_password_set;
    private KSHTitleBar kshTitleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_income_verify, null);
        tv_password_set = (TextView) view.findViewById(R.id.tv_set_password);
        tv_password_set.setOnClickListener(this);
        et_password = (EditText) view.findViewById(R.id.et_password);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public void onRightAreaClick() {
                presenter.requestBankcardRight(et_password.getText().toString());
                hideInputMethod(et_password);
            }

            @Override
            public boolean onLeftAreaClick() {
                return false;
            }
        });
        // Starts disabled because the field starts empty. The watcher then toggles it by length:
        // one character enables it and clearing the field disables it again.
        kshTitleBar.enableRightArea(false);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                kshTitleBar.enableRightArea(s.length()>0);
            }
        });
        presenter.isPasswordSet();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_set_password:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
                context.onAction(resetPasswordFragment, bundle);
                break;
        }
    }

    @Override
    public IncomeVerifyPresenter getPresenter() {
        return new IncomeVerifyPresenter(this);
    }

    @Override
    public void onRequestBankcardRightCompleted(boolean isSuccess) {
        if(isSuccess){
            context.jumpContainerActivity(IncomeDetailFragment.class);
            // Finishing the host activity after launching the detail screen takes this verify
            // screen off the back stack, so going back from the detail screen does not return
            // here.
            context.finish();
        }else{
            showToast("密码验证未通过");
        }
    }

    @Override
    public void isPasswordSetCompleted(boolean isSet) {
        // The link is only ever made visible here, never hidden.
        if(!isSet){
            tv_password_set.setVisibility(View.VISIBLE);
        }
    }
}
