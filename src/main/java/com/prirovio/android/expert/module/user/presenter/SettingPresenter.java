/*
 * Backs a settings screen with three requests through one UserService: logout, asking whether a
 * password is set, and fetching the server version. Each method tags the service with its own task
 * code before calling it. onTaskCompleted branches on that code to reach the matching
 * SettingCallback method.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.VersionInfo;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class SettingPresenter extends SimplePresenter<SettingPresenter.SettingCallback> {

	public final static int TASK_CODE_LOGOUT = 1;
	public final static int TASK_CODE_IS_PASSWORD_SET = 2;
	public final static int TASK_CODE_CHECK_VERSION = 3;

	private UserService userService = new UserService(dataCallback);

	public SettingPresenter(SettingCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int taskCode = result.getTaskCode();
		if (taskCode == TASK_CODE_LOGOUT) {
			// Logout is reported as successful whatever the response code, so the view gets true
			// on every completion.
			viewCallback.onLogoutCompleted(true);
		} else if (taskCode == TASK_CODE_IS_PASSWORD_SET) {
			// The flag comes from the raw JSON stored in the result data under the key json rather
			// than from a parsed bean. When that JSON is absent, the view is told no password is
			// set.
			JSONObject json =(JSONObject)result.getData().getSerializable("json");
			if(json != null){
				viewCallback.isPasswordSetCompleted(json.getBoolean("is_password_set"));
			}else{
				viewCallback.isPasswordSetCompleted(false);
			}
		} else if (taskCode == TASK_CODE_CHECK_VERSION) {
			VersionInfo versionInfo = result.getResultObject(VersionInfo.class);
			// Success follows the response code alone; versionInfo is passed on whatever it parsed
			// to, including null.
			viewCallback.onCheckServiceVersion(result.getResponseCode() == ResponseCode.OK ? true
					: false, versionInfo);
		}
	}


	public void logout() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_LOGOUT));
		userService.logout();
	}


	public void isPasswordSet() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_IS_PASSWORD_SET));
		userService.isPasswordSet();
	}


	public void checkVersion() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_CHECK_VERSION));
		userService.getServiceVersion();
	}


	public interface SettingCallback extends ViewBaseInterface {
		void onLogoutCompleted(boolean isOk);

		void isPasswordSetCompleted(boolean isSet);
		void onCheckServiceVersion(boolean isOk , VersionInfo info);
	}

}
