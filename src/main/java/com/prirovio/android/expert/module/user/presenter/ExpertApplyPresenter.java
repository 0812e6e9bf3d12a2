/*
 * Submits expert applications by two routes. expertApply goes through the task-coded UserService,
 * and its result returns in onTaskCompleted. submitVisitorApplyExpert calls the Retrofit-built
 * SpeechNewService directly and reports from its own success and failure lambdas. Each route ends
 * in a boolean on its own view callback method.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertApplyPresenter extends SimplePresenter<ExpertApplyPresenter.ExpertApplyCallback> {

    public static final int TASK_CODE_EXPERT_APPLY = 0x01;
    public static final int TASK_CODE_VISITOR_APPLY = 0x02;
    private UserService userService ;
    private SpeechNewService mService;

    public ExpertApplyPresenter(ExpertApplyCallback callback) {
        super(callback);
        // UserService is built with dataCallback, so its finished tasks come back to
        // onTaskCompleted under the code set through withBuilder.
        userService = new UserService(dataCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Only the expert-apply code is handled here. Success means the response code equals
        // ResponseCode.OK; any other code reports false.
        switch (result.getTaskCode()) {
            case TASK_CODE_EXPERT_APPLY:
                viewCallback.onExpertApplyCompleted(result.getResponseCode() == ResponseCode.OK);
                break;
        }
    }


    /**
     * 专家提交并验证
     *
     * @param name 姓名
     * @param cardNum 身份证号
     * @param mobile 手机号
     * @param company 单位
     * @param position 职位
     * @param introduction 个人头衔简介
     */
    public void expertApply(String name,String cardNum,String mobile,String company,String position,String introduction) {
        // The builder carrying the task code is set before the request, so the result can be
        // matched in onTaskCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_EXPERT_APPLY));
        userService.expertApply(name,cardNum,mobile,company,position,introduction);
    }

    /**
     * 游客申请专家
     * @param u 订阅的取消管理
     * @param userName 用户名
     * @param phone 电话号码
     * @param intro 专家头衔简介
     */
    public void submitVisitorApplyExpert(ObserveManager.Unsubscribable u,String userName, String phone,String intro) {
       // This result never passes through onTaskCompleted. On failure the error code and message
       // are dropped and the view only gets false. The subscription is handed to u.
       mService.commitVisitorApplyExpert(userName, phone,intro).exec()
               .onSucceed(o -> viewCallback.onApplyExpertCompleted(true))
               .onFail((errCode,msg) -> {
                   viewCallback.onApplyExpertCompleted(false);
               }).subscribe(u);
   }

    public interface ExpertApplyCallback extends ViewBaseInterface {
        void onExpertApplyCompleted(boolean success);
        void onApplyExpertCompleted(boolean success);
    }
}
