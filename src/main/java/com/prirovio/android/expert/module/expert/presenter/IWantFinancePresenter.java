/*
 * Submits a financing request form and tells the view whether it succeeded. It builds its service
 * with KSRetrofit instead of the task-based ExpertService. Results therefore come through the
 * success and failure handlers of the call chain, not through onTaskCompleted, which does nothing.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertDataService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class IWantFinancePresenter extends SimplePresenter<IWantFinancePresenter.IWantFinanceCallback> {

    private ExpertDataService mService;

    public IWantFinancePresenter(IWantFinanceCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ExpertDataService.class);
    }

    public void commitWantFinance(ObserveManager.Unsubscribable unsubscribable, String phone, String name, String subIndustry,
                                  String type, String scale, String operateAmount, String forTaxNumberCount,
                                  String operateAge, String industry) {
        // All nine strings are sent as given. Success reports true, and any failure reports false
        // whatever its code and message. The subscription is registered with the caller's
        // unsubscribable.
        mService.commitWantFinance(phone, name, subIndustry, type, scale, operateAmount, forTaxNumberCount, operateAge, industry)
                .exec()
                .onSucceed(s -> viewCallback.onCommitMsgCompleted(true))
                .onFail((code, message) -> viewCallback.onCommitMsgCompleted(false))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface IWantFinanceCallback extends ViewBaseInterface {
        void onCommitMsgCompleted(boolean hasResult);
    }

}
