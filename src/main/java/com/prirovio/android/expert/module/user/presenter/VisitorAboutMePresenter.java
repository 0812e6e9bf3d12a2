/*
 * Fetches the visitor's own profile through UserService and hands it to the view.
 * getVisitorAboutMe tags the request with task code 1. The finished task comes back to
 * onTaskCompleted, which matches that code and calls onGetVisitorAboutMeCompleted. That method
 * caches a non-empty image URL in shared preferences under "avatar_url" before it notifies the
 * view.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.VisitorInfo;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class VisitorAboutMePresenter extends SimplePresenter<VisitorAboutMePresenter.TouristAboutMeCallback> {

    /**
     * Built with the inherited dataCallback, so every result of this service comes back through
     * onTaskCompleted.
     */
    private UserService userService = new UserService(dataCallback);

    public VisitorAboutMePresenter(TouristAboutMeCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        int taskCode = taskResult.getTaskCode();
        if (taskCode == TASK_CODE_VISITOR_ABOUT_ME) {
            onGetVisitorAboutMeCompleted(taskResult);
        }
    }

    public static final int TASK_CODE_VISITOR_ABOUT_ME = 1;

    //  获取游客关于我的信息
    public void getVisitorAboutMe() {
        // The builder must be set before the call so the result carries TASK_CODE_VISITOR_ABOUT_ME
        // and is recognised in onTaskCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_VISITOR_ABOUT_ME));
        userService.getVisitorAboutMe();
    }

    public void onGetVisitorAboutMeCompleted(DataTaskResult taskResult) {
        VisitorInfo visitorInfo = taskResult.getResultObject(VisitorInfo.class);
        // Only a parsed result with a non-empty URL overwrites the cached avatar; an empty URL
        // keeps whatever was stored before.
        if(visitorInfo != null && !TextUtils.isEmpty(visitorInfo.getImage_url())){
            SharedPreferenceHelper.getInstance().putString("avatar_url", visitorInfo.getImage_url());
        }
        // Success means only that a VisitorInfo was parsed; a null result is reported as failure
        // together with null.
        viewCallback.onGetVisitorAboutMeCompleted(visitorInfo != null, visitorInfo);
    }

    public interface TouristAboutMeCallback extends ViewBaseInterface {
        void onGetVisitorAboutMeCompleted(boolean success, VisitorInfo visitorInfo);
    }
}
