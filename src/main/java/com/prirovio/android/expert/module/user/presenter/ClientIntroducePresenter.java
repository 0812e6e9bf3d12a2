/*
 * Sends a recommendation of a prospective client and reports to the view whether the server
 * returned an OK response code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class ClientIntroducePresenter extends SimplePresenter<ClientIntroducePresenter.ClientIntroduceCallback> {

    public static final int TASK_CODE_INTRODUCE_CLIENT = 0x1;

    private UserService userService;

    public ClientIntroducePresenter(ClientIntroduceCallback clientIntroduceCallback) {
        super(clientIntroduceCallback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_INTRODUCE_CLIENT:
                // Success means an OK response code only; no body is read.
                viewCallback.onIntroduceClientCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 推荐Client
     *
     * @param name
     * @param mobile
     * @param email
     * @param remark
     */
    public void introduceClient(String name, String mobile, String email, String remark) {
        // The task code must be set before the request so that the result reaches the switch in
        // onTaskCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_INTRODUCE_CLIENT));
        // Name, mobile, email and remark are passed on without any check here.
        userService.introduceClient(name, mobile, email, remark);
    }

    public interface ClientIntroduceCallback extends ViewBaseInterface {

        void onIntroduceClientCompleted(boolean result);

    }

}
