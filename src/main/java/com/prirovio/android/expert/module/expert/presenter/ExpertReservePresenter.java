/*
 * Sends expert booking requests and loads the list of communication types, reporting each outcome
 * to the view. Each public method first tags the ExpertService with a task code and then starts
 * the request. Completions arrive through the inherited dataCallback in onTaskCompleted, which
 * switches on that code. Both booking methods share task code 1, so a direct booking and a booking
 * from a recommendation end in the same onExpertReserveCompleted call.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class ExpertReservePresenter extends SimplePresenter<ExpertReservePresenter.ExpertReserveCallback> {
    private ExpertService expertService;
    /**
     * Shared by both booking paths, so the view cannot tell them apart on completion.
     */
    public final static int TASK_CODE_RESERVE_EXPERT_SUBMIT = 1;
    public final static int TASK_CODE_GET_COMMUNICATION_TYPE_LIST = 2;

    public ExpertReservePresenter(ExpertReserveCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

        switch (result.getTaskCode()) {
            case TASK_CODE_RESERVE_EXPERT_SUBMIT:
                // Success means the response code equals ResponseCode.OK; any other code is
                // reported as false.
                viewCallback.onExpertReserveCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
            case TASK_CODE_GET_COMMUNICATION_TYPE_LIST:
                List<String> types = result.getResultList(String.class);
                // hasResult is false only when no list could be read from the result.
                viewCallback.onGetCommunicationTypeListCompleted(types != null, types);
                break;
        }
    }

    public void reserveExpertSubmit(String expertId, Object appointTime, Object followUp, Object type, int source) {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_RESERVE_EXPERT_SUBMIT));
        expertService.bookingConsultant(expertId, appointTime, followUp, type, source);
    }

    /**
     * Works like reserveExpertSubmit but also passes position and userName to the recommendation
     * booking call.
     */
    public void reserveExpertByRecommend(String expertId, String position, String userName, Object appointTime, Object followUp, Object type, int source){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_RESERVE_EXPERT_SUBMIT));
        expertService.bookingConsultantByRecommend(expertId, position, userName, appointTime, followUp, type, source);
    }

    public void getCommunicationTypeList() {
        // The task code must be set before the call, otherwise the completion would not reach the
        // second case.
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_COMMUNICATION_TYPE_LIST));
        expertService.getCommunicationTypeList();
    }

    public interface ExpertReserveCallback extends ViewBaseInterface {
        void onExpertReserveCompleted(boolean result);

        void onGetCommunicationTypeListCompleted(boolean hasResult, List<String> result);
    }
}
