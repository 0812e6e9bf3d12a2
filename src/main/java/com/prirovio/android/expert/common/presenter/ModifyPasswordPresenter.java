/*
 * Checks a new password against its confirmation, the allowed characters and a length range, then
 * asks UserService to change it and reports to the view whether the server answered OK.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.util.StringUtil;

public class ModifyPasswordPresenter extends SimplePresenter<ModifyPasswordPresenter.ModifyPasswordCallback> {

    public final static int TASK_CODE_MODIFY_PASSWORD = 1;

    private UserService userService = new UserService(dataCallback);

    public ModifyPasswordPresenter(ModifyPasswordCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()){
            case TASK_CODE_MODIFY_PASSWORD:
                // The flag is simply whether the response code is OK.
                viewCallback.onModifyPasswordCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public void modifyPassword(String oldPassword, String newPassword, String confirmPassword) {

        // The task code is set before validation, so any reply from this service is routed to
        // onModifyPasswordCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_MODIFY_PASSWORD));

        // Checks run in order and only the first failure is shown: mismatch, then Chinese
        // characters, then length. Lengths 6 to 16 pass, so 5 or 17 characters are rejected.
        if (!newPassword.equals(confirmPassword)) {

            viewCallback.showToast("两次输入的密码不一致");


        } else if (StringUtil.isContainChineseCharacter(newPassword)) {

            viewCallback.showToast("密码只支持字母,数字,符号");

        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            viewCallback.showToast("密码长度限6-16位");
            return;
        } else {

            userService.modifyPassword(oldPassword, newPassword);
        }
    }

    public interface ModifyPasswordCallback extends ViewBaseInterface {
        void onModifyPasswordCompleted(boolean flag);
    }
}
