/*
 * Backs the work-experience edit screen: it validates and submits an experience, deletes one,
 * loads the job-function list and searches companies. Submit and delete go through UserService,
 * each tagged with its own task code. Their outcomes return via onTaskCompleted as a success flag
 * taken from the response code. The function list and the company search use a Retrofit-created
 * ExpertDataService instead. The function list reports straight to the view through succeed and
 * fail handlers, while the search returns its Observable to the caller.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.FamiliarCompany;
import com.prirovio.android.expert.module.expert.model.service.ExpertDataService;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;
import com.prirovio.android.expert.module.project.model.bean.ExpertFunctionInfo;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

import rx.Observable;

public class WorkingExperienceEditPresenter extends SimplePresenter<WorkingExperienceEditPresenter.WorkingExperienceEditCallback> {

    private UserService userService = new UserService(dataCallback);

    private ExpertService expertService = new ExpertService(dataCallback);

    /**
     * Used by the Retrofit-based calls, whose results never pass through onTaskCompleted.
     */
    private ExpertDataService mDataService = KSRetrofit.create(ExpertDataService.class);

    public WorkingExperienceEditPresenter(WorkingExperienceEditCallback viewCallback) {
        super(viewCallback);

    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        int taskCode = taskResult.getTaskCode();
        switch (taskCode) {
            case TASK_CODE_SUBMIT_WORKING_EXPERIENCE:
                // Success is only ResponseCode.OK; any other code is reported to the view as
                // failure.
                viewCallback.onSubmitWorkingExperienceCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
            case TASK_CODE_WORKING_EXPERIENCE_DELETED:
                viewCallback.onDeleteExperienceCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public static final int TASK_CODE_SUBMIT_WORKING_EXPERIENCE = 1;
    public static final int TASK_CODE_GET_FUNCTION_LIST = 2;
    public static final int TASK_CODE_WORKING_EXPERIENCE_DELETED = 3;

    /**
     * Checks required fields in a fixed order: company name, industry, function, position, work
     * time. It shows a prompt for the first missing one and returns without sending a request. For
     * example, with name and industry set but an empty function, only the function prompt appears
     * and position and time are not checked. Industry is tested only for null.
     */
    public void submitWorkingExperience(WorkExperience workExperience) {
        if (TextUtils.isEmpty(workExperience.getCompany_name())) {
            viewCallback.showToast("请填写公司名称");
            return;
        }
        if (workExperience.getIndustry() == null) {
            viewCallback.showToast("请填写公司行业");
            return;
        }
        if (TextUtils.isEmpty(workExperience.getWork_function())) {
            viewCallback.showToast("请填写我的职能");
            return;
        }
        if (TextUtils.isEmpty(workExperience.getWork_position())) {
            viewCallback.showToast("请填写我的职位");
            return;
        }
        if (TextUtils.isEmpty(workExperience.getWork_time())) {
            viewCallback.showToast("请填写工作时间");
            return;
        }
        // The task code must be attached before the call so onTaskCompleted can route the result
        // to onSubmitWorkingExperienceCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_WORKING_EXPERIENCE));
        userService.submitWorkingExperience(workExperience);
    }

    public void deleteExperience(int experienceId) {
        // Tagged with this presenter's delete code, so the outcome reaches
        // onDeleteExperienceCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_WORKING_EXPERIENCE_DELETED));
        userService.deleteExperience(experienceId);
    }

    public void loadFunctionList(ObserveManager.Unsubscribable lifecycle){
        // On success the loaded list is passed on. On failure the error code and message are
        // dropped and null is passed. subscribe(lifecycle) hands the subscription to the given
        // lifecycle object.
        mDataService.loadFunctionList().exec()
                .onSucceed(data -> viewCallback.onGetFunctionListCompleted(true,data))
                .onFail((i, errMsg) -> viewCallback.onGetFunctionListCompleted(false, null))
                .subscribe(lifecycle);
    }

    public Observable<ResponseData<List<FamiliarCompany>>> searchList(String query) {
        // Results go to whoever subscribes to the returned Observable, not to viewCallback.
        return KSRetrofitCaller.execute(mDataService.searchCompanyList(query));
    }


    public interface WorkingExperienceEditCallback extends ViewBaseInterface {
        void onSubmitWorkingExperienceCompleted(boolean success);

        void onGetFunctionListCompleted(boolean success, List<ExpertFunctionInfo> functionInfoList);

        void onDeleteExperienceCompleted(boolean success);
    }

}
