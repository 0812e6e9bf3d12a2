/*
 * Drives the agreement screens: each public method tags an ExpertService request with one of four
 * task codes through withBuilder and then starts it. The reply comes back through the inherited
 * dataCallback into onTaskCompleted, which switches on that code to choose the view callback. The
 * builder has to be set before each service call, because the task code is what routes the reply.
 * The language field is shared state: getAgreement stores it so that the completion can hand it
 * back with the fetched agreement.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Agreement;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class AgreementPresenter extends SimplePresenter<AgreementPresenter.AgreementCallback>{

    public static final int TASK_CODE_GET_AGREEMENT_LIST = 1;
    public static final int TASK_CODE_ACCEPT_AGREEMENT = 2;
    public static final int TASK_CODE_SEND_AGREEMENT_TO_EMAIL = 3;
    public static final int TASK_CODE_GET_AGREEMENT = 4;

    private ExpertService expertService;

    /**
     * Holds the language of the last getAgreement call. It is read when any agreement reply
     * arrives, including the email one, because sendAgreementToEmail does not overwrite it.
     */
    private String language;

    public AgreementPresenter(AgreementCallback callback) {
        super(callback);
        // The service reports into dataCallback, the inherited hook that leads to onTaskCompleted.
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()){
            case TASK_CODE_GET_AGREEMENT_LIST:
                List<Agreement> agreements = result.getResultList(Agreement.class);
                // Only a null list counts as failure; an empty list still counts as success.
                viewCallback.onGetAgreementListCompleted(agreements != null, agreements);
                break;
            case TASK_CODE_GET_AGREEMENT:
                Agreement agreement = result.getResultObject(Agreement.class);
                viewCallback.onGetAgreement(language, agreement);
                break;
            case TASK_CODE_ACCEPT_AGREEMENT:
                // Success depends only on the response code being OK; the reply body is not read.
                viewCallback.onAcceptAgreementCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
            case TASK_CODE_SEND_AGREEMENT_TO_EMAIL:
                viewCallback.onSendAgreementToEmail(result.getResponseCode() == ResponseCode.OK);
                // The email reply is also parsed as an Agreement and passed to onGetAgreement, so
                // the view gets two callbacks for one request.
                agreement = result.getResultObject(Agreement.class);
                viewCallback.onGetAgreement(language, agreement);
                break;
        }

    }

    public void getAgreementList(){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_AGREEMENT_LIST));
        expertService.getAgreementList();
    }

    // 获取用户约定
    public void getAgreement(String language){
        // The language is stored before the request starts, so it is already set when
        // onTaskCompleted reports it.
        this.language = language;
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_AGREEMENT));
        expertService.getAgreement(language);
    }

    public void acceptAgreement(String agreementId){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_ACCEPT_AGREEMENT));
        expertService.acceptAgreement(agreementId);
    }

    public void sendAgreementToEmail(String language){
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SEND_AGREEMENT_TO_EMAIL));
        expertService.sendAgreementToEmail(language);
    }

    public interface AgreementCallback extends ViewBaseInterface{

        void onGetAgreementListCompleted(boolean success, List<Agreement> agreements);

        void onAcceptAgreementCompleted(boolean success);

        void onSendAgreementToEmail(boolean success);

        void onGetAgreement(String language, Agreement agreement);

    }

}
