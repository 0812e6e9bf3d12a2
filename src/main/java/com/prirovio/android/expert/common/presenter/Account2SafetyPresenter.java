/*
 * Asks the user service whether a password has been set and reports the answer to the view as a
 * boolean. isPasswordSet tags the request with TASK_CODE_IS_PASSWORD_SET, and onTaskCompleted
 * answers only results carrying that code.
 */
package com.prirovio.android.expert.common.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.user.model.service.UserService;

/**
 *
 * 帐号与安全的P层。
 * 判断是否设置了密码
 */

public class Account2SafetyPresenter extends SimplePresenter<Account2SafetyPresenter.Account2SafetyCallback> {

    private UserService userService;
    //是否设置了密码
    public static final int TASK_CODE_IS_PASSWORD_SET = 2;

    public Account2SafetyPresenter(Account2SafetyCallback callback) {
        super(callback);
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        if (result.getTaskCode() == TASK_CODE_IS_PASSWORD_SET) {
            // The reply is expected as a JSONObject under "json". When it is absent, the view is
            // told false rather than getting no answer.
            JSONObject jsonObject = (JSONObject) result.getData().getSerializable("json");
            if (jsonObject != null) {
                viewCallback.isPasswordSetCompleted(jsonObject.getBoolean("is_password_set"));
            } else {
                viewCallback.isPasswordSetCompleted(false);
            }
        }
    }


    /**
     *
     * 判断是否设置了密码
     */
    public void isPasswordSet(){
        // The task code must be set before the call so that the result can be matched in
        // onTaskCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_IS_PASSWORD_SET));
        //向后台请求数据，来判断是否设置了密码。
        userService.isPasswordSet();
    }

    public interface Account2SafetyCallback extends ViewBaseInterface {

        /**
         * U层回调是否设置了密码
         */
        void isPasswordSetCompleted(boolean isSet);

    }
}
