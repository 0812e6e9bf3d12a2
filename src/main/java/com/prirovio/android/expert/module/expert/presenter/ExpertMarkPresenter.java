/*
 * Submits a rating for an expert. submitExpertMark checks the star count, tags an ExpertService
 * request with its task code and starts it. onTaskCompleted forwards replies carrying that code to
 * submitExpertMarkCompleted, which reports success when the response code is OK.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

/**
 * 专家标记Presenter
 */
public class ExpertMarkPresenter extends SimplePresenter<ExpertMarkPresenter.ExpertMarkCallback>{

    public static final int TASK_CODE_EXPERT_MARK_SUBMIT = 1;
    private ExpertService expertService;

    public ExpertMarkPresenter(ExpertMarkCallback callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        if (result.getTaskCode() == TASK_CODE_EXPERT_MARK_SUBMIT)
            submitExpertMarkCompleted(result);
    }

    /**
     * Only a star value of 0 is rejected; negative or large values go straight to the service.
     */
    public void submitExpertMark(String expertId, String type, String content, int star, String mark){
        // A rating of 0 shows a toast and nothing is submitted.
        if (star == 0) {
            viewCallback.showToast("请给出评分");
            return;
        }
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_EXPERT_MARK_SUBMIT));
        expertService.submitExpertMark(expertId, type, content, star, mark, dataCallback);
    }

    private void submitExpertMarkCompleted(DataTaskResult result){
        // No body is read; an OK response code alone means success.
        viewCallback.onSubmitExpertMarkCompleted(result.getResponseCode() == ResponseCode.OK);
    }

    public interface ExpertMarkCallback extends ViewBaseInterface{

        void onSubmitExpertMarkCompleted(boolean success);
    }
}
