/*
 * Shows the client's "about me" page: an avatar and name header over a list of info bars, each
 * click on which opens another screen or, for the switch button, changes the user's role. The
 * presenter fetches the client record. Its callback stores the record and calls refreshInfoView
 * again to rebuild every bar from it, so the header and bars always reflect the latest successful
 * fetch. Notices from two channels, an event bus and an ObserveManager subject, put red pointers
 * on the tab or on bars. The switch button starts a role change whose callback saves the new role
 * and restarts into the expert activity.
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
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.common.view.AboutPrirovioFragment;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.SettingFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.expert.view.ExpertIntroduceFragment;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.UserInfo;
import com.prirovio.android.expert.module.user.presenter.ClientAboutMePresenter;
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

/**
 * Implements the presenter's callback interface, so onGetClientAboutMe and onSwitchRoleCompeted
 * are the points where results of the presenter's requests come back into the view.
 */
public class ClientAboutMeFragment extends BaseFragment<ClientAboutMePresenter> implements ClientAboutMePresenter.ClientAboutMeCallback, View.OnClickListener {

    /**
     * Cached root view; keeping it lets a later onCreateView return the same tree instead of
     * inflating and refetching again.
     */
    private ViewGroup view;
    private KSHInfoView kshInfoView;
    private BaseLoadingLayout loadingLayout;
    /**
     * Starts as an empty record so that the first refreshInfoView, run before any fetch returns,
     * shows placeholder values rather than failing on null.
     */
    private ClientInfo clientInfo = new ClientInfo();
    private UserInfo userInfo = new UserInfo();
    private ImageView iv_avatar;
    private ImageView iv_blur;
    private TextView tv_name;
    private TextView tv_desc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView so that it pairs with the unregister in
        // onDestroy across the fragment's whole life.
        EventBus.getDefault().register(this);
        // kshInfoView is assigned only in onCreateView; a message notice that arrives before it
        // is dropped.
        ObserveManager.getUserNoticeSubject().subscribe(this, userNotice -> {
            // An about-me notice is forwarded as this class to the tab pointer subject, presumably
            // so the tab for this page shows a marker.
            if (userNotice.isAbout_me_notice()) {
                ObserveManager.getTabPointerSubject().onNext(ClientAboutMeFragment.class);
            }
            if (userNotice.isMsg_notice() && kshInfoView != null) {
                // "notice" is the alias given to the message bar in refreshInfoView, so this marks
                // that bar.
                kshInfoView.showPointer("notice");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached tree skips re-inflation, the duplicate fetch and the listener setup
        // when the view is requested again.
        if (view != null) {
            return view;
        }

        view = (ViewGroup) inflater.inflate(R.layout.fragment_userinfo, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        loadingLayout = (BaseLoadingLayout) view.findViewById(R.id.loadingLayout);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_blur = (ImageView) view.findViewById(R.id.iv_blur);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        kshInfoView.setShowPaddingTop(false);

        view.findViewById(R.id.rl_info_area).setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            context.jumpContainerActivity(ClientProfileFragment.class, bundle);
        });

        // A reload fetches again and shows the spinner again; the result lands in
        // onGetClientAboutMe, which ends the loading state.
        loadingLayout.setReloadingListener(() -> {
            presenter.getClientAboutMe();
            loadingLayout.onLoadingStart();
        });
        loadingLayout.onLoadingStart();

        presenter.getClientAboutMe();
        // Builds the bars at once from the empty clientInfo so the page has content while the
        // fetch is running.
        refreshInfoView();
        return view;
    }


    @Subscribe
    public void onEventMainThread(ProfileChangeEvent profileChangeEvent) {
        // A profile edit elsewhere triggers a fresh fetch; the page is redrawn only when that
        // fetch succeeds.
        presenter.getClientAboutMe();
    }

    @Subscribe
    public void onEventMainThread(UserNotice notice) {
        if (notice.isIncome_notice()) {
            // Marks the bar whose alias is "income".
            kshInfoView.showPointer("income");
        }
    }

    public void refreshInfoView() {
        // Clears old blocks first, because this method runs once per successful fetch and would
        // otherwise stack duplicate blocks.
        kshInfoView.removeAllInfoBlocks();

        CPVImageLoader.getInstance().load(context, clientInfo.getImage_url())
                .setPlaceHolder(R.drawable.icon_avatar_default)
                .setErrorImage(R.drawable.icon_avatar_default)
                .into(iv_avatar);
        // The blurred copy arrives through the callback and becomes the header background behind
        // the sharp avatar.
        BitmapUtil.blurBitmap(context, clientInfo.getImage_url(), this, bitmap -> iv_blur.setImageBitmap(bitmap));
        tv_name.setText(clientInfo.getUsername());


        List<KSHInfoView.InfoBar> infoBars = new ArrayList<>();
        // An empty title shows the prompt text. A title longer than 8 characters is cut to its
        // first 8 plus "...", so a 10-character title shows as 11 characters. A title of exactly 8
        // characters is shown unchanged.
        String clientTitle = TextUtils.isEmpty(clientInfo.getUser_title()) ? "简略介绍自己"
                : clientInfo.getUser_title().length() > 8 ? clientInfo.getUser_title().substring(0, 8) + "..." : clientInfo.getUser_title();
        infoBars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_self_introduction)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("一句话介绍")
                .setValue(clientTitle)
                .builde());
        // The header line below the name shows the full title, with no cut.
        tv_desc.setText(!TextUtils.isEmpty(clientInfo.getUser_title()) ? clientInfo.getUser_title() : "简略介绍自己");
        kshInfoView.addInfoBlock(infoBars);

