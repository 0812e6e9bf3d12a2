/*
 * Edits the user's title in one text field, following the same steps as the user name screen. The
 * title comes in as an argument and prefills a single edit bar aliased "userTitle". Save reads
 * that bar and calls the presenter. The result arrives in a lambda given to resetUserTitle rather
 * than in a callback method. On success the screen closes and a ProfileChangeEvent is posted with
 * the title under the key "username".
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.presenter.UserTitleResetPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserTitleResetFragment extends BaseKSHInfoViewFragment<UserTitleResetPresenter> implements
        UserTitleResetPresenter.UserTitleResetCallback {
    public static final String ARG_USERTITLE="userTitle";
    private String userTitle;

    @Override
    public UserTitleResetPresenter getPresenter() {
        return new UserTitleResetPresenter(this);
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        this.userTitle = arguments.getString(ARG_USERTITLE);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setTitleText("头衔");
        kshTitleView.setRightText("保存");
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        // Passes the current field value, this fragment and a result handler. Only a result whose
        // isSucceed() is true closes the screen.
        presenter.resetUserTitle(kshInfoView.fetchInfos().get("userTitle"),this, data -> {
            if(data.isSucceed()){
                context.finish();
                // The title value is stored under the key "username", not "userTitle".
                EventBus.getDefault().post(new ProfileChangeEvent()
                        .put("username", kshInfoView.fetchInfos()
                                .get("userTitle")));
            }
        });
    }

    @Override
    public void onLoadData() {
        initInfoView();
    }

    public void initInfoView() {
        List<KSHInfoView.InfoBar> block = kshInfoView.newInfoBlock();
        block.add(KSHInfoView.InfoBar.Builder.getInstance().setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setAlias("userTitle").setHint("用户头衔长度不超过30个汉字")
                .setValue(userTitle).builde());
        kshInfoView.addInfoBlock(block);
        kshInfoView.init();
    }
}
