/*
 * Edits the user name in one text field. The current name comes in as an argument. onLoadData
 * builds a single edit bar aliased "username" and prefilled with it. The title's save action reads
 * that bar through fetchInfos and sends it to the presenter. On success the screen closes, a
 * ProfileChangeEvent carrying the new name is posted, and the name is written to shared
 * preferences.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.presenter.UserNameResetPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserNameResetFragment extends BaseKSHInfoViewFragment<UserNameResetPresenter> implements
        UserNameResetPresenter.UserNameResetCallback {
    public static final String ARG_USERNAME = "userName";
    private String userName;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        this.userName = arguments.getString(ARG_USERNAME);
    }

    @Override
    public UserNameResetPresenter getPresenter() {
        return new UserNameResetPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setTitleText("用户名");
        kshTitleView.setRightText("保存");
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        // The key must match the alias set in initInfoView, or a null value is submitted.
        presenter.resetUsername(kshInfoView.fetchInfos().get("username"));
    }

    @Override
    public void onLoadData() {
        initInfoView();
    }

    public void initInfoView() {
        List<KSHInfoView.InfoBar> block = kshInfoView.newInfoBlock();
        // The hint states an 8-character limit, but nothing here enforces it before submitting.
        block.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setAlias("username").setHint("用户名长度不超过8个汉字")
                .setValue(userName).builde());
        kshInfoView.addInfoBlock(block);
        kshInfoView.init();
    }

    @Override
    public void onResetUsernameCompleted(boolean success) {
        // Failure leaves the screen open with the edited text in place.
        if (success) {
            context.finish();
            // The field is read again after finish(). It still holds the value that was submitted.
            EventBus.getDefault().post(new ProfileChangeEvent()
                    .put("username", kshInfoView.fetchInfos()
                            .get("username")));
            //更新本地保存的用户名信息
            SharedPreferenceHelper.putString("username", kshInfoView.fetchInfos()
                    .get("username"));
        }
    }
}
