/*
 * Lets the user change the password: onLoadData builds a block with the read-only login account
 * and three edit rows, each known by its alias. Every edit calls checkInput, which enables the
 * Save button only when all three password fields hold text. Save reads the values by alias and
 * passes them to the presenter, whose success callback shows a toast and closes the host activity.
 */
package com.prirovio.android.expert.common.view;

import android.text.TextUtils;
import android.view.Gravity;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.presenter.ModifyPasswordPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

public class ModifyPasswordFragment extends BaseKSHInfoViewFragment<ModifyPasswordPresenter> implements ModifyPasswordPresenter.ModifyPasswordCallback {
    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("修改密码");
        kshTitleBar.setRightText("保存");
        // Save starts disabled; checkInput enables it once all three fields are filled.
        kshTitleBar.enableRightArea(false);
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        // The keys must equal the aliases given to the rows in onLoadData, or the presenter
        // receives null values.
        Map<String,String> map = kshInfoView.fetchInfos();
        presenter.modifyPassword(map.get("old_password"),map.get("password"),map.get("confirm_password"));
    }

    @Override
    public void onLoadData() {
        final List<KSHInfoView.InfoBar> infoBars = kshInfoView.newInfoBlock();
        // The account row shows the stored mobile number and takes no input.
        infoBars.add(KSHInfoView.InfoBar.Builder
                .getInstance()
                .setTitle("登录账号")
                .setAlias("mobile_num")
                .setValue(SharedPreferenceHelper.getInstance().getString("mobile_num"))
                .setValueGravity(Gravity.LEFT)
                .builde());
        infoBars.add(KSHInfoView.InfoBar.Builder
                .getInstance()
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("请填写账号原密码")
                .setTitle("原密码")
                .setAlias("old_password")
                .builde());
        infoBars.add(KSHInfoView.InfoBar.Builder
                .getInstance()
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("请填写账号新密码")
                .setTitle("新密码")
                .setAlias("password")
                .builde());
        infoBars.add(KSHInfoView.InfoBar.Builder
                .getInstance()
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("请确认账号新密码")
                .setTitle("确认密码")
                .setAlias("confirm_password")
                .builde());
        kshInfoView.addInfoBlock(infoBars);
        kshInfoView.init();
        // Each change in any row reruns checkInput, so the Save button follows the field contents.
        kshInfoView.setKshInfoContentWatcher((alias, value) -> checkInput());
    }

    @Override
    public ModifyPasswordPresenter getPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @Override
    public void onModifyPasswordCompleted(boolean success) {
        // On failure nothing happens here and the screen stays open.
        if (success){
            context.showToast("密码设置成功");
            context.finish();
        }
    }

    public void checkInput(){
        Map<String,String> map = kshInfoView.fetchInfos();
        // Checks presence only; for example filled old and new passwords with an empty
        // confirmation keep Save disabled, while differing new and confirm values still enable it.
        kshTitleBar.enableRightArea(!TextUtils.isEmpty(map.get("old_password"))
                && !TextUtils.isEmpty(map.get("password"))
                && !TextUtils.isEmpty(map.get("confirm_password")));
    }
}
