/*
 * Validates a phone number and password, sends a password login through UserService, and on a
 * successful reply stores the user's id, role and phone number in shared preferences before
 * telling the view. The request is tagged with task code 1 through the service builder, so
 * onTaskCompleted routes its reply to loginComplete. Task code 2 instead posts an
 * IMTokenRefreshedEvent. The phone number is kept in a field between request and reply because it
 * is saved only once the reply arrives.
 */
package com.prirovio.android.expert.common.presenter;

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
import com.prirovio.android.expert.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter extends SimplePresenter<LoginPresenter.ILoginCallback> {

    public final static int TASK_CODE_LOGIN_WITH_PASSWORD = 1;
    public final static int TASK_CODE_GET_IM_TOKEN = 2;

    /**
     * Set on every login attempt, even one that validation then rejects, and written to
     * preferences only when a later reply succeeds.
     */
    private String mobile_num;//手机号

    private UserService service = new UserService(dataCallback);

    public LoginPresenter(ILoginCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

        switch (result.getTaskCode()) {

            case TASK_CODE_LOGIN_WITH_PASSWORD:
                loginComplete(result);
                break;
            case TASK_CODE_GET_IM_TOKEN:
                EventBus.getDefault().post(new IMTokenRefreshedEvent());
                break;
        }

    }

    /**
     * @param mobileNum 手机号
     * @param password  密码
     */
    public void loginWithPassword(String mobileNum, String password) {

        mobile_num = mobileNum;

        if (!StringUtil.isMobileNum(mobileNum)) {
            viewCallback.showToast("请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            viewCallback.showToast("请填写密码");
            return;
        }

        // The builder must be set before the call so that the reply carries
        // TASK_CODE_LOGIN_WITH_PASSWORD back to onTaskCompleted.
        service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOGIN_WITH_PASSWORD));
        service.loginWithPassword(mobileNum, password);
    }


    public void loginComplete(DataTaskResult result) {

        // Replies that are not OK get no toast or other handling in this method.
        if (result.getResponseCode() == ResponseCode.OK) {

            UserInfo userInfo = (UserInfo) result.getData().getSerializable("userInfo");

            if (userInfo != null) {

                //清除提示原因的对话框显示记录
                clearShowDialogTag(userInfo.getUid());

                SharedPreferenceHelper.getInstance(KSHApplication.getInstance());

                String mUid = userInfo.getUid();

                // A userInfo with an empty uid is reported as a failed connection, and nothing is
                // stored.
                if (!TextUtils.isEmpty(mUid)) {

                    SharedPreferenceHelper.putString("userId", mUid);
                    SharedPreferenceHelper.putString("role", userInfo.getRole());
                    SharedPreferenceHelper.putString("mobile_num", mobile_num);
                    viewCallback.onLoginCompleted(true);

                } else {

                    viewCallback.showToast("网络连接失败");
                }
            } else {

                viewCallback.showToast("登陆失败");
            }
        }
    }

    /**
     * Resets the "is already show login point" flag to 0 when the new uid differs from the stored
     * userId, e.g. stored "a1" and new "b2". loginComplete calls this before it overwrites userId;
     * called afterwards, the two ids would always match.
     */
    private void clearShowDialogTag(String uid) {

        String oldId = SharedPreferenceHelper.getString("userId");

        if (!TextUtils.equals(oldId, uid)) {

            SharedPreferenceHelper.putInt("is already show login point", 0);
        }

    }

    /**
     * This presenter only ever calls onLoginCompleted with true; failures reach the view through
     * showToast.
     */
    public interface ILoginCallback extends ViewBaseInterface {
        void onLoginCompleted(boolean flag);
    }
}
