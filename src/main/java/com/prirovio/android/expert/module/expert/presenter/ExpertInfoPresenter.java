/*
 * Loads one expert's details. loadExpertInfo tags an ExpertService request with its task code and
 * starts it. onTaskCompleted routes that code to loadExpertInfoCompleted, which reads the expert
 * from the result data and tells the view whether one was found.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

/**
 * 专家信息详情Presneter
 */
public class ExpertInfoPresenter extends SimplePresenter<ExpertInfoPresenter.ExpertInfoCallback>{

    public static final int TASK_CODE_LOAD_EXPERT_INFO = 1;

    private ExpertService expertService;

    public ExpertInfoPresenter(ExpertInfoCallback callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()){
            case TASK_CODE_LOAD_EXPERT_INFO:
                loadExpertInfoCompleted(result);
                break;
        }
    }

    public void loadExpertInfo(String expertId){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_EXPERT_INFO));
        expertService.loadExpertInfo(expertId, dataCallback);
    }

    private void loadExpertInfoCompleted(DataTaskResult result){
        // Success depends only on a serializable stored under the key expert. If it is absent, the
        // view gets false, the text failed and a null expert. The cast assumes the stored value is
        // an Expert.
        if (result.getData().getSerializable("expert") != null)
            viewCallback.loadExpertInfoCompleted(true, "success", (Expert)result.getData().getSerializable("expert"));
        else
            viewCallback.loadExpertInfoCompleted(false, "failed", null);
    }

    public interface ExpertInfoCallback extends ViewBaseInterface{

        void loadExpertInfoCompleted(boolean success, String result, Expert expert);
    }

}
