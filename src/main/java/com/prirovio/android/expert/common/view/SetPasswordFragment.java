/*
 * Shows a set-password form and enables its Save button only while both password fields are
 * non-empty. Tapping Save sends the account, password and confirmation to SetPasswordPresenter.
 * The type argument selects one of two modes. The plain mode shows only the two fields and closes
 * with a toast on success. TYPE_QUIT_AFTER_SUCCEED adds a note and the stored login account, then
 * returns result code 200 so SettingFragment can finish logging out.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.presenter.SetPasswordPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

/**
 * 设置密码页面
 */
public class SetPasswordFragment extends BaseKSHInfoViewFragment<SetPasswordPresenter> implements SetPasswordPresenter.SetPasswordCallback {

    public static final String ARG_TYPE_INT = "type";
    /**
     * TYPE_QUIT_AFTER_SUCCEED is passed by SettingFragment when the user logs out without a
     * password; any value other than TYPE_SET_PASSWORD takes the result-returning path on success.
     */
    public static final int TYPE_QUIT_AFTER_SUCCEED = 2;
    public static final int TYPE_SET_PASSWORD = 1;

    private int type = TYPE_SET_PASSWORD;


    @Override
    public void initArgument(Bundle argument) {
        super.initArgument(argument);
        type = argument.getInt(ARG_TYPE_INT, TYPE_SET_PASSWORD);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("设置密码");
        titleBar.setRightText("保存");
        // Save starts disabled; checkInput turns it on once both fields have text.
        titleBar.enableRightArea(false);
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        // Only the quit mode has a row with the alias "mobilenum"; in plain mode no row supplies
        // the account value.
        Map<String,String> map = kshInfoView.fetchInfos();
        presenter.setPassword(
                map.get("mobilenum"),
                map.get("password"),
                map.get("confirm_password"));
    }

    @Override
    public void onLoadData() {
        refreshInfoView();
    }

    public void refreshInfoView() {
        kshInfoView.isShowPaddingTop();
        // Existing blocks are removed first, so repeated loads rebuild the form rather than
        // appending duplicate rows.
        kshInfoView.removeAllInfoBlocks();
        List<KSHInfoView.InfoBar> blocks = kshInfoView.newInfoBlock();
        if (type == TYPE_QUIT_AFTER_SUCCEED) {
            blocks.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_TITLE_DIVIDER)
                    .setTitle("为了您能够再次登录,请在退出前为你的账号设置密码")
                    .setValueGravity(Gravity.CENTER)
                    .builde());
            KSHInfoView.InfoBar.Builder builder1 = KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("登录账号")
                    .setValueGravity(Gravity.LEFT)
                    .setAlias("mobilenum")
                    .setSelectable(false);
            // The displayed account comes from the stored "mobile_num" value, not from the
            // fragment arguments.
            blocks.add(builder1.setValue(SharedPreferenceHelper.getInstance().getString("mobile_num")).builde());
        }
        blocks.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("密码       ")
                .setAlias("password")
                .setSelectable(false)
                .setHint("请填写账号密码")
                .setValueGravity(Gravity.LEFT)
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .builde());
        blocks.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("确认密码")
                .setValueGravity(Gravity.LEFT)
                .setSelectable(false)
                .setHint("请确认账号密码")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setAlias("confirm_password")
                .builde());
        kshInfoView.addInfoBlock(blocks);
        kshInfoView.init();
        // The watcher is attached after init() and re-checks both fields on every content change.
        kshInfoView.setKshInfoContentWatcher(((s1, s2) -> checkInput()));
    }

    public void checkInput() {
        Map<String,String> map = kshInfoView.fetchInfos();
        // For example, password "abc" with an empty confirmation keeps Save disabled. Whether the
        // two values match is not checked here.
        kshTitleBar.enableRightArea(!TextUtils.isEmpty(map.get("password")) && !TextUtils.isEmpty(map.get("confirm_password")));
    }

    @Override
    public SetPasswordPresenter getPresenter() {
        return new SetPasswordPresenter(this);
    }

    @Override
    public void onSetPasswordCompleted(boolean succeed) {
        if (succeed) {
            if (type == TYPE_SET_PASSWORD) {
                context.showToast("密码设置成功");
                context.finish();
            } else {
                // Code 200 is the value SettingFragment.onActivityResult checks before calling
                // logout.
                context.setResult(200);

                context.finish();
            }
        }
    }
}
