/*
 * Collects a mobile number and asks the presenter to send a verification code. The "type" argument
 * picks one of three flows: register, password reset or code login. onCreateView builds the screen
 * for that flow, with two clickable agreement links and their checkboxes for register and login,
 * and it watches layout changes to record the keyboard height. A tap on the button checks the
 * agreement boxes as the flow requires and then calls requestPermission. When the presenter
 * reports success through its callback interface, VerifyCodeSubmitFragment is pushed with the type
 * and the number.
 */
package com.prirovio.android.expert.common.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.RequestVerifyCodePresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHEditText;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * 请求验证码Fragment，（输入手机号码界面）
 */

public class RequestVerifyCodeFragment extends BaseFragment<RequestVerifyCodePresenter> implements View.OnClickListener, RequestVerifyCodePresenter.IRequestVerifyCodeCallback {

    //设置显示类型，注册，忘记密码，登录
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_FORGET_PASSWORD = 1;
    public static final int TYPE_LOGIN = 2;
    /**
     * Bundle key for the flow; if the key is missing, the flow is TYPE_REGISTER.
     */
    public static final String ARG_TYPE = "type";

    public static final String TITLE_REGISTER = "手机注册";
    public static final String TITLE_FORGET_PASSWORD = "重置密码";
    public static final String TITLE_LOGIN = "验证码登录";

    /**
     * Stays TYPE_REGISTER when the fragment has no arguments. It is read in onCreateView, in
     * onClick and in the success callbacks.
     */
    private int type = TYPE_REGISTER;

    private KSHEditText kshEditText_mobile;
    private KSHTitleBar kshTitleBar;
    private CheckBox checkbox_prirovio, checkbox_private;
    /**
     * Optional visitor info taken from the arguments and passed on unchanged to the submit step.
     */
    private LoginVisitorInfo mLoginInfo;
    /**
     * The visible window frame from the first layout pass, kept as the baseline for measuring the
     * keyboard.
     */
    private Rect mRect;

