/*
 * Landing screen with register, login and browse-as-visitor buttons. On creation it shows a
 * privacy dialog until the user agrees. Agreeing stores the consent, initialises JPush, checks for
 * a new version and activates the app through LoginActivityPresenter. When a new version is
 * reported, a storage permission request runs and VersionUtil starts the update whether or not the
 * permission is granted. The visitor button fetches a visitor uid once, caches it in shared
 * preferences and opens VisitorActivity. The two request subscriptions are cancelled in onDestroy,
 * while subscriptionList is emptied only through unSubscribe.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.presenter.LoginActivityPresenter;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.PermissionUtil;
import com.prirovio.android.expert.util.VersionUtil;

import rx.Subscription;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;

/**
 * 登录，注册页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginActivityPresenter.LoginActivityCallback, ObserveManager.Unsubscribable {

    /**
     * Created in onCreate with this activity as its callback. It must exist before
     * checkPrivateStrategy runs, because the dialog's agree path calls it.
     */
    private LoginActivityPresenter mPresenter;
    /**
     * mSubscription holds the visitor uid request and mSubscriptionVersion holds the version
     * check; these two are the ones cancelled in onDestroy.
     */
    private Subscription mSubscription, mSubscriptionVersion;
    /**
     * Filled by callers through addSubscription and cancelled only by unSubscribe, never by
     * onDestroy.
     */
    private SubscriptionList subscriptionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_homepage);
        findViewById(R.id.btn_register_splash_activity).setOnClickListener(this);
        findViewById(R.id.btn_login_splash_activity).setOnClickListener(this);
        findViewById(R.id.button_layout);
        findViewById(R.id.tv_look_splash_activity).setOnClickListener(this);
        // The list is created here, so calling addSubscription before onCreate would throw a
        // NullPointerException.
        subscriptionList = new SubscriptionList();
        mPresenter = new LoginActivityPresenter(this);
        checkPrivateStrategy();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * 检查版本更新
     */
    private void checkVersionUpdate() {
        // The subscription is kept so onDestroy can cancel it. A null response is ignored, while
        // null data is passed on and filtered out in onCheckVersionCompleted.
        mSubscriptionVersion = mPresenter.checkVersion().subscribe(new Action1<ResponseData<VersionInfo>>() {
            @Override
            public void call(ResponseData<VersionInfo> responseData) {
                if (responseData != null)
                    onCheckVersionCompleted(responseData.getData());
            }
        });
    }

    private void checkPermissionStorage(VersionInfo versionInfo) {
        // The granted and denied callbacks run the same update, so the update goes ahead even
        // without storage access. Both pass the server's must-update flag and download link.
        PermissionUtil.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", 1,
                () -> {
                    new VersionUtil().versionUpdate(1, this, this, null, versionInfo.isMust_update(), versionInfo.getNew_version_link());
                },
                () -> {
                    new VersionUtil().versionUpdate(1, this, this, null, versionInfo.isMust_update(), versionInfo.getNew_version_link());

                });
    }

    /**
     * 初始化极光推送
     */
    private void initJpush() {
        // Called only from the privacy dialog's agree path, so push is not initialised before the
        // user has consented.
        JPushInterface.init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_splash_activity:
                jumpContainerActivity(RequestVerifyCodeFragment.class);
                break;
            case R.id.btn_login_splash_activity:
                jumpContainerActivity(LoginFragment.class);
                break;
            case R.id.tv_look_splash_activity:
                // A stored value of 0 means no visitor id is cached yet.
                int visitor_user_id = SharedPreferenceHelper.getInstance().getInt("key_visitor_user_id");
                // A null response leaves the user on this screen. Null data stores 0 and still
                // opens VisitorActivity, so the next tap requests a uid again.
                if (visitor_user_id == 0)
                    mSubscription = mPresenter.getVisitorUid().subscribe(uidData -> {
                        if (uidData != null) {
                            getVisitorUidCompleted(uidData.getData() == null ? 0 : uidData.getData().getUid());
                        }
                    });
                else
                    jump(VisitorActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void getVisitorUidCompleted(int uid) {
        // The uid is saved before the jump, so later taps reuse it and skip the network request.
        SharedPreferenceHelper.getInstance().putInt("key_visitor_user_id", uid);
        jump(VisitorActivity.class);
    }

    @Override
    public void onCheckVersionCompleted(VersionInfo information) {
        // Nothing happens when the info is null or isNew_version is false.
        if (information != null && information.isNew_version()) {
            checkPermissionStorage(information);
        }
    }

    private void checkPrivateStrategy() {
        // 平台隐私政策弹窗
        int isAgree = SharedPreferenceHelper.getInstance().getInt("is agree private strategy");
        // Once consent is stored, this method does nothing. On later launches, push init, the
        // version check and activation are therefore not started from this activity.
        if (isAgree == 0)
            DialogUtil.showPrivateStrategyDialog(LoginActivity.this, new DialogUtil.OnTwoLineClickListener() {
                @Override
                public void onLeft() {
                    // Declining stores nothing, so the dialog appears again on the next launch.
                    // finishAffinity closes this activity and the activities below it in the task
                    // with the same affinity.
                    finishAffinity();
                }

                @Override
                public void onRight() {
                    // Consent is stored first, so the dialog is not shown again even if a later
                    // step fails.
                    SharedPreferenceHelper.getInstance().putInt("is agree private strategy", 1);
                    // 初始化极光推送
                    initJpush();
                    // 打开日志
                    JPushInterface.setDebugMode(true);
                    // 检查版本更新
                    checkVersionUpdate();
                    // 激活应用
                    mPresenter.activateApp(LoginActivity.this);
                }
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the visitor button is tapped again before the first request returns, the field is
        // replaced, and only the newest request is cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
        if (mSubscriptionVersion != null && !mSubscriptionVersion.isUnsubscribed())
            mSubscriptionVersion.unsubscribe();
    }

    @Override
    public void unSubscribe() {
        if (subscriptionList != null) {
            subscriptionList.unsubscribe();
        }
    }

    @Override
    public void addSubscription(Subscription subscription) {
        // This relies on onCreate having created the list already.
        subscriptionList.add(subscription);
    }
}
