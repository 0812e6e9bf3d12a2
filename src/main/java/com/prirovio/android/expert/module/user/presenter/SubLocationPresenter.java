/*
 * Lists the sub-locations under a city and submits the user's chosen location. getSubLocationList
 * and submitLocation each tag the shared UserService with a task code. onTaskCompleted then routes
 * the finished task to the matching SubLocationCallback method by that code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.City;
import com.prirovio.android.expert.module.user.model.service.UserService;

import java.util.List;

public class SubLocationPresenter extends SimplePresenter<SubLocationPresenter.SubLocationCallback> {

	public final static int TASK_CODE_SUB_LOCATION = 1;
	public final static int TASK_CODE_SUBMIT_LOCATION = 2;

	private UserService userService = new UserService(dataCallback);

	public SubLocationPresenter(SubLocationCallback l) {
		super(l);
	}

	@Override
	public void onTaskCompleted(DataTaskResult result) {
		int taskCode = result.getTaskCode();
		if (taskCode == TASK_CODE_SUB_LOCATION) {
			List<City> subCityList = result.getResultList(City.class);
			// isOk reflects only whether a City list was parsed; a null list is forwarded as is.
			viewCallback.onGetSubLocationListCompleted(subCityList != null,
					subCityList);
		} else if (taskCode == TASK_CODE_SUBMIT_LOCATION) {
			// Submission has no body to read, so success is judged by the response code being OK.
			viewCallback.onSubmitLocationCompleted(result.getResponseCode() == ResponseCode.OK ? true
					: false);
		}
	}


	public void getSubLocationList(String cityId) {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SUB_LOCATION));
		userService.getSubLocationList(cityId);
	}


	public void submitLocation(String locationId) {
		userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(
				TASK_CODE_SUBMIT_LOCATION));
		// The location id is sent as given, with no check here.
		userService.submitLocation(locationId);
	}

	public interface SubLocationCallback extends ViewBaseInterface {
		void onGetSubLocationListCompleted(boolean isOk, List<City> subCityList);

		void onSubmitLocationCompleted(boolean isOk);
	}

}
