/*
 * Backs the expert-referral form. It fetches the form's data and submits a referral, each through
 * an ExpertService request tagged with its own task code. onTaskCompleted routes each reply to its
 * matching view callback. The submission is checked locally first, so an incomplete form never
 * reaches the service.
 */
package com.prirovio.android.expert.module.expert.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.ExpertIntroduceData;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

/**
 * 专家推荐Presenter
 */
public class ExpertIntroducePresenter extends SimplePresenter<ExpertIntroducePresenter.ExpertIntroduceCallback>{

    public static final int TASK_CODE_GET_EXPERT_INTRODUCE_DATA = 1;
    public static final int TASK_CODE_SUBMIT_EXPERT_INTRODUCE = 2;

    private ExpertService expertService;

    public ExpertIntroducePresenter(ExpertIntroduceCallback callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()){
            case TASK_CODE_GET_EXPERT_INTRODUCE_DATA:
                ExpertIntroduceData expertIntroduceData = result.getResultObject(ExpertIntroduceData.class);
                // A null parse result is the failure signal, and the view still receives that null
                // object.
                viewCallback.onGetExpertIntroduceDataCompleted(expertIntroduceData != null, expertIntroduceData);
                break;
            case TASK_CODE_SUBMIT_EXPERT_INTRODUCE:
                // Only the response code decides success; the reply body is not read.
                viewCallback.onSubmitExpertIntroduceCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public void getExpertIntroduceData(){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_EXPERT_INTRODUCE_DATA));
        expertService.getExpertIntroduceData();
    }

    public void submitExpertIntroduce(String expertName, String expertPosition, String companyName, String recommendIntro){
        // TextUtils.isEmpty treats null and an empty string the same way, while whitespace-only
        // text passes. expertPosition is the one field not checked, so it may be empty.
        if (TextUtils.isEmpty(expertName) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(recommendIntro)) {
            // On this path the toast replaces the result, and onSubmitExpertIntroduceCompleted is
            // not called.
            viewCallback.showToast("请完善推荐信息");
            return;
        }
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_EXPERT_INTRODUCE));
        expertService.submitExpertIntroduce(expertName, expertPosition, companyName, recommendIntro);
    }

    public interface ExpertIntroduceCallback extends ViewBaseInterface{

        void onGetExpertIntroduceDataCompleted(boolean success, ExpertIntroduceData expertIntroduceData);

        void onSubmitExpertIntroduceCompleted(boolean success);
    }
}
