/*
 * Builds an account-and-security settings screen with a password row, shown only when the stored
 * role is not "tourist", and an unregister row. For non-tourists, onLoadData asks the presenter
 * whether a password exists, and the answer comes back through isPasswordSetCompleted. That stored
 * answer decides, at click time, whether the password row opens the modify screen or the
 * set-password screen. The unregister row opens the feedback screen with a preset title and hint.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.presenter.Account2SafetyPresenter;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

public class Account2SafetyFragment extends BaseKSHInfoViewFragment<Account2SafetyPresenter> implements Account2SafetyPresenter.Account2SafetyCallback {


    /**
     * Stays false until the presenter answers, so a click before then goes to the set-password
     * screen.
     */
    private boolean isPasswordSet;

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("\u8d26\u6237\u4e0e\u5b89\u5168");
    }

    @Override
    public void onLoadData() {
        // A missing role counts as "tourist" through the default value, so the password check is
        // skipped.
        if (!"tourist".equals(SharedPreferenceHelper.getString("role", "tourist"))) {
            presenter.isPasswordSet();
        }
        // The rows are built right away rather than after the presenter's reply, which only
        // updates the flag.
        initInfoView();
    }

    @Override
    public Account2SafetyPresenter getPresenter() {
        // Returns a new presenter on each call, with this fragment as its callback.
        return new Account2SafetyPresenter(this);
    }

    private void initInfoView() {
        List<KSHInfoView.InfoBar> topBlock = kshInfoView.newInfoBlock();
        if(!"tourist".equals(SharedPreferenceHelper.getString("role", "tourist"))){
            topBlock.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setTitle("\u4fee\u6539\u5bc6\u7801").setAlias("reset_password").setIconRight(R.drawable.icon_arrow_in).builde());
        }
        kshInfoView.addInfoBlock(topBlock);

        List<KSHInfoView.InfoBar> bottomBlock = kshInfoView.newInfoBlock();
        bottomBlock.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("\u8d26\u6237\u6ce8\u9500").setAlias("unregister").setIconRight(R.drawable.icon_arrow_in).builde());
        kshInfoView.addInfoBlock(bottomBlock);

        // Runs after both blocks are added, so the top block appears above the bottom one.
        kshInfoView.init();
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String alias) {
                super.onInfoBarClick(alias);
                if ("reset_password".equals(alias)) {
                    // Read when the row is clicked, so the latest callback result applies.
                    if (isPasswordSet) {
                        context.jumpContainerActivity(ModifyPasswordFragment.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type",SetPasswordFragment.TYPE_SET_PASSWORD);
                        context.jumpContainerActivity(SetPasswordFragment.class,bundle);
                    }
                } else if ("unregister".equals(alias)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("arg_feedback_title", "\u8d26\u53f7\u6ce8\u9500");
                    bundle.putString("arg_edit_hint","\u5982\u679c\u60a8\u9700\u8981\u6ce8\u9500\u8d26\u53f7\uff0c\u8bf7\u5728\u6b64\u5904\u53cd\u9988\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406\u3002");
                    context.jumpContainerActivity(FeedbackFragment.class,bundle);
                }
            }
        });
    }

    @Override
    public void isPasswordSetCompleted(boolean isTrue) {
        this.isPasswordSet = isTrue;
    }
}
