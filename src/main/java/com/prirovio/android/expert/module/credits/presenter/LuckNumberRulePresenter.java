/*
 * Fetches the number-picking rule text once per loadRuleData call and reports it to the view with
 * a success flag.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * Function: 选号规则Presenter类
 */

public class LuckNumberRulePresenter extends SimplePresenter<LuckNumberRulePresenter.LuckyNumberRuleCallback> {
    private LuckNumberService mService;

    public interface LuckyNumberRuleCallback extends ViewBaseInterface {
        void onLoadDataCompleted(boolean isSuccess, String data);
    }

    public LuckNumberRulePresenter(LuckyNumberRuleCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    /**
     * Unused hook, since results go straight to viewCallback.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //获取选号规则
    public void loadRuleData(ObserveManager.Unsubscribable target) {
        // On failure, the first argument of the failure handler is forwarded as the data instead
        // of an empty value, so the view receives whatever the service reported alongside false.
        mService.loadDrawRule()
                .exec()
                .onSucceed(var -> viewCallback.onLoadDataCompleted(true, var))
                .onFail((e, v) -> viewCallback.onLoadDataCompleted(false, e))
                .subscribe(target);
    }
}
