/*
 * Shows a password-reset form with a read-only account row plus password and confirmation fields,
 * and sends all three values to ResetPasswordPresenter when the title bar's right area is tapped.
 * initArgument reads the bundle first; its mobile number and type decide the rows that
 * initInfoView builds inside onCreateView. The presenter reports back through
 * onRestPasswordCompleted. On success, the typed password goes to an attached
 * OnResetCompleteListener, or the host screen closes if none is attached. When the login info
 * marks a visitor, tapping back or the left title area clears all activities and opens
 * MainActivity.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.LoginVisitorInfo;
import com.prirovio.android.expert.common.presenter.ResetPasswordPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

public class ResetPasswordFragment extends BaseFragment<ResetPasswordPresenter> implements ResetPasswordPresenter.ResetPasswordCallback {

    /**
     * Bundle keys read by initArgument; a missing type falls back to TYPE_LOGIN.
     */
    public static final String ARG_MOBILE_NUM = "mobileNum";
    public static final String ARG_TYPE = "type";
    public static final int TYPE_LOGIN = 0;
    /**
     * TYPE_INCOME and TYPE_VISITOR share the value 1. TYPE_VISITOR is compared against the login
     * info's visitor flag, not against the type argument.
     */
    public static final int TYPE_INCOME = 1;
    public static final int TYPE_VISITOR = 1;


    private KSHTitleBar kshTitleBar;
    private KSHInfoView kshInfoView;

    private String mobileNum;

    private OnResetCompleteListener onResetCompleteListener;

    /**
     * Chooses the form layout. TYPE_INCOME adds a header row, and only TYPE_LOGIN titles the
     * account row "手机".
     */
    public int type = TYPE_LOGIN;
    /**
     * Set only in initArgument, and decides whether leaving this screen restarts MainActivity.
     */
    private boolean isVisitor = false;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        mobileNum = bundle.getString(ARG_MOBILE_NUM);
        type = bundle.getInt(ARG_TYPE, TYPE_LOGIN);
        // The login info is optional. A null value, or a visitor flag other than 1, leaves
        // isVisitor false.
        LoginVisitorInfo loginVisitorInfo = (LoginVisitorInfo) bundle.getSerializable("arg_login_info_key");
        if (loginVisitorInfo != null && loginVisitorInfo.getType_visitor() == TYPE_VISITOR) {
            isVisitor = true;
        } else {
            isVisitor = false;
        }
    }

    @Override
    public ResetPasswordPresenter getPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void onRestPasswordCompleted(boolean succeed) {
        if (succeed) {
            if (null != onResetCompleteListener) {
                // With a listener attached, the screen stays open and the caller gets the password
                // read back from the "password" row. Without one, it shows a toast and finishes.
                onResetCompleteListener.onResetComplete(kshInfoView.fetchInfo("password"));
            } else {
                showToast("密码重置成功");
                context.finish();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, null);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                // Only visitors leave through MainActivity. Every other user just gets false
                // returned to the title bar.
                if (isVisitor) {
                    context.finish();
                    jumToMainActivity();
                }
                return false;
            }

            @Override
            public void onRightAreaClick() {
                Map<String, String> map = kshInfoView.fetchInfos();
                // An empty or absent argument falls back to the number stored under "mobile_num",
                // so the account shown and the account submitted come from the same rule.
                String mobile = TextUtils.isEmpty(mobileNum) ? SharedPreferenceHelper.getInstance().getString("mobile_num") : mobileNum;
                // The raw password and confirmation are passed unchecked; any comparison happens
                // in the presenter.
                presenter.resetPassword(mobile, map.get("password"), map.get("confirmPassword"));
            }
        });
        initInfoView();
        return view;
    }

    public void initInfoView() {
        List<KSHInfoView.InfoBar> list = kshInfoView.newInfoBlock();
        // Only the TYPE_INCOME form gets the centered note that this password also works for app
        // login.
        if (type == TYPE_INCOME) {
            list.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_TITLE_DIVIDER).setTitle("此处设置的密码,也可用于APP登录").setValueGravity(Gravity.CENTER_HORIZONTAL).builde());
        }
        KSHInfoView.InfoBar.Builder builder1 = KSHInfoView.InfoBar.Builder.getInstance().setTitle(type == TYPE_LOGIN ? "手机" : "登录账号");
        String mobile = TextUtils.isEmpty(mobileNum) ? SharedPreferenceHelper.getInstance().getString("mobile_num") : mobileNum;
        // The account row is display-only: its value is the resolved number, and it has no alias,
        // so it is not part of the submitted map.
        list.add(builder1.setValue(mobile).setSelectable(false).setValueGravity(Gravity.LEFT).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD).builde());
        // The aliases "password" and "confirmPassword" are the keys that onRightAreaClick and
        // onRestPasswordCompleted read back.
        list.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_EDITTEXT).setSelectable(false).setTitle("密码").setAlias("password").setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD).setHint("请填写账号密码").builde());
        list.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_EDITTEXT).setTitle("确认密码").setAlias("confirmPassword").setSelectable(false).setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD).setHint("请确认账号密码").builde());
        // The block must be added before init(), which renders the blocks registered so far.
        kshInfoView.addInfoBlock(list);
        kshInfoView.init();
    }

    private void jumToMainActivity() {
        // All existing activities are cleared, and MainActivity is started from the application
        // context. That context is not an activity, which is why FLAG_ACTIVITY_NEW_TASK is
        // required.
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }

    @Override
    public boolean onBackPressed() {
        // Visitors are sent to MainActivity, and the base class still handles the back press
        // normally afterwards.
        if (isVisitor) {
            jumToMainActivity();
        }
        return super.onBackPressed();
    }

    public OnResetCompleteListener getOnResetCompleteListener() {
        return onResetCompleteListener;
    }

    public void setOnResetCompleteListener(OnResetCompleteListener onResetCompleteListener) {
        this.onResetCompleteListener = onResetCompleteListener;
    }


    /**
     * Lets a host take the new password instead of closing the screen when the reset succeeds.
     */
    public interface OnResetCompleteListener {
        void onResetComplete(String password);
    }

}
