/*
 * Presenter that loads the visitor or tourist homepage and passes the view two application flags
 * and two media URLs. Both request methods share one dataCallback, and onTaskCompleted does not
 * check the task code. Either response is therefore parsed the same way.
 */
package com.prirovio.android.expert.common.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class VisitorHomePagePresenter extends SimplePresenter<VisitorHomePagePresenter.VisitorHomePageCallback> {

    public interface VisitorHomePageCallback extends ViewBaseInterface {
        void onVisitorHomepageCompleted(boolean isAppliedForClient, boolean isAppliedForConsultant, String imageURL, String videoURL);
    }

    UserService userService = new UserService(dataCallback);

    public VisitorHomePagePresenter(VisitorHomePageCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {
        // A non-OK response still calls the view, with false flags and null URLs. An OK response
        // with no json calls nothing at all.
        if (dataTaskResult.getResponseCode() == ResponseCode.OK) {
            JSONObject json = (JSONObject) dataTaskResult.getData().getSerializable("json");
            if (json != null) {
                // fastjson's getBooleanValue returns false for a missing key and getString returns
                // null, so a partial object still produces a call, e.g. {"video_url":"v"} gives
                // (false, false, null, "v").
                viewCallback.onVisitorHomepageCompleted(
                        json.getBooleanValue("is_applied_for_client"),
                        json.getBooleanValue("is_applied_for_consultant"),
                        json.getString("large_image_url"),
                        json.getString("video_url"));
            }
        } else {
            viewCallback.onVisitorHomepageCompleted(false, false, null, null);
        }
    }

    public void getVisitorHomepageData() {
        userService.getVisitorHomepageData();
    }

    public void getTouristHomepageData() {
        userService.getTouristHomepageData();
    }
}
