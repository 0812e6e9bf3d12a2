/*
 * Shows the expert's "about me" page: a cached header with avatar, blurred background, name and
 * one-line title, over a KSHInfoView list rebuilt from each ExpertInfo the presenter returns. A
 * load starts when the view is first created, when the loading layout's reload is tapped, and
 * whenever a ProfileChangeEvent arrives. Each load reaches onExpertAboutMeCompleted, which
 * rebuilds the rows only on success and always closes the loading state. Row taps are sent by
 * title to other pages, or to the presenter's role switch, whose result saves the "client" role
 * and opens ClientMainActivity. EventBus registration is held from onCreate to onDestroy.
 */
package com.prirovio.android.expert.module.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.AboutPrirovioFragment;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.project_new.view.ExpertInformationFragment;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.presenter.ExpertAboutMePresenter;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.BitmapUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.dataloadingview.BaseLoadingLayout;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExpertAboutMeFragment extends BaseFragment<ExpertAboutMePresenter> implements ExpertAboutMePresenter.ExpertAboutMeCallback {
    private KSHInfoView kshInfoView;
    private BaseLoadingLayout loadingLayout;
    private View view;
    private TextView tv_name;
    private TextView tv_desc;
    /**
     * Sent to ExpertProfileFragment on the next header or untitled-row tap, then reset to false,
     * so one value is forwarded at most once.
     */
    private boolean agreement_notice;
    private ImageView iv_avatar;
    private ImageView iv_blur;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Notices can arrive before onCreateView has built kshInfoView, hence the null checks
        // below; the about-me flag needs no view, since it only marks this fragment's tab.
        ObserveManager.getUserNoticeSubject().subscribe(this, userNotice -> {
            if (userNotice.isAbout_me_notice()) {
                ObserveManager.getTabPointerSubject().onNext(ExpertAboutMeFragment.class);
            }
            if (userNotice.isMsg_notice()) {
                if (kshInfoView != null)
                    kshInfoView.showPointer("notice");
            }
            if (userNotice.isTopic_answer_notice()) {
                if (kshInfoView != null)
                    kshInfoView.showPointer("answer");
            }
        });
    }

    @Subscribe
    public void onEventMainThread(ProfileChangeEvent profileChangeEvent) {
        // Reloads the whole page so edits made on the profile pages show here; refreshInfoView
        // clears the old rows first, so repeated events do not stack blocks.
        presenter.getAboutMe(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned as is when the fragment's view is
        // recreated, so the listeners are not set twice and no second request is sent.
        if (view != null) return view;
        view = inflater.inflate(R.layout.fragment_userinfo, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_blur = (ImageView) view.findViewById(R.id.iv_blur);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        View rl_info_area = view.findViewById(R.id.rl_info_area);
        kshInfoView.setShowPaddingTop(false);
        rl_info_area.setOnClickListener(v -> {
            Bundle argument = new Bundle();
            argument.putBoolean("agreement_notice", agreement_notice);
            context.jumpContainerActivity(ExpertProfileFragment.class, argument);
            agreement_notice = false;
        });
        // A retry marks the layout as loading first, then requests again; the result comes back
        // through onExpertAboutMeCompleted.
        loadingLayout.setReloadingListener(() -> {
            loadingLayout.onLoadingStart();
            presenter.getAboutMe(this);
        });
        presenter.getAboutMe(this);
        loadingLayout.onLoadingStart();
        return view;
    }

    public void refreshInfoView(final ExpertInfo expertInfo) {
        // Clearing first is what lets this method run on every successful load without duplicating
        // blocks.
        kshInfoView.removeAllInfoBlocks();
        CPVImageLoader.getInstance().load(context, expertInfo.getImage_url())
                .setPlaceHolder(R.drawable.icon_avatar_default)
                .into(iv_avatar);
        // The blurred copy of the same avatar is set on iv_blur through a callback rather than
        // returned here.
        BitmapUtil.blurBitmap(context, expertInfo.getImage_url(), this, iv_blur::setImageBitmap);
        tv_name.setText(expertInfo.getUsername());
        List<KSHInfoView.InfoBar> infoBars = new ArrayList<>();
        infoBars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_working_experience)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("专家资料")
                .builde());
        String des;
        // The row value is capped at 8 characters: a 10-character title "abcdefghij" shows as
        // "abcdefgh...", an 8-character one shows in full, and an empty one shows a prompt
        // instead.
        if (TextUtils.isEmpty(expertInfo.getUser_title())) {
            des = "简略介绍自己";
        } else if (expertInfo.getUser_title().length() > 8) {
            des = expertInfo.getUser_title().substring(0, 8) + "...";
        } else {
            des = expertInfo.getUser_title();
        }
        infoBars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_self_introduction)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("一句话介绍")
                .setValue(des)
                .builde());
        // Unlike the row value above, the header shows the whole title without truncation.
        tv_desc.setText(TextUtils.isEmpty(expertInfo.getUser_title()) ? "一句话介绍自己" : expertInfo.getUser_title());
        kshInfoView.addInfoBlock(infoBars);
        // 假block
        ArrayList<KSHInfoView.InfoBar> emptyBlock = new ArrayList<>();
        kshInfoView.addInfoBlock(emptyBlock);
        List<KSHInfoView.InfoBar> buttons = new ArrayList<>();
        buttons.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_my_msg)
                .setIconRight(R.drawable.icon_arrow_in)
                .setAlias("notice")
                .setTitle("消息")
                .builde());
        buttons.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_opinion)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle(getString(R.string.feedback))
                .builde());
        buttons.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_bar_setting)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("设置")
                .builde());
        buttons.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_setting_prirovio)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("关于凯盛")
                .builde());
        kshInfoView.addInfoBlock(buttons);
        // The switch-role button block is added only for users whose info allows switching to the
        // client side.
        if (expertInfo.isSwitchto_client()) {
            List<KSHInfoView.InfoBar> infoBlock = new ArrayList<>();
            infoBlock.add(new KSHInfoView.InfoBar.Builder()
                    .setType(KSHInfoView.InfoBar.TYPE_BUTTON)
                    .setTitle(getString(R.string.switch_to_client))
                    .builde());
            kshInfoView.addInfoBlock(infoBlock);
        }
        // init is called after every block has been added; the click listener is set after it.
        kshInfoView.init();
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                // Rows are matched by title string, so renaming a row's title without changing its
                // check here breaks its navigation. An empty title opens the profile page the same
                // way as a header tap.
                if (TextUtils.isEmpty(title)) {
                    Bundle argument = new Bundle();
                    argument.putBoolean("agreement_notice", agreement_notice);
                    context.jumpContainerActivity(ExpertProfileFragment.class, argument);
                    agreement_notice = false;
                    return;
                }
                if (title.equals(getString(R.string.self_introduction))) {
                    context.jumpContainerActivity(SelfIntroductionFragment.class);
                    return;
                }
                if (title.equals(getString(R.string.experience_tags))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    context.jumpContainerActivity(IndustryPickFragment.class, bundle);
                    return;
                }
                if (title.equals(getString(R.string.resume))) {
                    context.jumpContainerActivity(WorkingExperienceListFragment.class);
                    return;
                }
                if (title.equals(getString(R.string.introduce_client))) {
                    context.jumpContainerActivity(ClientIntroduceFragment.class);
                    return;
                }
                if (title.equals(getString(R.string.feedback))) {
                    context.jumpContainerActivity(FeedbackFragment.class);
                    return;
                }
                if (title.equals(getString(R.string.switch_to_client))) {
                    presenter.switchToRole("client");
                    return;
                }
                if (title.equals("专家资料")) {
                    context.jumpContainerActivity(ExpertInformationFragment.class);
                    return;
                }
                if (title.equals("一句话介绍")) {
                    Bundle argument = new Bundle();
                    // The title comes from the expertInfo this listener was built with, which is
                    // the last successful load.
                    argument.putString("userTitle", expertInfo.getUser_title());
                    context.jumpContainerActivity(UserTitleResetFragment.class, argument);
                    return;
                }
                if (title.equals("设置")) {
                    context.jumpContainerActivity(SettingFragment.class);
                    return;
                }
                if (title.equals("notice")) {
                    context.jumpContainerActivity(NoticeCenterFragment.class);
                    return;
                }
                if (title.equals("关于凯盛")) {
                    context.jumpContainerActivity(AboutPrirovioFragment.class);
                }
            }
        });
    }

    @Override
    public ExpertAboutMePresenter getPresenter() {
        return new ExpertAboutMePresenter(this);
    }

    @Override
    public void onExpertAboutMeCompleted(boolean isSuccess, ExpertInfo expertInfo) {
        // On failure the old rows stay in place; onLoadingCompleted receives the flag either way
        // so the loading layout can show its error or content state.
        if (isSuccess) {
            refreshInfoView(expertInfo);
        }
        loadingLayout.onLoadingCompleted(isSuccess);
    }

    @Override
    public void onSwitchToRoleCompleted(boolean isSuccess) {
        if (isSuccess) {
            // The instance is fetched with the context before the static putString, so the helper
            // is set up before writing.
            SharedPreferenceHelper.getInstance(context);
            SharedPreferenceHelper.putString("role", "client");
            // Checked before jumping: if the host already is a ClientMainActivity it is kept,
            // otherwise the current activity is finished after the new one starts.
            boolean requireFinish = !(context instanceof ClientMainActivity);
            Intent intent = new Intent(context, ClientMainActivity.class);
            context.jump(intent);
            if (requireFinish) {
                context.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the page becomes visible it resets the shared title bar to empty and
        // transparent for page index 3, and logs two statistic events.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder()
                .setTitleText("")
                .setBackgroundColor(R.color.transparent)
                .setPageIndex(3)
                .build());
        Statistic.onEvent(context, "Wwode");
        Statistic.onEvent(context, "A-11");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the presenter is not asked to reload after
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
