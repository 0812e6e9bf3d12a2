/*
 * Drives the consultation clause screen through Retrofit calls on CommonService instead of
 * framework tasks. Each method builds a call, runs exec, attaches a success lambda and a failure
 * lambda that report to the view, and subscribes with the Unsubscribable the caller passes in.
 * Loading the clause detail, committing the clause versions and sending the email each report a
 * success flag.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.ConsultInfo;
import com.prirovio.android.expert.common.service.CommonService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ExpertConsultClausePresenter extends SimplePresenter<ExpertConsultClausePresenter.ExpertConsultClauseCallback> {

    private CommonService mService;

    public ExpertConsultClausePresenter(ExpertConsultClauseCallback callback) {
        super(callback);
        mService = KSRetrofit.create(CommonService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {

    }

    public void loadConsultInfo(ObserveManager.Unsubscribable unsubscribable) {
        // On failure the view gets false with null data, so it must not read data unless isSuccess
        // is true.
        mService.getTCDetail().exec()
                .onSucceed(data -> viewCallback.onLoadConsultInfoCompleted(true, data))
                .onFail((code, message) -> viewCallback.onLoadConsultInfoCompleted(false, null))
                .subscribe(unsubscribable);
    }

    public void commitConsult(ObserveManager.Unsubscribable unsubscribable, String clauseVersion, String firstClauseVersion, int consultId) {
        mService.commitConsultClasuse(clauseVersion, firstClauseVersion, consultId).exec()
                .onSucceed(data -> viewCallback.onCommitCompleted(true))
                .onFail((code, message) -> viewCallback.onCommitCompleted(false))
                .subscribe(unsubscribable);
    }

    public void sendToMyEmail(ObserveManager.Unsubscribable unsubscribable, String code, String terminal) {
        // The failure lambda names its first parameter code1 because a lambda parameter may not
        // reuse the name of the enclosing parameter code.
        mService.sendEmail(code, terminal).exec()
                .onSucceed(data -> viewCallback.onSendToMyEmail(true))
                .onFail((code1, message) -> viewCallback.onSendToMyEmail(false))
                .subscribe(unsubscribable);
    }

    public interface ExpertConsultClauseCallback extends ViewBaseInterface {
        void onCommitCompleted(boolean isSuccess);

        void onLoadConsultInfoCompleted(boolean isSuccess, ConsultInfo data);

        void onSendToMyEmail(boolean isSuccess);
    }
}
