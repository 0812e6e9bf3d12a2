/*
 * Loads the expert's about-me data and switches the account role. The about-me data can arrive two
 * ways. getAboutMe calls the Retrofit interface directly and handles success and failure in
 * lambdas, while a UserService result tagged TASK_CODE_GET_EXPERT_ABOUT_ME is handled in
 * onTaskCompleted. Both paths save a non-empty avatar URL under avatar_url before calling
 * onExpertAboutMeCompleted. The role switch goes only through UserService and reports success when
 * the response code is OK.
 */
package com.prirovio.android.expert.module.user.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.user.model.bean.ExpertInfo;
import com.prirovio.android.expert.module.user.model.service.IUserService;
import com.prirovio.android.expert.module.user.model.service.UserService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

public class ExpertAboutMePresenter extends SimplePresenter<ExpertAboutMePresenter.ExpertAboutMeCallback> {

    public static final int TASK_CODE_SWITCH_TO_ROLE = 0x1;
    public static final int TASK_CODE_GET_EXPERT_ABOUT_ME = 0x2;

    private UserService userService;
    /**
     * A Retrofit proxy built from IUserService in the constructor and used only by getAboutMe.
     */
    private IUserService iUserService;

    public ExpertAboutMePresenter(ExpertAboutMeCallback expertAboutMeCallback) {
        super(expertAboutMeCallback);
        userService = new UserService(dataCallback);
        iUserService = KSRetrofit.create(IUserService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_GET_EXPERT_ABOUT_ME:
                ExpertInfo expertInfo = taskResult.getResultObject(ExpertInfo.class);
                if (expertInfo != null && !TextUtils.isEmpty(expertInfo.getImage_url())) {
                    //更新SharedPreference中的头像地址
                    SharedPreferenceHelper.putString("avatar_url", expertInfo.getImage_url());
                }
                // In this path a null ExpertInfo is reported as failure.
                viewCallback.onExpertAboutMeCompleted(expertInfo != null, expertInfo);
                break;
            case TASK_CODE_SWITCH_TO_ROLE:
                viewCallback.onSwitchToRoleCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * The call is subscribed through the given unsubscribable.
     */
    public void getAboutMe(ObserveManager.Unsubscribable unsubscribable) {
        KSRetrofitCaller.exec(iUserService.getExpertAboutMe())
                .onSucceed(expertInfo -> {
                    if (expertInfo != null && !TextUtils.isEmpty(expertInfo.getImage_url())) {
                        //更新SharedPreference中的头像地址
                        SharedPreferenceHelper.putString("avatar_url", expertInfo.getImage_url());
                    }
                    // On success the view always gets true, even if the parsed ExpertInfo is null.
                    viewCallback.onExpertAboutMeCompleted(true, expertInfo);
                })
                .onFail((code, message) -> {
                    // The failure code and message are dropped, so the view only sees false and
                    // null.
                    viewCallback.onExpertAboutMeCompleted(false, null);
                }).subscribe(unsubscribable);
    }

    /**
     * 切换角色
     *
     * @param role 需要响应的角色
     */
    public void switchToRole(String role) {
        // The task code is set first so that onTaskCompleted routes the result to
        // onSwitchToRoleCompleted.
        userService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_SWITCH_TO_ROLE));
        userService.switchRole(role);
    }

    public interface ExpertAboutMeCallback extends ViewBaseInterface {

        void onExpertAboutMeCompleted(boolean result, ExpertInfo expertInfo);

        void onSwitchToRoleCompleted(boolean result);

    }

}
