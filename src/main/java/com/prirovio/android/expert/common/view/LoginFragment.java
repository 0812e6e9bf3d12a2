/*
 * A password login screen. It collects a mobile number and a password, enables the login button
 * only while both are non-empty, and requires both agreement checkboxes before passing the
 * credentials to LoginPresenter. The presenter answers through onLoginCompleted, which posts a
 * login-state event, registers the stored role as a push tag, and leaves the screen in a way set
 * by the login mode and the optional visitor info. initArgument must fill loginMode and mLoginInfo
 * before those paths run. Side links open verify-code login, password reset and the two agreement
 * pages, and carry the visitor info along when it exists.
 */
package com.prirovio.android.expert.common.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.LoginPresenter;
import com.prirovio.android.expert.eventbus.event.LoginStateChanged;
import com.prirovio.android.expert.module.news.view.NewsDetailFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.LoginUtil;
import com.prirovio.android.expert.util.PhoneBrandCheckUtil;
import com.prirovio.android.expert.widget.KSHEditText;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSPreventDoubleClickListener;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own click listener for the verify-code and forgot-password links and as the
 * presenter's callback; one inflated view is kept and reused for the fragment's lifetime.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginPresenter.ILoginCallback {

    /**
     * After a successful login, LAUNCH clears all activities and opens MainActivity, while INNER
     * returns CODE_LOGIN_SUCCEED to the caller; for any other value, success leaves the screen as
     * it is.
     */
    public static final int LOGIN_MODE_LAUNCH = 0;
    public static final int LOGIN_MODE_INNER = 1;

    public static final String ARG_LOGIN_MODE = "login_mode";


    private KSHEditText kshEditText_mobile, kshEditText_password;

    private View view;
    private KSHTitleBar kshTitleBar;

    private TextView tv_login;
    private RelativeLayout rl_agreement;
    private TextView tv_prirovio;
    private TextView tv_private;
    private CheckBox checkbox_prirovio;
    private CheckBox checkbox_private;

    private LoginPresenter presenter;
    /**
     * Null unless the caller passed it under "arg_login_info_key"; when set, success routes to
     * content and the verify-code screens receive it too.
     */
    private LoginVisitorInfo mLoginInfo;

    private int loginMode;

    /**
     * The visible frame captured on the first global layout; it is never reset, so every later
     * measurement compares against it.
     */
    private Rect mRect;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        if (bundle != null) {
            // A missing key gives LOGIN_MODE_LAUNCH, and a null bundle leaves the field at 0,
            // which is also LAUNCH.
            loginMode = bundle.getInt(ARG_LOGIN_MODE, LOGIN_MODE_LAUNCH);
            mLoginInfo = (LoginVisitorInfo) bundle.getSerializable("arg_login_info_key");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE lets the window shrink for the keyboard instead of being covered, and
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Created before onCreateView so the button listeners built there already have a
        // presenter.
        presenter = new LoginPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On re-creation the existing view is returned as it is, with no listeners added again;
        // only the two fields are refilled from saved state when that state exists.
        if (null != view) {
            if(null != savedInstanceState){
                kshEditText_mobile.setContentValue(savedInstanceState.getString("mobile_num"));
                kshEditText_password.setContentValue(savedInstanceState.getString("password"));
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_login, null);
        ImageView imageView = view.findViewById(R.id.avatar);
        view.findViewById(R.id.tv_login_by_verifycode).setOnClickListener(this);
        tv_login = view.findViewById(R.id.btn_login);
        // The button uses its own listener with 3000, not this fragment's onClick. The privacy box
        // is checked first, then the service agreement, and the first unticked box stops the login
        // with a toast.
        tv_login.setOnClickListener(new KSPreventDoubleClickListener(3000) {
            @Override
            public void onClicked(View v) {
                if (PhoneBrandCheckUtil.isEmui()) {
                    kshEditText_mobile.setFocusable(true);
                    kshEditText_mobile.setFocusableInTouchMode(true);
                    kshEditText_mobile.requestFocus();
                }
                if (!checkbox_private.isChecked()) {
                    showToast("请确认隐私协议");
                    return;
                }
                if (!checkbox_prirovio.isChecked()) {
                    showToast("请确认凯盛专家服务协议");
                    return;
                }
                presenter.loginWithPassword(kshEditText_mobile.getContentValue(), kshEditText_password.getContentValue());
            }
        });
        // Starts disabled; checkInput enables it once both fields hold text.
        tv_login.setEnabled(false);
        view.findViewById(R.id.tv_forget_password).setOnClickListener(this);
        kshTitleBar = view.findViewById(R.id.kshTitleBar);
        kshEditText_mobile = view.findViewById(R.id.kshEditText_mobile);
        kshEditText_password = view.findViewById(R.id.kshEditText_password);
        rl_agreement = view.findViewById(R.id.rl_agreement);
        tv_prirovio = view.findViewById(R.id.tv_agreement_prirovio);
        tv_private = view.findViewById(R.id.tv_agreement_private);
        checkbox_prirovio = view.findViewById(R.id.checkbox_prirovio);
        checkbox_private = view.findViewById(R.id.checkbox_private);
        kshEditText_mobile.setTitle(getString(R.string.cellphone));
        kshEditText_mobile.setPrefix("+86");
        kshEditText_mobile.setHint(getString(R.string.input_cellphone_num));
        kshEditText_mobile.showUnderLine(true);
        kshEditText_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);

        // A stored number is filled in and focus moves to the password field, otherwise the empty
        // mobile field gets focus. The text watchers are added only later, so this prefill does
        // not call checkInput, and the button stays disabled until the password is typed.
        String mobileNum = SharedPreferenceHelper.getString("mobile_num");
        if (TextUtils.isEmpty(mobileNum)) {
            kshEditText_mobile.requestContentFocus();
        } else {
            kshEditText_mobile.setContentValue(mobileNum);
            kshEditText_password.requestContentFocus();
        }

        kshEditText_password.setTitle(getString(R.string.password));
        kshEditText_password.setHint(getString(R.string.input_password));
        kshEditText_password.showUnderLine(true);
        // The password variation only takes effect together with TYPE_CLASS_TEXT, which makes the
        // field mask its input.
        kshEditText_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        //加载头像
        String avatarUrl = SharedPreferenceHelper.getString("avatar_url");
        CPVImageLoader.getInstance().load(getActivity(), avatarUrl).into(imageView);

        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Unlike the links in onClick, this path puts no "type" in the bundle; it passes
                // only the visitor info, if there is any.
                if(null == mLoginInfo) {
                    context.jumpContainerActivity(RequestVerifyCodeFragment.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arg_login_info_key",mLoginInfo);
                    context.jumpContainerActivity(RequestVerifyCodeFragment.class, bundle);
                }
            }
        });

        kshEditText_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields call checkInput, so the button state follows whichever field changed
                // last.
                checkInput();
            }
        });

        kshEditText_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkInput();
            }

        });



        // 记录软键盘高度：首次布局时保存可见区域，之后可见区域变小的差值即为键盘高度
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Example: a first frame 1800 high becomes the baseline; a later frame 1000 high gives
            // 800, which is stored, while 1760 gives 40, which is ignored as too small. A taller
            // frame gives a negative value, which is never stored.
            Rect rect = new Rect();
            view.getWindowVisibleDisplayFrame(rect);
            if (mRect == null) {
                mRect = rect;
            } else {
                int keyboardHeight = mRect.height() - rect.height();
                if (keyboardHeight > 100) {
                    SharedPreferenceHelper.putInt("keyboard_height", keyboardHeight);
                }
            }
        });

        // Written each time the view is first inflated, so the value always reflects the current
        // device.
        SharedPreferenceHelper.putBoolean("is_pad", DeviceUtil.isPad(context));


        Statistic.onEvent(context, "Gdenglu");

        // Runs last because it needs the agreement views and checkboxes found above.
        initPrivateProtocol();
        return view;
    }



    /**
     * Both agreement labels become fully clickable spans that open
     * PrirovioPlatformAgreementFragment, with the label text as its title. The blue colour with
     * no underline overrides the default link style.
     */
    private void initPrivateProtocol() {
        rl_agreement.setVisibility(View.VISIBLE);
        // 隐私协议

        String url_prirovio = getString(R.string.prirovio_protocl);
        // Each label string serves both as the visible link text and as the title passed to the
        // agreement page.
        String url_private = getString(R.string.prirovio_private_protocl);


        //点击可跳转
        SpannableString spannableStringPriroVio = new SpannableString(url_prirovio);
        // The span runs from 0 to the full length, so the whole label is clickable.
        spannableStringPriroVio.setSpan(new ClickableSpan() {
            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.std_blue));
                ds.setUnderlineText(false);
            }

            @Override public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", url_prirovio);
                bundle.putString("url", "http://static.vendor.example/wap/liveTerms/index.html");
                context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
            }
        }, 0, url_prirovio.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes touches to the ClickableSpan, and the transparent
        // highlight hides the background it would draw while the link is pressed.
        tv_prirovio.setHighlightColor(Color.TRANSPARENT);
        tv_prirovio.setText(spannableStringPriroVio);
        tv_prirovio.setMovementMethod(LinkMovementMethod.getInstance());


        //点击可跳转
        SpannableString spannableStringPrivacyPolicy = new SpannableString(url_private);
        spannableStringPrivacyPolicy.setSpan(new ClickableSpan() {
            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.std_blue));
                ds.setUnderlineText(false);
            }

            @Override public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("title", url_private);
                bundle.putString("url", "http://static.vendor.example/wap/appTerms/privacy.html");
                context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);
            }
        }, 0, url_private.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_private.setHighlightColor(Color.TRANSPARENT);
        tv_private.setText(spannableStringPrivacyPolicy);
        tv_private.setMovementMethod(LinkMovementMethod.getInstance());

        // 初始化勾选状态
        checkbox_prirovio.setChecked(true);
        // Both boxes start ticked, so the login checks pass unless the user unticks one.
        checkbox_private.setChecked(true);

    }


    /**
     * Example: mobile "138" with an empty password disables the button, and typing one password
     * character enables it; the lengths are read directly, so both getContentValue results must be
     * non-null.
     */
    public void checkInput() {
        if (kshEditText_mobile.getContentValue().length() == 0 || kshEditText_password.getContentValue().length() == 0) {
            tv_login.setEnabled(false);
        } else {
            tv_login.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Built once before the switch so the visitor info, when present, goes with every link.
        Bundle bundle = new Bundle();
        if (null != mLoginInfo) {
            bundle.putSerializable("arg_login_info_key", mLoginInfo);
        }
        switch (v.getId()) {
            case R.id.tv_login_by_verifycode:
                // The type value tells RequestVerifyCodeFragment which flow to run: TYPE_LOGIN here
                // for verify-code login, TYPE_FORGET_PASSWORD below for password reset.
                bundle.putInt("type", RequestVerifyCodeFragment.TYPE_LOGIN);
                context.jumpContainerActivity(RequestVerifyCodeFragment.class, bundle);
                break;
            case R.id.tv_forget_password:
                bundle.putInt("type", RequestVerifyCodeFragment.TYPE_FORGET_PASSWORD);
                context.jumpContainerActivity(RequestVerifyCodeFragment.class, bundle);
                break;
            case R.id.btn_login:
                if (PhoneBrandCheckUtil.isEmui()) {
                    kshEditText_mobile.setFocusable(true);
                    kshEditText_mobile.setFocusableInTouchMode(true);
                    kshEditText_mobile.requestFocus();
                }
                presenter.loginWithPassword(kshEditText_mobile.getContentValue(), kshEditText_password.getContentValue());
                break;
        }


    }


    @Override
    public void onLoginCompleted(boolean isLoggedIn) {
        // A false result does nothing here, and the screen stays open for another try.
        if (isLoggedIn) {

            // 发送登录成功事件
            EventBus.getDefault().post(new LoginStateChanged());

            //设置极光推送tag
            Set<String> tags = new HashSet<>();
            // The role read from preferences becomes the only tag in the set sent to the push
            // service.
            String role = SharedPreferenceHelper.getString("role");
            tags.add(role);
            Log.i("===role==", SharedPreferenceHelper.getString("role"));
            JPushInterface.addTags(context, 0, tags);
            //登录成功之后跳转到主界面；
            if (loginMode == LOGIN_MODE_LAUNCH) {
                // Visitor info takes priority in both modes: the user goes to the content instead
                // of the default destination.
                if (null != mLoginInfo) {
                    jumpToContent(mLoginInfo);
                } else {
                    // Clearing all activities and finishing this one leaves MainActivity as the
                    // only screen, so back cannot return to login.
                    KSHApplication.clearAllAct();
                    context.jump(MainActivity.class);
                    context.finish();
                }
            } else if (loginMode == LOGIN_MODE_INNER) {
                if (null != mLoginInfo) {
                    jumpToContent(mLoginInfo);
                } else {
                    // The caller receives CODE_LOGIN_SUCCEED as this activity's result once it
                    // finishes.
                    context.setResult(LoginUtil.CODE_LOGIN_SUCCEED);
                    context.finish();
                }
            }


        }
    }

    /**
     * Only the article visitor type leads anywhere; for any other type nothing happens and the
     * login screen stays open.
     */
    private void jumpToContent(LoginVisitorInfo loginVisitorInfo) {
        int type_visitor = loginVisitorInfo.getType_visitor();
        int id = loginVisitorInfo.getId();
        loginVisitorInfo.getRoomer_uid();
        String article_url = loginVisitorInfo.getArticle_url();
        if(LoginVisitorInfo.TYPE_VISITOR_ARTICLE == type_visitor){
            jumpToArticle(id, article_url);
        }
    }

    /**
     * Takes the article id and url from the visitor info and opens the article with them.
     */
    public void jumpToArticle(int id, String url_wx) {
        Bundle bundle = new Bundle();
        bundle.putInt("article_id", id);
        bundle.putString("url", url_wx);
        // arg_type_visitor TYPE_VISITOR is passed to NewsDetailFragment together with the article
        // id and url. The login screen is finished so that going back skips it.
        bundle.putInt("arg_type_visitor", NewsDetailFragment.TYPE_VISITOR);
        context.jumpContainerActivity(NewsDetailFragment.class, bundle);
        context.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
