/*
 * Handles phone-based account flows: checking whether a verification code may be sent for
 * registration, password reset or login; requesting the code under a 60-second resend cooldown;
 * submitting the code; and logging in with a password. Each request tags the shared UserService
 * with a task code, and onTaskCompleted routes the reply to the matching handler. On success these
 * handlers save the user id and phone number to shared preferences, then call the view. The
 * cooldown is kept in preferences as a phone number plus timestamp, while the visible countdown
 * comes from a Handler that decrements the shared seconds field once per second.
 */
package com.prirovio.android.expert.common.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.eventbus.event.IMTokenRefreshedEvent;
import com.prirovio.android.expert.module.user.model.bean.UserInfo;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.RSA;
import com.prirovio.android.expert.util.StringUtil;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RequestVerifyCodePresenter extends SimplePresenter<RequestVerifyCodePresenter.IRequestVerifyCodeCallback> {

    public final static int TASK_CODE_REQUEST_VERIFY_CODE = 1;
    public final static int TASK_CODE_SUBMIT_VERIFY_CODE = 2;
    public final static int TASK_CODE_PERMISSION_VERIFY_CODE = 3;//判断是否允许发送验证码
    public final static int TASK_CODE_APP_INIT = 4;
    public final static int TASK_CODE_GET_IM_TOKEN = 5;//获取IM token
    public final static int TASK_CODE_LOGIN_WITH_PASSWORD = 6;//密码登陆


    public final static int PERMISSION_TYPE_REGISTER = 1;
    public final static int PERMISSION_TYPE_RESET_PASSWORD = 2;
    public final static int PERMISSION_TYPE_LOGIN = 3;

    private int permissionType = PERMISSION_TYPE_REGISTER; //注册用户，重置密码
    /**
     * Shared by requestVerifyCode, submitVerifyCode and loginWithPassword. Whichever ran last
     * supplies the number saved to preferences when a reply succeeds.
     */
    private String mobileNum;//手机号,用于提交验证码等
    /**
     * Seconds left in the resend countdown. The handler decrements it before each view update, so
     * a start value of 60 shows 59 first and ends at 0.
     */
    private int seconds;

    private UserService service = new UserService(dataCallback);


    public RequestVerifyCodePresenter(IRequestVerifyCodeCallback callback) {
        super(callback);
    }

    /**
     * Sends one tick message to mHandler. handleMessage does not read its obj and uses the seconds
     * field instead.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Message msg = mHandler.obtainMessage();
            msg.obj = seconds;
            msg.sendToTarget();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // With no view, a tick neither counts down nor reschedules, which ends the chain.
            if (viewCallback != null) {
                seconds--;

                viewCallback.onTimerUpdate(seconds);
                // Rescheduling stops once seconds reaches 0, so the last value the view sees is 0.
                if (seconds > 0) {

                    mHandler.postDelayed(runnable, 1000);
                }
            }
        }
    };

    @Override
    public void onTaskCompleted(DataTaskResult result) {

        switch (result.getTaskCode()) {

            case TASK_CODE_REQUEST_VERIFY_CODE:
                requestVerifyCodeCompleted(result);
                break;
            case TASK_CODE_SUBMIT_VERIFY_CODE:
                submitVerifyCodeCompeted(result);
                break;
            case TASK_CODE_PERMISSION_VERIFY_CODE://审核是否允许发送验证码的处理
                onRequestPermission(result);
                break;

            case TASK_CODE_LOGIN_WITH_PASSWORD:
                // Replies that are not OK are ignored here.
                if (result.getResponseCode() == ResponseCode.OK) {

                    UserInfo userInfo = (UserInfo) result.getData().getSerializable("userInfo");

                    if (userInfo != null) {
                        SharedPreferenceHelper.getInstance(KSHApplication.getInstance());

                        // Id and role are stored before the uid null check, but the view is told
                        // only when the uid is non-null.
                        SharedPreferenceHelper.putString("userId", userInfo.getUid());
                        SharedPreferenceHelper.putString("role", userInfo.getRole());
                        SharedPreferenceHelper.putString("mobile_num", mobileNum);

                        if (userInfo.getUid() != null) {
                            viewCallback.onLoginCompleted(true);
                        }
                    }
                }
                break;

        }
    }

    /**
     * 获取验证身份
     */
    public void requestPermission(String mobileNum, int type) {
        permissionType = type;

        if (!StringUtil.isMobileNum(mobileNum)) {
            viewCallback.showToast("请填写正确的手机号");
            return;
        }

        // One task code serves every permission type, so onRequestPermission handles all of them
        // the same way.
        service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_PERMISSION_VERIFY_CODE));

        switch (type) {
            case PERMISSION_TYPE_RESET_PASSWORD:
                service.requestPermissionForResetPassword(mobileNum);
                break;

            case PERMISSION_TYPE_REGISTER:
                service.requestPermissionForRegister(mobileNum);
                break;

            case PERMISSION_TYPE_LOGIN:
                service.requestPermissionForLogin(mobileNum);
                break;
            case TASK_CODE_GET_IM_TOKEN:
                EventBus.getDefault().post(new IMTokenRefreshedEvent());
                break;

        }
    }

    private void onRequestPermission(DataTaskResult result) {

        // The view is called only for an OK reply, and then always with true.
        if (result.getResponseCode() == ResponseCode.OK) {
            viewCallback.onRequestPermissionForVerifyCodeCompleted(result.getResponseCode() == ResponseCode.OK);
        }
    }

    public void requestVerifyCode(String reason, String mobileNum) {

        // A repeat request for the same number within 60 seconds does not reach the server; it
        // only restarts the countdown from the time left. For example, 25000 ms after the last
        // request gives 25 whole seconds, so seconds = 35.
        if (mobileNum.equals(SharedPreferenceHelper.getString("verifyCode_request_num"))) {
            long data = SharedPreferenceHelper.getLong("verifyCode_request_timestamp");
            long time = System.currentTimeMillis() - data;

            if (time / 1000 < 60) {
                seconds = (int) (60 - time / 1000);

                // Drops queued messages with what 0 before sending a fresh tick.
                mHandler.removeMessages(0);
                mHandler.obtainMessage(0).sendToTarget();
                return;
            } else {
                //已经超过60秒
                SharedPreferenceHelper.putString("verifyCode_request_num", "");
                SharedPreferenceHelper.putLong("verifyCode_request_timestamp", 0);
            }
        }

        // Number and time are stored before the request is built, so the cooldown applies even if
        // building or sending it fails.
        SharedPreferenceHelper.putString("verifyCode_request_num", mobileNum);
        SharedPreferenceHelper.putLong("verifyCode_request_timestamp", System.currentTimeMillis());

        seconds = 60;
        mHandler.obtainMessage(0).sendToTarget();

        // The body holds the number and reason. It is RSA-encrypted to Base64, then given a random
        // prefix by getRandomKey. Any exception is only printed and no request is sent.
        JSONObject object = new JSONObject();
        try {
            object.put("mobilenum", mobileNum);
            object.put("askfor_reason", reason);

            service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_REQUEST_VERIFY_CODE));
            service.requestVerifyCodeV2(getRandomKey(RSA.encryptWithBase64(object.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.mobileNum = mobileNum;
    }

    /**
     * 获取随机数
     */
    public static String getRandomKey(String data) {

        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        // Seven characters are drawn uniformly from the 62-character alphabet, e.g. "aZ3kQ9x", and
        // placed in front of data.
        for (int i = 0; i < 7; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }

        // Every \n and \r is removed from the joined string, including any inside data.
        return (sb.toString() + data).replaceAll("\n", "").replaceAll("\r", "");
    }


    private void requestVerifyCodeCompleted(DataTaskResult result) {

        // A reply that is not OK produces nothing here; an OK reply still counts as a failure when
        // mobile_verification_status is false.
        if (result.getResponseCode() == ResponseCode.OK) {
            if (!result.getBooleanValue("mobile_verification_status")) {
                viewCallback.showToast("验证码获取失败");
            } else {
                viewCallback.onVerifyCodeRequestComplete(true);

            }
        }
    }

    /**
     * @param code 验证码
     */
    public void submitVerifyCode(String mobileNum, String code, String invite_code) {

        this.mobileNum = mobileNum;

        if (TextUtils.isEmpty(code)) {
            viewCallback.showToast("请填写验证码");
            return;
        }

        service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_VERIFY_CODE));
        service.submitVerifyCode(mobileNum, code, invite_code);
    }

    public void submitVerifyCodeCompeted(DataTaskResult result) {

        if (result.getResponseCode() == ResponseCode.OK) {
            // An OK reply without login_status only shows the server message and does not call
            // onSubmitVerifyCodeCompleted. A reply that is not OK shows the message and reports
            // false.
            if (result.getBooleanValue("login_status")) {
                SharedPreferenceHelper.putString("userId", result.getString("uid"));
                SharedPreferenceHelper.putString("mobile_num", mobileNum);
                viewCallback.onSubmitVerifyCodeCompleted(true);
            } else {
                viewCallback.showToast(result.getMessage());
            }
        } else {
            viewCallback.showToast(result.getMessage());
            viewCallback.onSubmitVerifyCodeCompleted(false);
        }
    }

    public void loginWithPassword(String mobileNum, String password) {

        // No input checks are made here; the number is kept so a successful reply can save it.
        this.mobileNum = mobileNum;

        service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOGIN_WITH_PASSWORD));
        service.loginWithPassword(mobileNum, password);
    }


    public interface IRequestVerifyCodeCallback extends ViewBaseInterface {
        void onRequestPermissionForVerifyCodeCompleted(boolean flag);

        void onVerifyCodeRequestComplete(boolean flag);

        void onSubmitVerifyCodeCompleted(boolean flag);

        void onLoginCompleted(boolean flag);

        void onAppInitCompleted(boolean flag);

        void onTimerUpdate(int seconds);

    }
}
