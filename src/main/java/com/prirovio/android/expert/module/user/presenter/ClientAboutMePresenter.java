/*
 * Loads the data for the client's about-me screen and switches the account to another role, both
 * through UserService, with results routed by task code in onTaskCompleted. When about-me data
 * arrives with an avatar URL, that URL is saved to shared preferences under avatar_url before the
 * view is told.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class ClientAboutMePresenter extends SimplePresenter<ClientAboutMePresenter.ClientAboutMeCallback> {

    public static final int TASK_CODE_CLIENT_ABOUT_ME = 0x1;
    public static final int TASK_CODE_SWITCH_TO_ROLE = 0x2;

    private UserService userService;

    public ClientAboutMePresenter(ClientAboutMeCallback clientAboutMeCallback) {
        super(clientAboutMeCallback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_CLIENT_ABOUT_ME:
                ClientInfo clientInfo = taskResult.getResultObject(ClientInfo.class);
                // An empty URL is skipped so that a stored avatar address is not overwritten with
                // nothing.
                if(clientInfo != null && !TextUtils.isEmpty(clientInfo.getImage_url())) {
                    //更新SharedPreference中的头像地址
                    SharedPreferenceHelper.getInstance().putString("avatar_url", clientInfo.getImage_url());
                }
                // A null result object means failure, and the view then receives null.
                viewCallback.onGetClientAboutMe(clientInfo != null, clientInfo);
                break;
            case TASK_CODE_SWITCH_TO_ROLE:
                viewCallback.onSwitchRoleCompeted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 获取为Client关于我界面信息
     */
    public void getClientAboutMe() {
        // A cached response is requested for this read, unlike for the role switch.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setCacheResponse(true).setTaskCode(TASK_CODE_CLIENT_ABOUT_ME));
        userService.getClientAboutMe();
    }

    /**
     * 切换角色
     *
     * @param role 需要响应的角色
     */
    public void switchToRole(String role) {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SWITCH_TO_ROLE));
        // The role string is passed on unchecked. The outcome is reported as true only for an OK
        // response code.
        userService.switchRole(role);
    }

    public interface ClientAboutMeCallback extends ViewBaseInterface {

        void onGetClientAboutMe(boolean result, ClientInfo clientInfo);

        void onSwitchRoleCompeted(boolean result);

    }

}
