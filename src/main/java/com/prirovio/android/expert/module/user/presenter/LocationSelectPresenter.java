/*
 * Fetches the selectable location list and submits the chosen location through UserService. Both
 * completions come back through onTaskCompleted and are told apart by task code.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.LocationList;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class LocationSelectPresenter extends SimplePresenter<LocationSelectPresenter.LocationSelectCallback> {

    public static final int TASK_CODE_LOCATION_LIST = 0x01;
    public static final int TASK_CODE_SUBMIT_LOCATION = 0x02;

    private UserService userService;


    public LocationSelectPresenter(LocationSelectCallback callback) {
        super(callback);
        // dataCallback connects the service's completions to onTaskCompleted.
        userService = new UserService(dataCallback);
    }


    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_SUBMIT_LOCATION:
                // Submission success depends only on the response code being OK.
                viewCallback.onSubmitLocationCompleted(result.getResponseCode() == ResponseCode.OK);
                break;

            case TASK_CODE_LOCATION_LIST:
                // The list request counts as successful when the result parses into a
                // LocationList. A null object is passed to the view with false.
                LocationList location = result.getResultObject(LocationList.class);
                viewCallback.onLoadLocationListCompleted(location != null, location);
                break;
        }
    }


    public void loadLocationList(String fileTime) {
        // Only this request turns on setCacheResponse on its builder. fileTime is forwarded to the
        // service unchanged.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setCacheResponse(true).setTaskCode(TASK_CODE_LOCATION_LIST));
        userService.getLocationList(fileTime);
    }

    public void submitLocation(String locationId) {
        // Tagged with its own code so its completion is reported through
        // onSubmitLocationCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_LOCATION));
        userService.submitLocation(locationId);
    }

    public interface LocationSelectCallback extends ViewBaseInterface {
        void onLoadLocationListCompleted(boolean success, LocationList location);

        void onSubmitLocationCompleted(boolean success);
    }
}
