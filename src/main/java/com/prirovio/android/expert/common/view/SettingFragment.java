/*
 * Builds the settings screen: switches for mobile-network media, notifications and notification
 * vibration, plus rows for account, cache, version, support contact and logout. onCreateView
 * creates the three toggles and restores them from SharedPreferenceHelper before the base layout
 * is built. initInfoView then places the toggles into info rows and routes row taps by alias.
 * Account rows and logout appear only when the stored role is not "tourist". For those users,
 * onLoadData asks the presenter whether a password exists, and isPasswordSetCompleted caches the
 * answer. Logout either calls the presenter directly or first opens SetPasswordFragment for a
 * result. Presenter callbacks then clear the account, close all activities and open LoginActivity.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.module.user.presenter.SettingPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.AppUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.IntentUtil;
import com.prirovio.android.expert.util.VersionUtil;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSHToggleButton;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseKSHInfoViewFragment<SettingPresenter> implements SettingPresenter.SettingCallback {
    /**
     * 强制退出时需要调用修改密码页面
     */
    public static final int REQUEST_CODE_QUIT_AFTER_SET_PASSWORD = 0;

    /**
     * These toggles are created in onCreateView and reused as custom value views in initInfoView,
     * so they must exist before rows are built.
     */
    private KSHToggleButton tb_vibration;
    private KSHToggleButton tb_network;
    private KSHToggleButton tb_notification;

    /**
     * Stays false until the presenter answers. A logout tap before then goes through the
     * set-password screen.
     */
    private boolean isPasswordSet;

    @Override
    public SettingPresenter getPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //通知开关
        tb_notification = (KSHToggleButton) LayoutInflater.from(context).inflate(R.layout.widget_kshtogglebutton, null);
        // Each toggle gets a fixed 48x20 dp size, converted to pixels for this device.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtil.getPixelFromDip(context, 48), DeviceUtil.getPixelFromDip(context, 20));
        tb_notification.setLayoutParams(layoutParams);
        // This listener refers to tb_vibration, which is assigned a few lines later; the field is
        // read only when the listener runs.
        tb_notification.setOnToggleChanged(isOpen -> {
            if (isOpen) {
                tb_vibration.toggleOn();
            } else {
                tb_vibration.toggleOff();
            }
            // Vibration follows the notification state and is disabled while notifications are
            // off.
            tb_vibration.setEnabled(isOpen);

            // The push service is resumed or stopped one second later, through a Handler on the
            // thread that created the view.
            new Handler().postDelayed(() -> {
                if (isOpen) {
                    JPushInterface.resumePush(context);
                } else {
                    JPushInterface.stopPush(context);
                }

            }, 1000);
            // The stored flag is written immediately, independent of the delayed push call.
            SharedPreferenceHelper.putBoolean("notification", isOpen);
        });


        //通知震动开关
        tb_vibration = (KSHToggleButton) LayoutInflater.from(context).inflate(R.layout.widget_kshtogglebutton, null);
        layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtil.getPixelFromDip(context, 48), DeviceUtil.getPixelFromDip(context, 20));
        tb_vibration.setLayoutParams(layoutParams);
        tb_vibration.setOnToggleChanged(isOpen -> {
            SharedPreferenceHelper.putBoolean("vibration", isOpen);
            if(isOpen){
                // The arguments are start hour, start minute, end hour and end minute. A window of
                // 0:00 to 0:00 means no silence, and 0:00 to 23:59 silences pushes for the whole
                // day.
                JPushInterface.setSilenceTime(context,0,0,0,0);
            }else{
                JPushInterface.setSilenceTime(context,0,0,23,59);
            }

        });



        //使用流量开关
        tb_network = (KSHToggleButton) LayoutInflater.from(context).inflate(R.layout.widget_kshtogglebutton, null);
        layoutParams = new RelativeLayout.LayoutParams(
                DeviceUtil.getPixelFromDip(context, 48), DeviceUtil.getPixelFromDip(context, 20));
        tb_network.setLayoutParams(layoutParams);
        tb_network.setOnToggleChanged(isOpen -> {
            if(isOpen){
                // Turning the switch on asks for confirmation. Confirm stores true, and cancel
                // turns the switch back off and stores false.
                DialogUtil.showDialog(context, "提示", "开启此选项将在播放和下载语音时消耗流量,确认开启?", "取消", "确认", new DialogUtil.OnDialogClickAdapter() {
                        @Override
                        public void onConfirm() {
                            SharedPreferenceHelper.putBoolean("audio_live_only_in_wifi", true);
                        }

                        @Override
                        public void onCancel() {
                            tb_network.setToggleOff();
                            SharedPreferenceHelper.putBoolean("audio_live_only_in_wifi", false);
                        }
                });
            }
            // This runs right after the dialog is shown, so the stored value is isOpen until the
            // user answers.
            SharedPreferenceHelper.putBoolean("audio_live_only_in_wifi", isOpen);
        });


        //初始化开关
        if (SharedPreferenceHelper.getBoolean("notification", true)) {
            tb_notification.setToggleOn();
        } else {
            tb_notification.setToggleOff();
            // Vibration cannot be changed while notifications start out disabled.
            tb_vibration.setEnabled(false);
        }


        if (SharedPreferenceHelper.getBoolean("vibration", true)) {
            tb_vibration.setToggleOn();
        } else {
            tb_vibration.setToggleOff();
        }


        if (SharedPreferenceHelper.getBoolean("audio_live_only_in_wifi", true)) {
            tb_network.setToggleOn();
        } else {
            tb_network.setToggleOff();
        }

        // The toggles are ready before the base class inflates the layout and the info rows are
        // built.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("设置");
        //协议与隐私协议点击
        TextView protocol = (TextView) view.findViewById(R.id.tv_agreement);
        TextView privateRule = (TextView) view.findViewById(R.id.tv_live_agreement);
        SpannableString spannableString1 = new SpannableString("《远帆专家平台服务协议》");
        // The span covers the whole string, from 0 to its length, so the entire title is one blue,
        // underlined link that opens the agreement page in a container activity.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.std_blue));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "远帆专家平台服务协议");
                bundle.putString("url", "http://static.vendor.example/wap/appTerms/Terms.html");
                context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);

            }
        }, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the tap highlight on the link.
        protocol.setHighlightColor(Color.TRANSPARENT);
        protocol.append(spannableString1);
        // LinkMovementMethod is what delivers taps to ClickableSpan; without it onClick would
        // never run.
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        // The span opens the privacy policy page, styled like the agreement link.
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.std_blue));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://static.vendor.example/wap/appTerms/privacy.html");
                context.jumpContainerActivity(PrirovioPlatformAgreementFragment.class, bundle);

            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privateRule.setHighlightColor(Color.TRANSPARENT);
        privateRule.append(spannableString2);
        privateRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onLoadData() {
        // A missing role counts as "tourist", and only other roles query whether a password is
        // set.
        if (!"tourist".equals(SharedPreferenceHelper.getString("role", "tourist"))) {
            presenter.isPasswordSet();
        }
        initInfoView();

    }

    public void initInfoView() {
        List<KSHInfoView.InfoBar> list1 = kshInfoView.newInfoBlock();

        if (!"tourist".equals(SharedPreferenceHelper.getString("role", "tourist"))) {
            // The account-and-security row is the only entry point to Account2SafetyFragment, and
            // its alias "account" is matched in the click listener.
            list1.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("账户与安全")
                    .setAlias("account")
                    .setIconRight(R.drawable.icon_arrow_in)
                    .builde());
        }

        kshInfoView.addInfoBlock(list1);
        List<KSHInfoView.InfoBar> list2 = kshInfoView.newInfoBlock();
        list2.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("2G/3G/4G网络播放和下载").setCustomValueView(tb_network).setSelectable(false).builde());
        list2.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("系统通知").setCustomValueView(tb_notification).setSelectable(false).builde());
        list2.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("通知震动").setSelectable(false).setCustomValueView(tb_vibration).builde());

        kshInfoView.addInfoBlock(list2);

        List<KSHInfoView.InfoBar> list3 = kshInfoView.newInfoBlock();
        // The two-space value holds the row until the async cache size arrives.
        list3.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("清除缓存").setValue("  ")
                .setAlias("clear_cache").builde());
        // The cache size of the download and record directories is computed on an IO thread and
        // delivered on the main thread, where it replaces the placeholder.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(AppUtil.getAppCacheSize(new String[]{Config.getDownloadDir(), Config.getRecordDir()}));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String imgSize) {
                kshInfoView.setItemValue("clear_cache", imgSize);
            }
        });

        list3.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("当前版本")
                .setValue(AppUtil.getVersion(context)).setAlias("update_version").builde());

        // The displayed address is also the recipient used by the "contact_service" click.
        list3.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("联系客服").setValue("app_operation@vendor.example").setAlias("contact_service").builde());

        kshInfoView.addInfoBlock(list3);
        if (!"tourist".equals(SharedPreferenceHelper.getString("role", "tourist"))) {
            List<KSHInfoView.InfoBar> list4 = kshInfoView.newInfoBlock();
            list4.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle("退出登录")
                    .setAlias("quit_app")
                    .setType(KSHInfoView.InfoBar.TYPE_BUTTON)
                    .builde());
            kshInfoView.addInfoBlock(list4);
        }
        // init() runs after all blocks are added; the click listener is attached afterwards.
        kshInfoView.init();
        Log.d("setting", "kshInfoView init");

        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String alias) {
                super.onInfoBarClick(alias);
                if ("account".equals(alias)) {
                    context.jumpContainerActivity(Account2SafetyFragment.class);
                } else if ("quit_app".equals(alias)) {
                    // Without a password, logout goes through SetPasswordFragment in quit mode.
                    // The actual logout happens in onActivityResult when that screen returns 200.
                    if (!isPasswordSet) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(SetPasswordFragment.ARG_TYPE_INT, SetPasswordFragment.TYPE_QUIT_AFTER_SUCCEED);
                        context.jumpContainerActivityForResult(SetPasswordFragment.class, bundle, REQUEST_CODE_QUIT_AFTER_SET_PASSWORD);
                    } else {
                        presenter.logout();
                    }
                } else if ("clear_cache".equals(alias)) {
                    // Clearing and re-measuring happen synchronously on the click thread, and the
                    // row shows the new size at once.
                    AppUtil.clearAppCache(new String[]{Config.getDownloadDir(), Config.getRecordDir()});
                    String cacheAfterClear = AppUtil.getAppCacheSize(new String[]{Config.getDownloadDir(), Config.getRecordDir()});
                    kshInfoView.setItemValue("clear_cache", cacheAfterClear);
                    showToast("清除成功");
                } else if ("update_version".equals(alias)) {
                    // The result comes back through onCheckServiceVersion.
                    presenter.checkVersion();
                } else if ("contact_service".equals(alias)) {
                    IntentUtil.invokeEmail(context, "app_operation@vendor.example", "", "");
                }

            }
        });
    }

    /**
     * Maps the checked radio button to the dev-in-prod flag in both Config and preferences. Any
     * other id leaves the flag unchanged but still signs the user out and restarts at
     * LoginActivity.
     */
    private static void switchEnvironment(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_release:
                Config.setDevInProd(true);
                SharedPreferenceHelper.putBoolean("dev_in_prod", true);
                break;
            case R.id.rb_debug:
                Config.setDevInProd(false);
                SharedPreferenceHelper.putBoolean("dev_in_prod", false);
                break;
        }
        // The stored account is cleared before the login screen opens, so the new environment
        // starts from a fresh sign-in.
        SharedPreferenceHelper.quitAccount();
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }

    @Override
    public void onLogoutCompleted(boolean succeed) {
        // On failure nothing changes and the user stays on this screen.
        if (succeed) {
            SharedPreferenceHelper.quitAccount();
            KSHApplication.clearAllAct();
            // The application context is used after clearing all activities, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            Intent intent = new Intent(KSHApplication.getInstance(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KSHApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onCheckServiceVersion(boolean succeed, VersionInfo versionInfo) {
        // A failed check or a null VersionInfo produces no feedback.
        if (succeed && versionInfo != null) {
            if (!versionInfo.isNew_version()) {
                showToast("当前为最新版本");
            } else {
                VersionUtil versionUtil = new VersionUtil();
                // Whether the update is forced and the download link both come from VersionInfo.
                versionUtil.versionUpdate(2, context, null,
                        this, versionInfo.isMust_update(), versionInfo.getNew_version_link());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is what SetPasswordFragment sets after a successful save in quit mode; any
        // other result, including backing out, cancels the logout.
        if (requestCode == REQUEST_CODE_QUIT_AFTER_SET_PASSWORD && resultCode == 200) {
            presenter.logout();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    public void isPasswordSetCompleted(boolean isPasswordSet) {
        // Cached for the "quit_app" click, which decides whether a password must be set before
        // logging out.
        this.isPasswordSet = isPasswordSet;
    }
}
