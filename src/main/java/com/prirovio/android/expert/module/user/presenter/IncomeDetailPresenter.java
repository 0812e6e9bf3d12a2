/*
 * Loads an income detail and submits bank card details through one UserService. onTaskCompleted
 * routes both completions by task code to separate view methods. Each public method sets its own
 * task code on the builder before making its request.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.IncomeDetail;
import com.prirovio.android.expert.module.user.model.service.UserService;

public class IncomeDetailPresenter extends SimplePresenter<IncomeDetailPresenter.IncomeDetailCallback> {

    public static final int TASK_CODE_GET_INCOME_DETAIL = 0x01;
    public static final int TASK_CODE_SUBMIT_BANK_CARD_INFO = 0x02;

    private UserService userService;

    public IncomeDetailPresenter(IncomeDetailCallback callback) {
        super(callback);
        // dataCallback ties this service's completions to onTaskCompleted.
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_GET_INCOME_DETAIL:
                // The detail request succeeds when the result parses into an IncomeDetail. A null
                // object goes to the view with false.
                IncomeDetail incomeDetail = result.getResultObject(IncomeDetail.class);
                viewCallback.onGetIncomeDetailCompleted(incomeDetail != null, incomeDetail);
                break;

            case TASK_CODE_SUBMIT_BANK_CARD_INFO:
                // Bank card submission success rests only on the response code being OK.
                viewCallback.onSubmitBankcardInfoCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    public void getIncomeDetail() {

        // Tagging the request first lets its completion reach the income-detail case rather than
        // the bank card case.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_INCOME_DETAIL));
        userService.getIncomeDetail();
    }


    public void submitBankcardInfo(String name, String idCard, String cardNo, String bank, String bankBranch, String phone) {
        // All six values are forwarded unchanged; nothing is checked here before sending.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SUBMIT_BANK_CARD_INFO));
        userService.submitBankcardInfo(name, idCard, cardNo, bank, bankBranch, phone);
    }


    public interface IncomeDetailCallback extends ViewBaseInterface {
        void onGetIncomeDetailCompleted(boolean success, IncomeDetail incomeDetail);
        void onSubmitBankcardInfoCompleted(boolean success);
    }
}
