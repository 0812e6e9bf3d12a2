/*
 * Sends an application to become a client and reports to the view whether the server answered with
 * an OK response code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class ClientApplyPresenter extends SimplePresenter<ClientApplyPresenter.ClientApplyCallback> {

    public static final int TASK_CODE_CLIENT_APPLY = 0x1;

    private UserService userService;

    public ClientApplyPresenter(ClientApplyCallback clientApplyCallback) {
        super(clientApplyCallback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_CLIENT_APPLY:
                // Only the OK response code counts as success; no response body is read.
                viewCallback.onApplyClientCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 申请成为Client
     *
     * @param name
     * @param mobile
     * @param email
     * @param remark
     */
    public void clientApply(String name, String mobile, String email, String remark) {
        // The task code is set before the request so that onTaskCompleted can route the result to
        // onApplyClientCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_CLIENT_APPLY));
        // The fields are sent as given, with no empty check made here.
        userService.clientApply(name, mobile, email, remark);
    }

    public interface ClientApplyCallback extends ViewBaseInterface {

        void onApplyClientCompleted(boolean result);

    }
}
