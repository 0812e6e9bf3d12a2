/*
 * Validates a new user name locally and, only if it passes, sends a reset request whose outcome
 * reaches the view through onTaskCompleted.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.util.StringUtil;

public class UserNameResetPresenter extends
		SimplePresenter<UserNameResetPresenter.UserNameResetCallback> {
	public final static int TASK_CODE_RESET_USERNAME = 1;

	private UserService userService = new UserService(dataCallback);

	public UserNameResetPresenter(UserNameResetCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int task = result.getTaskCode();
		if (task == TASK_CODE_RESET_USERNAME) {
			// Success is the response code being OK; nothing else in the result is read.
			viewCallback.onResetUsernameCompleted(result.getResponseCode() == ResponseCode.OK ? true
					: false);
		}
	}


	public void resetUsername(String name) {
		// Checks run in order, and the first failure shows one toast and returns, so no request is
		// sent for invalid input.
		if (TextUtils.isEmpty(name)) {
			viewCallback.showToast("请填写用户名");
			return;
		}else if (StringUtil.isContainSymbol(name)) {
			viewCallback.showToast("请正确输入用户名");
			return;
		}else if (StringUtil.getByteCount(name)<4|| StringUtil.getByteCount(name) > 16) {
			viewCallback.showToast("用户名长度限2-8个汉字");
			return;
		}

		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_RESET_USERNAME));
		userService.resetUsername(name);
	}

	public interface UserNameResetCallback extends ViewBaseInterface {
		void onResetUsernameCompleted(boolean isOk);
	}
}
