/*
 * Validates a new password against its confirmation, the allowed characters and a 6 to 16 length,
 * then asks UserService to reset the password for a phone number and reports to the view whether
 * the reply was OK.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.util.StringUtil;

public class ResetPasswordPresenter extends SimplePresenter<ResetPasswordPresenter.ResetPasswordCallback> {

    private UserService userService = new UserService(dataCallback);

    public ResetPasswordPresenter(ResetPasswordCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Every result is forwarded whatever its task code, since this presenter issues only the
        // reset request.
        onResetPasswordCompleted(result);
    }

    /**
     * 重置密码
     *
     * @param mobileNum       手机号
     * @param newPassword     密码
     * @param confirmPassword 重复密码
     */
    public void resetPassword(String mobileNum, String newPassword, String confirmPassword) {

        // Only the first failing check shows a toast, and then nothing is sent: mismatch, then
        // Chinese characters, then length. For example, "abc12" (5 characters) is rejected and a
        // 16-character password passes.
        if (!newPassword.equals(confirmPassword)) {
            viewCallback.showToast("两次输入的密码不一致");

        } else if (StringUtil.isContainChineseCharacter(newPassword)) {

            viewCallback.showToast("密码只支持字母,数字,符号");

        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            viewCallback.showToast("密码长度限6-16位");
        } else {

            userService.resetPassword(mobileNum, newPassword);
        }
    }

    private void onResetPasswordCompleted(DataTaskResult result) {
        // The flag is true only when the response code is OK.
        viewCallback.onRestPasswordCompleted(result.getResponseCode() == ResponseCode.OK);
    }


    public interface ResetPasswordCallback extends ViewBaseInterface {

        /**
         * 密码修改是否完成
         *
         * @param isTrue 是否操作成功
         */
        void onRestPasswordCompleted(boolean isTrue);
    }
}
