/*
 * Sends the chosen gender to the server through UserService and reports to the view whether the
 * reply came back as ResponseCode.OK.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class GenderSelectPresenter extends SimplePresenter<GenderSelectPresenter.GenderSelectCallback> {

    public static final int TASK_CODE_SELECT_GENDER = 0x01;

    private UserService userService;


    public GenderSelectPresenter(GenderSelectCallback callback) {
        super(callback);
        // dataCallback makes this service's completions arrive in onTaskCompleted.
        userService = new UserService(dataCallback);
    }


    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {

            case TASK_CODE_SELECT_GENDER:
                // Only the response code is looked at; any body returned is ignored.
                viewCallback.onSelectGenderCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public void selectGender(String gender) {
        // The builder with the task code comes before the service call, so the completion is sent
        // to the select-gender case. The gender string is forwarded as given.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SELECT_GENDER));
        userService.selectGender(gender);
    }

    public interface GenderSelectCallback extends ViewBaseInterface {
        void onSelectGenderCompleted(boolean success);
    }
}
