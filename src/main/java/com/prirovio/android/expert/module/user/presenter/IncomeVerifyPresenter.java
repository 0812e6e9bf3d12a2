/*
 * Checks an entered password against the server and asks whether a password has been set, both
 * through UserService, and reports each result as a boolean to the view. The check is skipped
 * locally when the input is empty.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class IncomeVerifyPresenter extends SimplePresenter<IncomeVerifyPresenter.IncomeVerifyCallback> {

    public static final int TASK_CODE_REQUEST_BANKCARD_RIGHT = 0x01;
    public static final int TASK_CODE_IS_PASSWORD_SET = 0x02;

    private UserService userService;

    public IncomeVerifyPresenter(IncomeVerifyCallback callback) {
        super(callback);
        // dataCallback routes both tasks' completions into onTaskCompleted.
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_REQUEST_BANKCARD_RIGHT:
                // The answer comes from the is_password_right boolean in the result, not from the
                // response code.
                viewCallback.onRequestBankcardRightCompleted(result.getBooleanValue("is_password_right"));
                break;

            case TASK_CODE_IS_PASSWORD_SET:
                // The fastjson object is taken from the result's data bundle under the key "json".
                // When it is absent, the view is told no password is set.
                JSONObject object = (JSONObject) result.getData().getSerializable("json");
                if (object != null) {
                    viewCallback.isPasswordSetCompleted(object.getBoolean("is_password_set"));
                } else {
                    viewCallback.isPasswordSetCompleted(false);
                }
                break;
        }
    }

    public void requestBankcardRight(String password) {

        // An empty or null password never reaches the server: the view shows a prompt to enter it
        // and the method returns.
        if (TextUtils.isEmpty(password)) {
            viewCallback.showToast("请输入密码");
            return;
        }
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_REQUEST_BANKCARD_RIGHT));
        userService.requestBankcardRight(password);
    }

    public void isPasswordSet() {
        // The builder is set first so the reply is read by the is-password-set case.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_IS_PASSWORD_SET));
        userService.isPasswordSet();
    }


    public interface IncomeVerifyCallback extends ViewBaseInterface {
        void onRequestBankcardRightCompleted(boolean isRight);
        void isPasswordSetCompleted(boolean isSet);
    }
}
