/*
 * Validates a new password and sends it for a phone number through UserService.resetPassword. The
 * request is tagged TASK_CODE_SET_PASSWORD so that its reply reaches the view through
 * onSetPasswordCompleted as a success flag based on the response code.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.util.StringUtil;

public class SetPasswordPresenter extends SimplePresenter<SetPasswordPresenter.SetPasswordCallback> {

    public final static int TASK_CODE_SET_PASSWORD = 1;

    private UserService userService = new UserService(dataCallback);

    public SetPasswordPresenter(SetPasswordCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Replies with any other task code are ignored.
        switch (result.getTaskCode()) {
            case TASK_CODE_SET_PASSWORD:
                viewCallback.onSetPasswordCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 设置密码
     *
     * @param mobileNum       手机号
     * @param newPassword     密码
     * @param confirmPassword 重复密码
     */
    public void setPassword(String mobileNum, String newPassword, String confirmPassword) {

        // The task code is set even when validation then fails and nothing is sent.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SET_PASSWORD));
        // Checks run in order and stop at the first failure: mismatch, then Chinese characters,
        // then a length outside 6 to 16 inclusive, so a 17-character password is rejected.
        if (!newPassword.equals(confirmPassword)) {
            viewCallback.showToast("两次输入的密码不一致");

        } else if (StringUtil.isContainChineseCharacter(newPassword)) {

            viewCallback.showToast("密码只支持字母,数字,符号");

        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            viewCallback.showToast("密码长度限6-16位");
        } else {

            // Uses the reset-password call; the builder set above makes its reply carry
            // TASK_CODE_SET_PASSWORD.
            userService.resetPassword(mobileNum, newPassword);
        }
    }

    public interface SetPasswordCallback extends ViewBaseInterface {

        /**
         * 密码修改是否完成
         *
         * @param isTrue 是否操作成功
         */
        void onSetPasswordCompleted(boolean isTrue);
    }
}
