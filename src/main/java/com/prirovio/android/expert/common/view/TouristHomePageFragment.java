/*
 * Home page for users without client or expert status: it shows two blocks of action bars, loads
 * homepage data through the presenter and keeps the returned application flags. Data is fetched
 * when the view is first built and again whenever a HomePageRefreshEvent arrives; the bus
 * registration made in onCreate is released in onDestroy. Each bar click first passes through the
 * login check, then routes by the bar's title to an application, confirmation or referral page, or
 * shows a toast if that application was already sent. On resume it pushes its title and page index
 * to the shared title bar subject.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.presenter.VisitorHomePagePresenter;
import com.prirovio.android.expert.eventbus.event.HomePageRefreshEvent;
import com.prirovio.android.expert.module.expert.view.ExpertIntroduceFragment;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.ClientConfirmFragment;
import com.prirovio.android.expert.module.user.view.ExpertApplyFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.LoginUtil;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户身份为游客 首页
 */
public class TouristHomePageFragment extends BaseFragment<VisitorHomePagePresenter> implements VisitorHomePagePresenter.VisitorHomePageCallback {
    private KSHInfoView kshInfoView;
    /**
     * Both flags start false and are only set by onVisitorHomepageCompleted, so until that
     * callback runs, clicks go straight to the application pages.
     */
    private boolean is_applied_for_client; //是否已申请成为客户
    private boolean is_applied_for_consultant; //是否已申请成为专家
    /**
     * Cached root view; onCreateView returns it unchanged on later calls, so the bars are not
     * added twice and data is not fetched again.
     */
    private View view;

    @Override
    public VisitorHomePagePresenter getPresenter() {
        return new VisitorHomePagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // When a user notice flags the homepage, this class is sent on the tab pointer subject so
        // subscribers learn which tab the notice concerns.
        ObserveManager.getUserNoticeSubject().subscribe(this, user_notice -> {
            if (user_notice.isHomepage_notice()) {
                ObserveManager.getTabPointerSubject().onNext(TouristHomePageFragment.class);
            }
        });
    }

    /**
     * Runs for every HomePageRefreshEvent posted while registered, from onCreate to onDestroy, and
     * always makes the visitor request whatever the stored role is.
     */
    @Subscribe
    public void onEventMainThread(HomePageRefreshEvent e) {
        presenter.getVisitorHomepageData(); //需要刷新数据
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view != null){
            return view;
        }
        view = inflater.inflate(R.layout.fragment_tourist_homepage, null);
        kshInfoView = view.findViewById(R.id.kshInfoView);
        initInfoView();
        // 获取数据状态
        SharedPreferenceHelper.getInstance();
        // A stored role of "visitor" selects the visitor request; any other value, including a
        // missing one, selects the tourist request.
        if ("visitor".equals(SharedPreferenceHelper.getString("role"))) {
            presenter.getVisitorHomepageData();
        } else {
            presenter.getTouristHomepageData();
        }

        return view;
    }

    public void initInfoView(){
        List<KSHInfoView.InfoBar> infoBarList = new ArrayList<>();
        // Each list becomes one block of bars; the titles set here are the keys the click listener
        // compares against, so a title change must be made in both places.
        infoBarList.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_client)
                .setIconRight(R.drawable.icon_arrow_in).setTitle("不是客户,申请成为客户").builde());
        infoBarList.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_client_verify)
                .setIconRight(R.drawable.icon_arrow_in).setTitle("已是客户,确认客户身份").builde());
        kshInfoView.addInfoBlock(infoBarList);
        List<KSHInfoView.InfoBar> infoBarList2 = new ArrayList<>();
        infoBarList2.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_expert)
                .setIconRight(R.drawable.icon_arrow_in).setTitle("我要成为专家").builde());
        infoBarList2.add(new KSHInfoView.InfoBar.Builder().setIconLeft(R.drawable.icon_expert_verify)
                .setIconRight(R.drawable.icon_arrow_in).setTitle("有奖推荐专家").builde());
        kshInfoView.addInfoBlock(infoBarList2);
        kshInfoView.init();
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String title) {
                // The callback receives a result code; only a fresh login or an existing one goes
                // on, and any other code leaves the click without effect.
                LoginUtil.executeAfterLogin(context, 1, code -> {
                    if (code == LoginUtil.CODE_LOGIN_SUCCEED || code == LoginUtil.CODE_ALREADY_LOGIN)  {   // 登录成功后跳转
                        // 匹配标签
                        if ("不是客户,申请成为客户".equals(title)) {
                            // The flag is read at click time, so a result that arrived after the
                            // view was built still applies.
                            if (is_applied_for_client) {
                                showToast("您的申请已提交");
                            } else {
                                context.jumpContainerActivity(ClientApplyFragment.class);
                            }
                        } else if ("已是客户,确认客户身份".equals(title)) {
                            context.jumpContainerActivity(ClientConfirmFragment.class);
                        } else if ("我要成为专家".equals(title)) {
                            if (is_applied_for_consultant) {
                                showToast("您的申请已提交");
                            } else {
                                context.jumpContainerActivity(ExpertApplyFragment.class);
                            }
                        } else if ("有奖推荐专家".equals(title)) {
                            context.jumpContainerActivity(ExpertIntroduceFragment.class);
                        }
                    }
                });

            }
        });
    }

    /**
     * Presenter callback: it keeps the two flags for click routing and persists them; the two
     * notice strings are received but not used here.
     */
    @Override
    public void onVisitorHomepageCompleted(boolean is_applied_for_client, boolean is_applied_for_consultant,
                                           String recommend_expert_bonus_notice, String recommend_other_notice) {
        this.is_applied_for_client = is_applied_for_client;
        this.is_applied_for_consultant = is_applied_for_consultant;
        // 保存是否申请的数据。
        // TODO:其他需要的数据需要另外保存
        SharedPreferenceHelper.getInstance();
        SharedPreferenceHelper.putBoolean("has_applied_for_client", is_applied_for_client);
        SharedPreferenceHelper.getInstance();
        SharedPreferenceHelper.putBoolean("has_applied_for_expert", is_applied_for_consultant);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page index is 0 when the stored role is "visitor" and 1 for every other role.
        ObserveManager.getTitleBarSubject().onNext(new TitleBarState.Builder().setTitleText("访谈")
                .setPageIndex(!SharedPreferenceHelper.getRole().equals("visitor") ? 1 : 0)
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so refresh events keep arriving for the
        // fragment's whole life, including while the cached view is detached.
        EventBus.getDefault().unregister(this);
    }
}
