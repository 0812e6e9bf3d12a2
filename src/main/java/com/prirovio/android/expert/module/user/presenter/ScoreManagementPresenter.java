/*
 * Drives a points screen: it fetches the points summary, converts points to cash and pages through
 * the points detail list. Each public method tags the shared UserService with a task code and then
 * starts the request. onTaskCompleted picks the view callback by that code, so the three codes
 * must stay distinct because they share one dispatch.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.ScoreManagement;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.List;

public class ScoreManagementPresenter extends SimplePresenter<ScoreManagementPresenter.ScoreManagementCallback> {

	public final static int TASK_CODE_SCORE_MANAGEMENT = 1;
	public final static int TASK_CODE_SCORE_TO_CASH = 2;
	public final static int TASK_CODE_SCORE_DETAIL_LIST = 3;

	private UserService userService = new UserService(dataCallback);
	/**
	 * Offset of the last detail-list request, used only to flag the first page in the detail-list
	 * result.
	 */
	private int offset;

	public ScoreManagementPresenter(ScoreManagementCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int taskCode = result.getTaskCode();
		if (taskCode == TASK_CODE_SCORE_MANAGEMENT) {
			ScoreManagement scoreManagement = result.getResultObject(ScoreManagement.class);
			// isOk means a ScoreManagement object was parsed; the object is passed along either
			// way, null on failure.
			viewCallback.onGetScoreManagementCompleted(scoreManagement != null,
					scoreManagement);
		} else if (taskCode == TASK_CODE_SCORE_TO_CASH) {
			// Cash conversion reads no body, so success comes solely from the response code.
			viewCallback.onScoreToCashCompleted(result.getResponseCode() == ResponseCode.OK ? true
					: false);
		} else if (taskCode == TASK_CODE_SCORE_DETAIL_LIST) {
			List<String> scoreDetailList = result.getResultList(String.class);
			// For example, loadScoreDetailList(0) yields isFirstPage true, while
			// loadScoreDetailList(20) yields false.
			viewCallback.onLoadScoreDetailList(scoreDetailList != null, offset == 0,
					scoreDetailList);
		}
	}


	public void getScoreManagementData() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SCORE_MANAGEMENT));
		userService.getScoreManagementData();
	}

	public void scoreToCash() {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SCORE_TO_CASH));
		userService.scoreToCash();
	}

	public void loadScoreDetailList(int offset) {
		this.offset = offset;
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SCORE_DETAIL_LIST));
		userService.loadScoreDetailList(offset, pageSize);
	}

	public interface ScoreManagementCallback extends ViewBaseInterface {
		void onGetScoreManagementCompleted(boolean isOk , ScoreManagement scoreManagement);

		void onScoreToCashCompleted(boolean isOk);

		void onLoadScoreDetailList(boolean isOk, boolean isFirstPage, List<String> scoreDetailList);
	}
}
