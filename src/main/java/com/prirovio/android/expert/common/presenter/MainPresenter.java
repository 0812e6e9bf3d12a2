/*
 * Runs the main screen's background checks: it polls the server for notice points every 10 seconds
 * by the user's role, checks the server version, fetches login announcement data, and registers a
 * JPush tag once per tag value. Requests sent through UserService are tagged with a task code, so
 * onTaskCompleted can route each reply to the matching MainCallback method. getLoginData instead
 * uses a Retrofit CommonService and reports through the chain's own success and failure handlers.
 * The polling timer is held in a field so that stopDotRequest can cancel it.
 */
package com.prirovio.android.expert.common.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.model.bean.LoginData;
import com.prirovio.android.expert.common.model.bean.UserNotice;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.service.CommonService;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.UserUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MainPresenter extends SimplePresenter<MainPresenter.MainCallback> {

    public final static int TASK_CODE_CHECK_NOTICE = 1; //检查各种提示点
    public final static int TASK_CODE_CHECK_VERSION = 2;//检查版本
    public final static int TASK_CODE_GET_POINT = 3;

    private UserService userService = new UserService(dataCallback);
    /**
     * Non-null only between startDotRequest and stopDotRequest.
     */
    private Timer timer;//定时器
    private CommonService mService;

    public MainPresenter(MainCallback callback) {
        super(callback);
        mService = KSRetrofit.create(CommonService.class);
    }


    @Override
    public void onTaskCompleted(DataTaskResult result) {

        // Replies tagged TASK_CODE_GET_POINT are not handled here.
        switch (result.getTaskCode()) {
            case TASK_CODE_CHECK_NOTICE: {
                UserNotice userNotice = (UserNotice) result.getResultObject(UserNotice.class);
                // Success is judged by whether a UserNotice could be read from the result, not by
                // the response code.
                viewCallback.onCheckNoticeCompleted(userNotice != null, userNotice);
                break;
            }
            case TASK_CODE_CHECK_VERSION: {
                VersionInfo versionInfo = (VersionInfo) result.getResultObject(VersionInfo.class);
                // Unlike the notice case, this flag follows the response code.
                viewCallback.onCheckServiceVersion(result.getResponseCode() == ResponseCode.OK, versionInfo);
            }
        }

    }

    public void checkNotice(String role) {
        // Response messages are turned off because this runs on every poll. A role other than
        // "consultant" or "client", null included, sends no request.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setShowResponseMessage(false).setTaskCode(TASK_CODE_CHECK_NOTICE));
        if ("consultant".equals(role)) {

            userService.checkExpertNotice();

        } else if ("client".equals(role)) {

            userService.checkClientNotice();
        }
    }

    /**
     * 设置推送标签
     */
    public void setJPushTag() {

        final String mTag = UserUtil.getJPushTag();

        // Skips the JPush call when this tag is already stored, so after one success repeated
        // calls do nothing.
        if (mTag.equals(SharedPreferenceHelper.getString("jpush_tag"))) {
            return;
        }

        final Set<String> tags = new HashSet<>();

        tags.add(mTag);

        JPushInterface.setTags(KSHApplication.getInstance(), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // The tag is stored only when JPush reports code 0, so a failed attempt is retried
                // on the next call.
                if (code == 0) {
                    SharedPreferenceHelper.putString("jpush_tag", mTag);
                }
            }
        });

    }

    /**
     * 检测服务器版本
     */
    public void checkVersion() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_CHECK_VERSION));
        userService.getServiceVersion();
    }

    /**
     * 检测消息通知
     */
    public void startDotRequest() {

        timer = new Timer();
        // The first run is immediate (delay 0), then repeats every 10000 ms. Each run happens on
        // the Timer's own thread and reads the role from preferences again.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkNotice(SharedPreferenceHelper.getString("role"));
            }
        }, 0, 10000);//每10秒检查一次
    }

    /**
     * 停止检测消息通知
     */
    public void stopDotRequest() {
        // The null check and the reset let this be called repeatedly, or before any start, without
        // effect.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * 获取登陆官宣
     *
     * @param unsubscribable unsubscribable
     */
    public void getLoginData(ObserveManager.Unsubscribable unsubscribable) {
        // Success passes the LoginData on; failure passes null with false.
        mService.getLoginData()
                .exec()
                .onSucceed(t -> viewCallback.onGetLoginDataCompleted(true, t))
                .onFail((code, msg) -> viewCallback.onGetLoginDataCompleted(false, null))
                .subscribe(unsubscribable);
    }

    public interface MainCallback extends ViewBaseInterface {
        void onCheckNoticeCompleted(boolean isTrue, UserNotice userNotice);

        void onCheckServiceVersion(boolean isTrue, VersionInfo versionInfo);

        void onGetLoginDataCompleted(boolean isTrue, LoginData loginData);
    }


}