    @Override
    public RequestVerifyCodePresenter getPresenter() {
        return new RequestVerifyCodePresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when this screen opens, even though the number field is
        // on it.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        presenter = new RequestVerifyCodePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_register, null);
        view.findViewById(R.id.btn_register).setOnClickListener(this);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshEditText_mobile = (KSHEditText) view.findViewById(R.id.kshEditText_mobile);
        // The field shows +86 in front, accepts digits only and is prefilled with the number saved
        // under "mobile_num".
        kshEditText_mobile.setPrefix("+86");
        kshEditText_mobile.setHint(getString(R.string.input_cellphone_num));
        kshEditText_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        kshEditText_mobile.setContentValue(SharedPreferenceHelper.getInstance().getString("mobile_num"));
        checkbox_prirovio = (CheckBox) view.findViewById(R.id.checkbox_prirovio);
        checkbox_private = (CheckBox) view.findViewById(R.id.checkbox_private);

        // The arguments are read before the switch below, because the switch and the later
        // handlers all depend on type.
        final Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE, TYPE_REGISTER);
            mLoginInfo = (LoginVisitorInfo) args.getSerializable("arg_login_info_key");
        }

        RelativeLayout agreementLayout = (RelativeLayout) view.findViewById(R.id.rl_agreement);
        TextView agreementPrirovio = (TextView) view.findViewById(R.id.tv_agreement_prirovio);
        TextView agreementPrivate = (TextView) view.findViewById(R.id.tv_agreement_private);
        // Each agreement label is a string resource that serves both as the whole link text and as
        // the title of the page it opens.
        final String url_prirovio = getString(R.string.prirovio_protocl);
        final String url_private = getString(R.string.prirovio_private_protocl);
        SpannableString spannableString_prirovio = new SpannableString(url_prirovio);
        SpannableString spannableString_private = new SpannableString(url_private);


        // Register and login set up the agreement links and checkboxes the same way. Password
        // reset only sets its title and leaves the agreement row at its layout visibility. A type
        // outside the three leaves the title unset.
        switch (type) {
            case TYPE_REGISTER:
                kshTitleBar.setTitleText(TITLE_REGISTER);
                agreementLayout.setVisibility(View.VISIBLE);
                //大V专家服务协议
                spannableString_prirovio.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws the link in the app's blue without the default underline.
                        ds.setColor(getResources().getColor(R.color.std_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        // The agreement page gets its title and address as string arguments, in a
                        // new container activity.
                        bundle.putString("title", url_prirovio);
                        bundle.putString("url", "http://static.expert-platform.example/wap/liveTerms/index.html");
                        context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
                    }
                }, 0, url_prirovio.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreementPrirovio.setHighlightColor(android.graphics.Color.TRANSPARENT); //设置点击后的颜色为透明
                agreementPrirovio.setText(spannableString_prirovio);
                //开始响应点击事件
                agreementPrirovio.setMovementMethod(LinkMovementMethod.getInstance());

                //隐私协议
                spannableString_private.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.std_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", url_private);
                        bundle.putString("url", "http://static.expert-platform.example/wap/appTerms/privacy.html");
                        context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
                    }
                }, 0, url_private.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                agreementPrivate.setHighlightColor(android.graphics.Color.TRANSPARENT); //设置点击后的颜色为透明
                agreementPrivate.setText(spannableString_private);
                agreementPrivate.setMovementMethod(LinkMovementMethod.getInstance());
                // Both boxes start ticked, so the button sends a request until the user unticks
                // one.
                checkbox_prirovio.setChecked(true);
                checkbox_private.setChecked(true);
                break;
            case TYPE_FORGET_PASSWORD:
                kshTitleBar.setTitleText(TITLE_FORGET_PASSWORD);
                break;
            case TYPE_LOGIN:
                kshTitleBar.setTitleText(TITLE_LOGIN);
                agreementLayout.setVisibility(View.VISIBLE);
                //大V专家服务协议
                spannableString_prirovio.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.std_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", url_prirovio);
                        bundle.putString("url", "http://static.expert-platform.example/wap/liveTerms/index.html");
                        context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
                    }
                }, 0, url_prirovio.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                agreementPrirovio.setHighlightColor(android.graphics.Color.TRANSPARENT); //设置点击后的颜色为透明
                agreementPrirovio.setText(spannableString_prirovio);
                //开始响应点击事件
                agreementPrirovio.setMovementMethod(LinkMovementMethod.getInstance());

                //隐私协议
                spannableString_private.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.std_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", url_private);
                        bundle.putString("url", "http://static.expert-platform.example/wap/appTerms/privacy.html");
                        context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
                    }
                }, 0, url_private.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                agreementPrivate.setHighlightColor(android.graphics.Color.TRANSPARENT); //设置点击后的颜色为透明
                agreementPrivate.setText(spannableString_private);
                agreementPrivate.setMovementMethod(LinkMovementMethod.getInstance());
                checkbox_prirovio.setChecked(true);
                checkbox_private.setChecked(true);
                break;
        }
        // Runs on every layout of the view. The first call stores the visible frame as mRect, and
        // later calls compare against it. With a first frame 1800 px tall and a frame of 1000 px
        // once the keyboard is up, the difference of 800 is over 100 and is saved as
        // keyboard_height. A drop of 80, or a taller frame, is ignored.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            if (mRect == null) {
                mRect = rect;
            } else {
                int disHeight = mRect.height() - rect.height();
                if (disHeight > 100) {
                    SharedPreferenceHelper.putInt("keyboard_height", disHeight);
                }
            }
        });

        // Only the register flow logs this statistic event, once each time the view is built.
        if (type == TYPE_REGISTER) {
            Statistic.onEvent(context, "Gzhuce");
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled.
        switch (v.getId()) {
            case R.id.btn_register:
                switch (type) {
                    // Registration needs both boxes ticked and shows one combined message when
                    // either is not.
                    case TYPE_REGISTER:
                        //注册
                        if (checkbox_private.isChecked() && checkbox_prirovio.isChecked()) {
                            // The last argument tells the presenter the flow: register, password
                            // reset or login.
                            presenter.requestPermission(kshEditText_mobile.getContentValue(), RequestVerifyCodePresenter.PERMISSION_TYPE_REGISTER);
                        } else {
                            showToast("注册需要阅读并同意服务协议及隐私协议");
                        }
                        break;
                    // Password reset sends the request without any agreement check.
                    case TYPE_FORGET_PASSWORD:
                        presenter.requestPermission(kshEditText_mobile.getContentValue(), RequestVerifyCodePresenter.PERMISSION_TYPE_RESET_PASSWORD);
                        break;
                    case TYPE_LOGIN:
                        // Login checks the boxes one at a time, so an unticked service box is
                        // reported before the privacy box.
                        if (!checkbox_prirovio.isChecked()) {
                            showToast("请确认明远专家服务协议");
                        } else if (!checkbox_private.isChecked()) {
                            showToast("请确认隐私协议");
                        } else {
                            presenter.requestPermission(kshEditText_mobile.getContentValue(), RequestVerifyCodePresenter.PERMISSION_TYPE_LOGIN);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * The empty callbacks here and below belong to the presenter's callback interface; this screen
     * does nothing for them.
     */
    @Override
    public void onTimerUpdate(int time) {

    }

    @Override
    public void onAppInitCompleted(boolean isFirstLogin) {
    }

    @Override
    public void onVerifyCodeRequestComplete(boolean isSuccess) {
        // On success the submit screen opens with the flow type and the number currently in the
        // field. A failure does nothing here.
        if (isSuccess) {
            VerifyCodeSubmitFragment verifyCodeLoginFragment = new VerifyCodeSubmitFragment();
            verifyCodeLoginFragment.putInt("type", type);
            verifyCodeLoginFragment.putString("mobileNum", kshEditText_mobile.getContentValue());
            context.onAction(verifyCodeLoginFragment);
        }
    }

    @Override
    public void onSubmitVerifyCodeCompleted(boolean isSuccess) {

    }

    @Override
    public void onLoginCompleted(boolean isSuccess) {

    }

    @Override
    public void onRequestPermissionForVerifyCodeCompleted(boolean success) {
        // Same hand-off as onVerifyCodeRequestComplete, plus mLoginInfo when it was given, stored
        // under the key it was read from.
        if (success) {
            VerifyCodeSubmitFragment verifyCodeSubmitFragment = new VerifyCodeSubmitFragment();
            verifyCodeSubmitFragment.putInt("type", type);
            verifyCodeSubmitFragment.putString("mobileNum", kshEditText_mobile.getContentValue());
            Bundle args = verifyCodeSubmitFragment.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            if (null != mLoginInfo) {
                args.putSerializable("arg_login_info_key", mLoginInfo);
            }
            // The push is skipped once this fragment is detached from its activity.
            if (!isDetached()) {
                context.onAction(verifyCodeSubmitFragment);
            }
        }
    }
}
