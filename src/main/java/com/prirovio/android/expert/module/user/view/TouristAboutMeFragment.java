/*
 * Shows the "Me" tab with a "please log in" header and a single feedback entry. onLoadData
 * rebuilds the info view. Tapping the feedback bar opens FeedbackFragment, and any other bar
 * starts the login flow through LoginUtil. The fragment's own title bar is hidden. Instead, each
 * onResume pushes a title state for page index 4, with a settings button, onto the shared subject
 * from ObserveManager.
 */
package com.prirovio.android.expert.module.user.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.util.LoginUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TouristAboutMeFragment extends BaseKSHInfoViewFragment {
    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        // Hidden because the visible title is driven through ObserveManager in onResume.
        kshTitleView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadData() {
        refreshInfoView();
    }

    public void refreshInfoView() {
        // Clears existing blocks first, so repeated calls do not stack duplicate blocks.
        kshInfoView.removeAllInfoBlocks();
        View customView = LayoutInflater.from(context).inflate(R.layout.userinfo_personal, null);
        ((TextView) customView.findViewById(R.id.tv_name)).setText("请先登录");
        List<KSHInfoView.InfoBar> block1 = new ArrayList<>();
        block1.add(new KSHInfoView.InfoBar.Builder().setCustomView(customView).builde());
        List<KSHInfoView.InfoBar> block2 = new ArrayList<>();
        block2.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_opinion).setIconRight(R.drawable.icon_arrow_in).setTitle("意见反馈").builde());
        kshInfoView.addInfoBlock(block1);
        kshInfoView.addInfoBlock(block2);
        kshInfoView.init();
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String obj) {
                super.onInfoBarClick(obj);
                // The feedback bar is matched by its title text. Every other tap, including one on
                // the header, goes to login.
                if ("意见反馈".equals(obj)) {
                    context.jumpContainerActivity(FeedbackFragment.class);
                } else {
                    LoginUtil.executeAfterLogin(context, 1, null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shared title bar shows this page's title and settings
        // action whenever it returns to the front.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText("我")
                .setPageIndex(4)
                .setRightDrawable(R.drawable.sl_setting)
                .setOnRightClickListener(v -> context.jumpContainerActivity(SettingFragment.class))
                .build());
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter. The content is built entirely from local, fixed data.
        return null;
    }
}
