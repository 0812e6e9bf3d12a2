/*
 * Reads the client's profile or a visitor's profile and runs the cancelClient request, each as a
 * UserService call tagged with its own task code and reported back through onTaskCompleted. The
 * two profile reads ask for a cached response, while cancellation does not. Profile results are
 * judged by whether an object could be read from them, and cancellation by the response code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.ClientInfo;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class ClientProfilePresenter extends SimplePresenter<ClientProfilePresenter.ClientProfileCallback> {

    public static final int TASK_CODE_CLIENT_PROFILE = 0x1;
    public static final int TASK_CODE_CANCEL_CLIENT = 0x2;
    public static final int TASK_CODE_VISITOR_PROFILE = 0x3;

    private UserService userService;

    public ClientProfilePresenter(ClientProfileCallback clientProfileCallback) {
        super(clientProfileCallback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_CLIENT_PROFILE:
                ClientInfo clientInfo = taskResult.getResultObject(ClientInfo.class);
                // A result that cannot be read as ClientInfo is reported as failure, with null.
                viewCallback.onGetClientProfileCompleted(clientInfo != null, clientInfo);
                break;
            case TASK_CODE_VISITOR_PROFILE:
                VisitorInfo visitorInfo = taskResult.getResultObject(VisitorInfo.class);
                // The same rule applies to visitors: a null VisitorInfo means failure.
                viewCallback.onGetVisitorProfileCompleted(visitorInfo != null, visitorInfo);
                break;
            case TASK_CODE_CANCEL_CLIENT:
                // Judged only by an OK response code.
                viewCallback.onCancelClientCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 获取Client信息
     */
    public void getClientProfile() {
        // Requests with response caching turned on, like getVisitorProfile.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setCacheResponse(true).setTaskCode(TASK_CODE_CLIENT_PROFILE));
        userService.getClientProfile();
    }

    /**
     * 获取Visitor信息
     */
    public void getVisitorProfile() {
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setCacheResponse(true).setTaskCode(TASK_CODE_VISITOR_PROFILE));
        userService.getVisitorProfile();
    }

    /**
     * 解除Client限制
     */
    public void cancelClient() {
        // No caching is requested for this call.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_CANCEL_CLIENT));
        userService.cancelClient();
    }

    public interface ClientProfileCallback extends ViewBaseInterface {

        void onGetClientProfileCompleted(boolean result, ClientInfo clientInfo);

        void onGetVisitorProfileCompleted(boolean result, VisitorInfo visitorInfo);

        void onCancelClientCompleted(boolean result);

    }

}
