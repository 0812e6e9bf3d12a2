/*
 * Sends user feedback text and contact details through UserService and tells the view whether the
 * server answered with ResponseCode.OK.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class FeedbackPresenter extends SimplePresenter<FeedbackPresenter.FeedbackCallback> {

    public static final int TASK_CODE_SUBMIT_SUGGESTION = 0x01;

    private UserService userService;

    public FeedbackPresenter(FeedbackCallback callback) {
        super(callback);
        // dataCallback links this service's completions to onTaskCompleted below.
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_SUBMIT_SUGGESTION:
                // Any response code other than OK is reported as false, and no body is read.
                viewCallback.onSubmitFeedbackCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public void submitFeedback(String content, String contact) {
        // Setting the builder first tags the request so onTaskCompleted can recognise it. Content
        // and contact are forwarded unchecked.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_SUGGESTION));
        userService.submitFeedback(content, contact);
    }

    public interface FeedbackCallback extends ViewBaseInterface {
        void onSubmitFeedbackCompleted(boolean success);
    }
}
