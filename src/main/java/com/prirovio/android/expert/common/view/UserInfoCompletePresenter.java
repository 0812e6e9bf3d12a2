/*
 * Validates a user name, submits it with an invite code through the user service, and on a
 * successful response notifies the view and stores the name in shared preferences. The checks run
 * in this order: empty, contains a symbol, then byte length. The first check that fails shows a
 * toast and no request is sent.
 */
package com.prirovio.android.expert.common.view;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.StringUtil;

public class UserInfoCompletePresenter extends SimplePresenter<UserInfoCompletePresenter.UserInfoCompleteCallback> {
    /**
     * Holds the name from the last accepted submission so that the result handler can store it.
     */
    private String user_name;

    public UserInfoCompletePresenter(UserInfoCompleteCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Field initializers run after super(viewCallback) returns, so the service receives the
     * dataCallback as it stands at that point.
     */
    private UserService service = new UserService(dataCallback);

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        submitUserInfoComplete(result);
    }

    public void submitUserInfo(String user_name, String inviteCode){
        if(TextUtils.isEmpty(user_name)){
            viewCallback.showToast("请填写用户名");
        }else if(StringUtil.isContainSymbol(user_name)){
            viewCallback.showToast("请正确输入用户名");
        }else if(StringUtil.getByteCount(user_name) < 4 || StringUtil.getByteCount(user_name) > 16){
            viewCallback.showToast("用户名长度限2-8个汉字");
        }else {
            this.user_name = user_name;
            service.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(1));
            service.submitUserInfo(user_name, inviteCode, dataCallback);
        }
    }

    private void submitUserInfoComplete(DataTaskResult result) {
        // Any other response code leaves the view uncalled and the stored name unchanged.
        if (result.getResponseCode() == ResponseCode.OK) {
            viewCallback.onSubmitUserInfoComplete(true);
            SharedPreferenceHelper.putString("username", user_name);
        }
    }

    public interface UserInfoCompleteCallback extends ViewBaseInterface {
        void onSubmitUserInfoComplete(boolean isSuccess);
    }

}