        List<KSHInfoView.InfoBar> bars = new ArrayList<>();
        bars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_my_msg)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("消息")
                .setAlias("notice")
                .builde());
        bars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_opinion)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("意见反馈")
                .builde());
        bars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_bar_setting)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("设置")
                .builde());
        bars.add(new KSHInfoView.InfoBar.Builder()
                .setIconLeft(R.drawable.icon_setting_prirovio)
                .setIconRight(R.drawable.icon_arrow_in)
                .setTitle("关于凯盛")
                .builde());
        kshInfoView.addInfoBlock(bars);

        List<KSHInfoView.InfoBar> infoBlocks = new ArrayList<>();
        // The switch button appears only when the record allows switching to the consultant role.
        // An empty block is still added in the other case.
        if (clientInfo.isSwitchto_consultant()) {
            infoBlocks.add(new KSHInfoView.InfoBar.Builder().setType(KSHInfoView.InfoBar.TYPE_BUTTON).setTitle("切换至专家页面").builde());
        }
        kshInfoView.addInfoBlock(infoBlocks);

        // init is called after all blocks are added, so that the view works from the full set of
        // bars.
        kshInfoView.init();

        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                // An empty title opens the profile page, the same place the header area leads to.
                if (TextUtils.isEmpty(title)) {
                    context.jumpContainerActivity(ClientProfileFragment.class);
                } else {
                    // Some branches start ContainerActivity through this intent, with the target
                    // fragment class in the "fragmentClass" extra. Others use
                    // jumpContainerActivity directly.
                    Intent intent = new Intent(context, ContainerActivity.class);
                    if (title.equals("兴趣")) {
                        // 兴趣条目不做跳转
                    } else if (title.equals(getString(R.string.self_introduction))) {
                        context.jumpContainerActivity(SelfIntroductionFragment.class);
                    } else if (title.equals(getString(R.string.experience_tags))) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        context.jumpContainerActivity(IndustryPickFragment.class, bundle);
                    } else if (title.equals(getString(R.string.resume))) {
                        context.jumpContainerActivity(WorkingExperienceListFragment.class);
                    } else if (title.equals("积分")) {
                        intent.putExtra("fragmentClass", ScoreManagementFragment.class);
                        context.jump(intent);
                    } else if (title.equals("推荐专家")){
                        context.jumpContainerActivity(ExpertIntroduceFragment.class);
                    } else if (title.equals("推荐客户")){
                        intent.putExtra("fragmentClass", ClientIntroduceFragment.class);
                        context.jump(intent);
                    }else if (title.equals("意见反馈")) {
                        context.jumpContainerActivity(FeedbackFragment.class);
                    } else if (title.equals("切换至专家页面")) {
                        // The result comes back through onSwitchRoleCompeted.
                        presenter.switchToRole("consultant");
                    } else if (title.equals("申请成为专家")) {
                        // While an application is already pending, a toast appears instead of the
                        // apply form opening again.
                        if (clientInfo.is_applying_for_consultant()) {
                            showToast("正在申请中");
                        } else {
                            context.jumpContainerActivity(ExpertApplyFragment.class);
                        }
                    } else if (title.equals("一句话介绍")) {
                        Bundle bundle = new Bundle();
                        // Passes the current title so the edit screen can start from it.
                        bundle.putString("userTitle", clientInfo.getUser_title());
                        context.jumpContainerActivity(UserTitleResetFragment.class, bundle);
                    } else if (title.equals("设置")) {
                        context.jumpContainerActivity(SettingFragment.class);
                    } else if (title.equals("notice")) {
                        context.jumpContainerActivity(NoticeCenterFragment.class);
                    } else if (title.equals("关于凯盛")) {
                        context.jumpContainerActivity(AboutPrirovioFragment.class);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public ClientAboutMePresenter getPresenter() {
        return new ClientAboutMePresenter(this);
    }

    @Override
    public void onGetClientAboutMe(boolean isSucccess, ClientInfo clientInfo) {
        // The loading state is ended on both outcomes, with the success flag passed along. On
        // failure the previous record and bars stay as they are.
        loadingLayout.onLoadingCompleted(isSucccess);
        if (isSucccess) {
            this.clientInfo = clientInfo;
            refreshInfoView();
        }
    }

    @Override
    public void onSwitchRoleCompeted(boolean result) {
        if (result) {
            // Saves the new role before the restart, then starts the expert main activity and
            // finishes the current one so that back does not return to the client page.
            SharedPreferenceHelper.putString("role", "consultant");
            Intent intent = new Intent(context, ExpertMainActivity.class);
            context.jump(intent);
            context.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the page returns, the shared title bar is reset to an empty, transparent state
        // for page index 1.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("").setBackgroundColor(R.color.transparent).setPageIndex(1).build());
        Statistic.onEvent(context, "Wwode");
        Statistic.onEvent(context, "B-12");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
