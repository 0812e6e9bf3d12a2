/*
 * Runs the main tabbed screen: it starts the push, sharing, debugging and statistics SDKs, asks
 * the presenter for login data, and builds the bottom tabs from TabArray for the stored role once
 * that data answers. Push intents are routed to a tab or to another screen by URI path. Each tab's
 * red dot is kept in pointers, shown through the tab-pointer subject when its tab is not current,
 * and hidden on a tab change. A login change or a non-push new intent rebuilds the layout and tabs
 * through resetTabHost. Rx subscriptions are gathered in subscriptionList and cancelled together
 * in onDestroy.
 */
package com.prirovio.android.expert.common.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.common.model.bean.LoginData;
import com.prirovio.android.expert.common.model.bean.TabArray;
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.presenter.MainPresenter;
import com.prirovio.android.expert.eventbus.event.LoginStateChanged;
import com.prirovio.android.expert.eventbus.event.SessionInvalid;
import com.prirovio.android.expert.eventbus.event.TipsEvent;
import com.prirovio.android.expert.eventbus.event.ViewpointMsgEvent;
import com.prirovio.android.expert.module.user.view.ClientAboutMeFragment;
import com.prirovio.android.expert.module.user.view.ExpertAboutMeFragment;
import com.prirovio.android.expert.module.user.view.NoticeCenterFragment;
import com.prirovio.android.expert.module.user.view.VisitorAboutMeFragment;
import com.prirovio.android.expert.module.viewpoint.fragment.ViewpointHomeFragment;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.rxjava.TitleBarState;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.PushUtil;
import com.prirovio.android.expert.util.VersionUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.facebook.stetho.Stetho;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements MainPresenter.MainCallback, ObserveManager.Unsubscribable {
    private MainPresenter presenter;
    private TabArray tabArray;
    private FragmentTabHost mTabHost;
    private KSHTitleBar kshTitleBar;
    private Dialog dialog;
    private ImageView iv_expert_info_tips;

    //每个tab对应的红点.
    private Map<Class, ImageView> pointers = new HashMap<>();
    /**
     * Holds every subscription passed to addSubscription, such as the version-check and tips
     * timers, so unSubscribe cancels them in one call.
     */
    private SubscriptionList subscriptionList = new SubscriptionList();
    //登录状态变化后, 回到前台时重建tab.
    private boolean shouldRefresh = false;
    /**
     * Time of the last back press that did not exit, opening the 3000 ms window for a second
     * press.
     */
    private long lastTime = 0;
    /**
     * Static flag, set in onCreate and cleared in onDestroy or on a confirmed back exit.
     */
    public static boolean isActive;

    /**
     * Compared by identity with classes from the tab-pointer subject so the current tab never
     * shows its own dot.
     */
    private Class currentTabClass;   //用于标记当前tab.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        // The presenter's callbacks drive this activity; onGetLoginDataCompleted builds the tabs.
        presenter = new MainPresenter(this);
        initViews();

        //极光
        JPushInterface.setDebugMode(false); //看情况是否显示控制台 log.
        JPushInterface.init(this);//初始化 jpush

        Stetho.initializeWithDefaults(this);

        ShareSDK.initSDK(this);

        presenter.setJPushTag();

        // Tabs exist only after this request answers, since its callback calls initTabHost whether
        // or not it succeeds.
        presenter.getLoginData(this);

        //统计SDK
        UMConfigure.init(this, 1, "");

        EventBus.getDefault().register(this);
        // Only states whose page index equals the current tab are applied, so a fragment on
        // another tab cannot overwrite the shared title bar.
        ObserveManager.getTitleBarSubject().subscribe(this, titleBarState -> {
            if (titleBarState.getPageIndex() == mTabHost.getCurrentTab())
                this.kshTitleBar.setTitlebarState(titleBarState);
        });

        /* 激活应用的时候  如果是从推送中打开app,跳转到相应的推送页面*/
        pushJump(getIntent());

        //收到红点通知时, 显示非当前tab的红点.
        ObserveManager.getTabPointerSubject().subscribe(this, aClass -> {
            // A dot event for the tab already shown is ignored; a class with no registered
            // indicator finds null and is skipped.
            if (currentTabClass != aClass) {
                ImageView pointer = pointers.get(aClass);

                if (pointer != null) {
                    pointer.setVisibility(View.VISIBLE);
                }
            }
        });

        //增加版本更新
        addSubscription(Observable.timer(500, TimeUnit.MILLISECONDS).
                subscribe(aLong -> presenter.checkVersion()));

        //判断用户同意隐私政策
        checkPrivateStrategy();
    }

    /** The layout and its views, laid anew by resetTabHost. */
    private void initViews() {
        setContentView(R.layout.activity_main);
        mTabHost = findViewById(android.R.id.tabhost);
        this.kshTitleBar = findViewById(R.id.kshTitleBar);
        this.iv_expert_info_tips = findViewById(R.id.iv_expert_info_tips);
        kshTitleBar.showBack(false);
    }

    /**
     * A stored value of 0 shows the privacy dialog; the left button closes every activity in the
     * task, and the right one stores 1 so the dialog is not shown again.
     */
    private void checkPrivateStrategy() {
        int isAgreeStrategy = SharedPreferenceHelper.getInt("is agree private strategy");
        if (isAgreeStrategy == 0) {
            DialogUtil.showPrivateStrategyDialog(this,new DialogUtil.OnTwoLineClickListener() {
                @Override
                public void onLeft() {
                    finishAffinity();
                }

                @Override
                public void onRight() {
                    //代表用户已同意
                    SharedPreferenceHelper.putInt("is agree private strategy",1);
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(LoginStateChanged event) {
        // Only marks the tabs as stale; onResumeFragments does the rebuild when the activity is
        // back in front.
        shouldRefresh = true;
    }

    @Subscribe
    public void onEventMainThread(final SessionInvalid event) {
        // With the default EventBus thread mode the handler runs on the posting thread, so the
        // dialog is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((KSHApplication) getApplication()).showExitDialog(event.getMessage(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // After the exit dialog closes, dot polling stops, the stored account is
                        // cleared, all activities are closed and the login screen is started in a
                        // new task.
                        presenter.stopDotRequest();
                        SharedPreferenceHelper.quitAccount();
                        KSHApplication.clearAllAct();
                        Intent intent = new Intent(KSHApplication.getInstance(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Subscribe
    public void onEventMainThread(TipsEvent event) {
        showExpertInfoTips(event.isShow());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (shouldRefresh) {
            resetTabHost();
            // Cleared after the rebuild, so several login changes while away cause one rebuild.
            shouldRefresh = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A non-push intent rebuilds the whole tab host.
        boolean isPush = pushJump(intent);
        if (!isPush) {
            //重置整个tabhost
            if (mTabHost != null) {
                resetTabHost();
            }
        }
    }

    /**
     * Returns true for any intent carrying a data URI, whether or not its path matched a tab, and
     * false when there is no URI.
     */
    public boolean pushJump(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            int role = intent.getExtras().getInt("role");
            String path = uri.getPath();
            if ("/about_me".equals(path)) {
                // Tab indices are fixed positions in the role's TabArray: 3 for the about-me path,
                // 0 for the project and red-envelope paths, 1 for live recommendations.
                mTabHost.setCurrentTab(3);
            } else if ("/project".equals(path)) {
                mTabHost.setCurrentTab(0);
            } else if ("/live_recommend".equals(path)) {
                mTabHost.setCurrentTab(1);
                // After switching to tab 1, emits 1 on the live-recommend subject.
                ObserveManager.getLiveRecommendPushSubject().onNext(1);
            } else if ("/consultant_service".equals(path)) {
                // Only a consultant is moved to tab 0; other roles stay on their current tab, yet
                // the method still returns true.
                if (SharedPreferenceHelper.getRole().equals("consultant"))
                    mTabHost.setCurrentTab(0);
            } else if ("/red_envelope".equals(path)) {
                mTabHost.setCurrentTab(0);
            } else {
                // Unknown paths open PushPresentActivity with the same URI when PushUtil accepts
                // the role from the extras, else the notice center.
                if (PushUtil.isTargetCorrect(role)) {
                    Intent _intent = new Intent(this, PushPresentActivity.class);
                    _intent.setData(uri);
                    jump(_intent);
                } else {
                    jumpContainerActivity(NoticeCenterFragment.class);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Rebuilds on a fresh layout and host. The old host keeps its tabs through clearAllTabs
     * (FragmentTabHost its own list, where a tag the new role shares finds the old tab), and
     * removing its views dropped the layout with the title bar. The old tabs' fragments are
     * removed first, because a new tab takes over a fragment left under its tag.
     */
    private void resetTabHost() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Flushes pending transactions so getFragments also lists fragments the old host has just
        // added.
        fragmentManager.executePendingTransactions();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Only fragments in the tab content container are removed, leaving fragments elsewhere
            // in place.
            if (fragment.getId() == R.id.realtabcontent)
                transaction.remove(fragment);
        }
        // commitNow finishes the removal before initTabHost adds tabs under the same tags.
        transaction.commitNow();
        initViews();
        initTabHost();
    }

    public void initTabHost() {
        // Old indicator views go with the old host; getIndicatorView fills the map again for each
        // new tab.
        pointers.clear();
        tabArray = TabArray.getInstance(SharedPreferenceHelper.getRole());
        // Matches the setCurrentTab(0) at the end, so dot events right after a build treat the
        // first tab as current.
        currentTabClass = tabArray.getTabClass()[0];
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        //切换tab时隐藏红点, 切到观点页时通知刷新
        mTabHost.setOnTabChangedListener(s -> {
            // Maps the selected index back to its class, hides that tab's dot and, for the
            // viewpoint tab, posts an event asking it to refresh.
            currentTabClass = tabArray.getTabClass()[mTabHost.getCurrentTab()];
            ImageView pointer = pointers.get(currentTabClass);
            if (pointer != null) {
                pointer.setVisibility(View.GONE);
            }
            if (currentTabClass == ViewpointHomeFragment.class) {
                ViewpointMsgEvent msgEvent = new ViewpointMsgEvent();
                msgEvent.setNeedRefresh(1);
                EventBus.getDefault().post(msgEvent);
            }
        });
        // Index i is shared by the name, class and drawable arrays of the TabArray, and each tab's
        // tag is its name string.
        int count = tabArray.getTabNames().length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getResources().getString(tabArray.getTabNames()[i]))
                    .setIndicator(getIndicatorView(i, false));
            mTabHost.addTab(tabSpec, tabArray.getTabClass()[i], null);
        }
        // Tabs added once the host is attached (login data answering late) show their fragment
        // only on a tab change, and Robolectric's TabHost selects none in addTab.
        mTabHost.setCurrentTab(0);
    }

    private View getIndicatorView(int i, boolean isViewPoint) {
        // Inflates one tab indicator and registers its dot view under the tab's class; the title
        // loses every dot character, so "A.B" shows as "AB".
        View view = getLayoutInflater().inflate(R.layout.tab_homepage, null);
        TextView tv = view.findViewById(R.id.tabText);
        ImageView pointer = view.findViewById(R.id.iv_pointer);
        ImageView tabImageView = view.findViewById(R.id.tabImage);
        pointers.put(tabArray.getTabClass()[i], pointer);
        tabImageView.setImageResource(tabArray.getTabDrawables()[i]);
        String title = getResources().getString(tabArray.getTabNames()[i]);
        tv.setText(title.replace(".", ""));
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dot polling runs only while the activity is in the foreground and stops again in
        // onPause; shown notifications and the badge are cleared on each resume.
        presenter.startDotRequest();
        JPushInterface.clearAllNotifications(this);
        JPushInterface.setBadgeNumber(this, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.stopDotRequest();
    }

    @Override
    public void onCheckNoticeCompleted(boolean success, UserNotice userNotice) {
        if (success) {
            // Every successful notice goes to the user-notice subject; a message notice also marks
            // the about-me tab of the role: consultant gives the expert fragment, client the
            // client one, any other role the visitor one.
            ObserveManager.getUserNoticeSubject().onNext(userNotice);
            if (userNotice.isMsg_notice()) {
                boolean isConsultant = SharedPreferenceHelper.getRole().equals("consultant");
                boolean isClient = SharedPreferenceHelper.getRole().equals("client");
                ObserveManager.getTabPointerSubject().onNext(isConsultant ?
                        ExpertAboutMeFragment.class : isClient ? ClientAboutMeFragment.class : VisitorAboutMeFragment.class);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 3000 ms exits; for example a press at 10000 ms followed by one at
        // 12500 ms exits, while one at 14000 ms only opens a new window.
        if (System.currentTimeMillis() - lastTime < 3000) {
            super.onBackPressed();
            isActive = false;
        } else {
            lastTime = System.currentTimeMillis();
            showToast("再按一次退出");
        }
    }

    @Override
    public void showAlertDialog(String title, String content, DialogInterface.OnDismissListener dismissListener) {
        super.showAlertDialog(title, content, dismissListener);
        // A second alert is not shown while this activity's dialog is still on screen, so repeated
        // alerts do not stack.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = DialogUtil.showAlertDialog(MainActivity.this, title, content, dismissListener);
    }

    @Override
    public void onCheckServiceVersion(boolean success, VersionInfo data) {
        // Only a successful answer that reports a new version reaches VersionUtil, with the
        // forced-update flag and the download link.
        if (success && data.isNew_version()) {
            VersionUtil util = new VersionUtil();
            util.versionUpdate(1, this, this, null, data.isMust_update(), data.getNew_version_link());
        }
    }

    @Override
    public void onGetLoginDataCompleted(boolean success, LoginData data) {
        // These defaults fill the contact settings when the request fails or returns no contact
        // info.
        String defaultPhone = "010-0000-0000;010-0000-0001";
        String defaultEmail = "contact@mail.example";
        if (success && data != null) {
            SharedPreferenceHelper.putBoolean(
                    "key_is_top_client_user_comment",
                    data.isIs_comment_client());
            SharedPreferenceHelper.putBoolean(
                    "key_visitor_is_show_recommend",
                    data.isShow_visitor_recommend());
            SharedPreferenceHelper.putString(
                    "key_user_expert_company_info_phone",
                    data.getApp_contact_info() != null ?
                            data.getApp_contact_info().getPhone() : defaultPhone);
            SharedPreferenceHelper.putString(
                    "key_user_expert_company_info_email",
                    data.getApp_contact_info() != null ?
                            data.getApp_contact_info().getEmail() : defaultEmail);
            // The recommend id is written only on success; a failed request leaves the earlier
            // stored value.
            SharedPreferenceHelper.putInt(
                    "key_recommend_pub_id",
                    data.getVisitor_recommend_pub_id());
        } else {
            SharedPreferenceHelper.putBoolean(
                    "key_is_top_client_user_comment", false);
            SharedPreferenceHelper.putBoolean(
                    "key_visitor_is_show_recommend", false);
            SharedPreferenceHelper.putString(
                    "key_user_expert_company_info_phone", defaultPhone);
            SharedPreferenceHelper.putString(
                    "key_user_expert_company_info_email", defaultEmail);
        }
        // Runs on both paths so a failed request still produces a tab bar; each call builds the
        // tabs on the current host.
        initTabHost();
    }

    @Override
    public void addSubscription(Subscription subscription) {
        subscriptionList.add(subscription);
    }

    @Override
    public void unSubscribe() {
        // Unsubscribing the list cancels every timer still pending.
        if (null != subscriptionList) {
            subscriptionList.unsubscribe();
        }
    }

    private void showExpertInfoTips(boolean isShow) {
        if (iv_expert_info_tips == null)
            return;
        if (isShow) {
            iv_expert_info_tips.setVisibility(View.VISIBLE);
            // The hide timer runs on a new thread and its result is observed on the main thread,
            // where the view may be changed.
            addSubscription(Observable.timer(8, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> iv_expert_info_tips.setVisibility(View.GONE)));
        } else {
            iv_expert_info_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Unregistering stops EventBus events and unsubscribing stops timers from reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        unSubscribe();
        ShareSDK.stopSDK(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources setting installs the APK at VersionUtil.tempPath,
        // whatever the result code.
        if (requestCode == VersionUtil.GET_UNKNOWN_APP_SOURCR) {
            VersionUtil.installApk(this, VersionUtil.tempPath);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is kept in the presenter field and is not returned here.
        return null;
    }
}
