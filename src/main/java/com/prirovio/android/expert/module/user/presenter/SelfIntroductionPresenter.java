/*
 * Submits the user's self-introduction text and fetches the current one. Both calls tag the shared
 * UserService with a task code before starting, and onTaskCompleted maps that code back to the
 * matching callback. Submission success comes from the response code, while retrieval success
 * comes from whether a SelfIntroduction object was parsed.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class SelfIntroductionPresenter extends SimplePresenter<SelfIntroductionPresenter.SelfIntroductionCallback> {

	public final static int TASK_CODE_SUBMIT_SELF_INTRODUCTION = 1;
	public final static int TASK_CODE_GET_SELF_DESC = 2;

	private UserService userService = new UserService(dataCallback);

	public SelfIntroductionPresenter(SelfIntroductionCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int taskCode = result.getTaskCode();
		if (taskCode == TASK_CODE_SUBMIT_SELF_INTRODUCTION) {
			viewCallback.onSubmitSelfIntroductionCompleted(result.getResponseCode() == ResponseCode.OK ? true
					: false);
		} else if (taskCode == TASK_CODE_GET_SELF_DESC) {
			SelfIntroduction selfIntroduction = result.getResultObject(SelfIntroduction.class);
			// A failed parse reports isOk false and passes null, so the view must not read fields
			// from the object in that case.
			viewCallback.onGetSelfIntroduction(selfIntroduction != null,
					selfIntroduction);
		}
	}

	public void submitSelfIntroduction(String introduction) {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SUBMIT_SELF_INTRODUCTION));
		// Submission uses the V2 service call, and the text is passed as given with no check here.
		userService.submitSelfIntroductionV2(introduction);
	}


	public void getSelfDesc() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_GET_SELF_DESC));
		userService.getSelfDesc();
	}

	public interface SelfIntroductionCallback extends ViewBaseInterface {
		void onSubmitSelfIntroductionCompleted(boolean isOk);

		void onGetSelfIntroduction(boolean isOk , SelfIntroduction selfIntroduction);

	}

}
