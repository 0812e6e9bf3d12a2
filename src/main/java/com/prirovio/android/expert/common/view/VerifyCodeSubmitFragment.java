/*
 * Drives SMS verification-code entry for one of three flows (register, password reset or login),
 * chosen by the type argument. onCreateView reads the type, mobile number and optional login info
 * from the arguments. It then asks the presenter to send a code at once and keeps confirm enabled
 * only while the code field has text. Confirm submits the code with a scene string that matches
 * the type. The presenter answers through the callback methods, where a successful submit moves to
 * the next screen for that type, and onTimerUpdate ticks gate the resend button.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.RequestVerifyCodePresenter;
import com.prirovio.android.expert.widget.KSHEditText;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class VerifyCodeSubmitFragment extends BaseFragment implements View.OnClickListener,
        RequestVerifyCodePresenter.IRequestVerifyCodeCallback {

    /**
     * Values for ARG_TYPE; requestVerifyCode and getScene map them to "reg", "retrieve_pwd" and
     * "login", so a new type needs a case in both switches and in onSubmitVerifyCodeCompleted.
     */
    public final static int TYPE_REGISTER = 0;
    public final static int TYPE_FORGET_PASSWORD = 1;
    public final static int TYPE_LOGIN = 2;
    /**
     * Used when there are no arguments or ARG_TYPE is absent.
     */
    private int type = TYPE_REGISTER;

    public static final String ARG_TYPE = "type";
    public static final String ARG_MOBILE_NUM = "mobileNum";
    private View view;
    private KSHEditText kshEditText_verifycode;
    private KSHTitleBar kshTitleBar;
    private TextView btn_request_verify_code;
    private TextView tv_confirm;
    private TextView tv_hint;
    private TextView tv_hint_error;
    /**
     * Read from the arguments; the same number is sent with every code request, submit and
     * password login.
     */
    private String mobileNum = "";
    private RequestVerifyCodePresenter presenter;

    private int type_visitor = 0;
    private int id = 0;
    private int roomer_uid = 0;
    private String article_url = "";

    /**
     * Optional; when present it is passed on unchanged to the next screen after a successful
     * submit.
     */
    private LoginVisitorInfo mLoginInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a second onCreateView returns it as is and does
        // not send another code.
        if (view != null) {
            return view;
        }

        view = inflater.inflate(R.layout.fragment_verify_code_submit, null);

        kshEditText_verifycode = (KSHEditText) view.findViewById(R.id.kshEditText_verifycode);
        btn_request_verify_code = (TextView) view.findViewById(R.id.btn_request_verify_code);
        kshEditText_verifycode.setHint("请输入验证码");
        kshEditText_verifycode.setInputType(InputType.TYPE_CLASS_NUMBER);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        tv_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        tv_confirm.setOnClickListener(this);
        tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        tv_hint_error = (TextView) view.findViewById(R.id.tv_hint_error);

        // Confirm starts disabled; the text watcher below enables it once the field has any text.
        tv_confirm.setEnabled(false);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE, TYPE_REGISTER);
            mobileNum = args.getString(ARG_MOBILE_NUM);
            mLoginInfo = (LoginVisitorInfo) args.getSerializable("arg_login_info_key");
        }
        String hintText = "您的手机号码: " + mobileNum + "\n" + "将收到一条4位数的验证码短信";
        tv_hint.setText(hintText);
        kshTitleBar.setTitleText("提交验证码");
        kshTitleBar.showBack(true);
        // The presenter must exist before requestVerifyCode on the next line, which calls it.
        presenter = new RequestVerifyCodePresenter(this);
        // A code is sent as soon as the view is first built, with no click needed.
        requestVerifyCode();
        btn_request_verify_code.setOnClickListener(this);
        kshEditText_verifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here, so a single digit already enables confirm.
                if (s.length() == 0) {
                    tv_confirm.setEnabled(false);
                } else {
                    tv_confirm.setEnabled(true);
                }
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            // 提交验证码， 来登陆注册
            case R.id.btn_confirm:
                // The third argument is the scene that matches the selected type.
                presenter.submitVerifyCode(mobileNum, kshEditText_verifycode.getContentValue(), getScene());
                break;
            // 发送重新会去验证码。
            case R.id.btn_request_verify_code:
                requestVerifyCode();
                // The error hint becomes visible on every resend click and is not hidden again in
                // this class.
                tv_hint_error.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void requestVerifyCode() {
        // A type other than the three constants sends no request.
        switch (type) {
            case TYPE_REGISTER:
                presenter.requestVerifyCode("reg", mobileNum);
                break;
            case TYPE_FORGET_PASSWORD:
                presenter.requestVerifyCode("retrieve_pwd", mobileNum);
                break;
            case TYPE_LOGIN:
                presenter.requestVerifyCode("login", mobileNum);
                break;
        }

    }

    /**
     * Same mapping as requestVerifyCode; any other type yields the literal "type unknown".
     */
    private String getScene() {
        switch (type) {
            case TYPE_REGISTER:
                return "reg";
            case TYPE_FORGET_PASSWORD:
                return "retrieve_pwd";
            case TYPE_LOGIN:
                return "login";
            default:
                return "type unknown";
        }
    }

    @Override
    public void onTimerUpdate(int remain) {
        // With remain 30 the text gets "(30)" appended and the button is disabled; at 0 the suffix
        // is dropped and the button is enabled again.
        btn_request_verify_code.setText("重新获取" + (remain != 0 ? "(" + remain + ")" : ""));
        btn_request_verify_code.setEnabled(remain == 0);
    }

    @Override
    public void onRequestPermissionForVerifyCodeCompleted(boolean succeed) {

    }

    @Override
    public void onVerifyCodeRequestComplete(boolean success) {

    }

    @Override
    public void onSubmitVerifyCodeCompleted(boolean success) {
        // Built whether or not the submit succeeded; the login info is added only when it was
        // passed in.
        Bundle bundle = new Bundle();
        if (mLoginInfo != null) {
            bundle.putSerializable("arg_login_info_key", mLoginInfo);
        }
        if (success) {
            switch (type) {
                case TYPE_REGISTER:
                    context.onAction(new UserInfoCompleteFragment(), bundle);
                    break;
                case TYPE_FORGET_PASSWORD:
                    ResetPasswordFragment fragment = new ResetPasswordFragment();
                    // After the reset, the new password is used to log in through the presenter,
                    // which answers in onLoginCompleted.
                    fragment.setOnResetCompleteListener(password -> presenter.loginWithPassword(mobileNum, password));
                    // The reset screen gets the mobile number in its arguments alongside any login
                    // info.
                    bundle.putString(ARG_MOBILE_NUM, mobileNum);
                    fragment.setArguments(bundle);
                    context.onAction(fragment);
                    break;

                case TYPE_LOGIN:
                    // Login ends here: it opens the main screen, finishes the host activity and
                    // closes the splash screen.
                    context.jump(MainActivity.class);
                    context.finish();
                    SplashActivity.finishActivity();
                    break;
            }
        }
    }

    @Override
    public void onAppInitCompleted(boolean isCompleted) {
        // Same exit as the login case, triggered by the presenter's app-init callback.
        if (isCompleted) {
            context.jump(MainActivity.class);
            context.finish();
            SplashActivity.finishActivity();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onLoginCompleted(boolean success) {
        if (success) {
            KSHApplication.clearAllAct();
            context.jump(MainActivity.class);
            context.finish();
        }
    }
}
