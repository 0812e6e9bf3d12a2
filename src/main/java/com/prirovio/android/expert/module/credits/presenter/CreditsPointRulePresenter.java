/*
 * Fetches the credits rule text and hands it to the view: onLoadRuleData issues one request
 * through the LuckNumberService built in the constructor and reports the outcome to the callback.
 */
package com.prirovio.android.expert.module.credits.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.credits.model.service.LuckNumberService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

/**
 * Function:积分规则呈现类
 */

public class CreditsPointRulePresenter extends SimplePresenter<CreditsPointRulePresenter.CreditsPointRuleCallback> {
    private LuckNumberService mService;

    public interface CreditsPointRuleCallback extends ViewBaseInterface{
        void onLoadRuleData(boolean isSuccess, String data);
    }

    public CreditsPointRulePresenter(CreditsPointRuleCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(LuckNumberService.class);
    }

    /**
     * Empty because the rule request reports straight to viewCallback instead of through a
     * DataTaskResult.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    //加载积分规则
    public void onLoadRuleData(ObserveManager.Unsubscribable target){
        // On failure the code and message are dropped, and the view gets false with an empty
        // string rather than null.
        mService.loadScoreRule()
                .exec()
                .onSucceed(var -> viewCallback.onLoadRuleData(true, var))
                .onFail((code, msg) -> viewCallback.onLoadRuleData(false, ""))
                .subscribe(target);
    }
}
