/*
 * Fetches the expert certification profile through UserService and passes the parsed ExpertInfo to
 * the view when the tagged task completes.
 */
package com.prirovio.android.expert.module.user.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.model.service.UserService;

/**
 * 专家认证资料页面
 */
public class ExpertProfilePresenter extends SimplePresenter<ExpertProfilePresenter.ExpertProfileCallback>{

    public static final int TASK_CODE_GET_EXPERT_PROFILE = 0x01;
    public static final int TASK_CODE_MAKE_LOCATION_PUBLIC = 0x02;

    private UserService userService;
    private boolean isLastStateOn;


    public ExpertProfilePresenter(ExpertProfileCallback callback) {
        super(callback);
        // Passing dataCallback routes finished UserService tasks back into onTaskCompleted.
        userService = new UserService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        // Success is judged only by whether the result parses into an ExpertInfo. On failure the
        // view receives false together with a null bean.
        switch (result.getTaskCode()){
            case TASK_CODE_GET_EXPERT_PROFILE:
                ExpertInfo bean = result.getResultObject(ExpertInfo.class);
                viewCallback.onGetExpertProfile(bean != null, bean);
                break;
        }
    }

    /**
     * 拉取专家资料
     */
    public void getExpertProfile() {
        // The task code is set on the builder before getExpertProfile is called, so the response
        // reaches the matching case.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_EXPERT_PROFILE));
        userService.getExpertProfile();
    }


    public interface ExpertProfileCallback extends ViewBaseInterface {
        void onGetExpertProfile(boolean success, ExpertInfo bean);
    }
    

}
