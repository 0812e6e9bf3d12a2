/*
 * Fetches one page of questions with their answers for a topic and hands the result to the view
 * through onLoadAskCompleted. A failure gives null data.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.bean.AnswerInfoData;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ClientChildAskPresenter extends SimplePresenter<ClientChildAskPresenter.ClientChildAskCallback> {

    public interface ClientChildAskCallback extends ViewBaseInterface {
        void onLoadAskCompleted(boolean success, boolean more, AnswerInfoData dataInfo);
    }

    private InformationService mService;

    public ClientChildAskPresenter(ClientChildAskCallback callback) {
        super(callback);

        // Set after super(callback), so this page size of 20 replaces whatever the base class set.
        pageSize = 20;
        mService = KSRetrofit.create(InformationService.class);
    }

    /**
     * The refresh flag is not used in the request. It is passed back unchanged as the callback's
     * second argument so the view can tell a reload from an appended page.
     */
    public void loadAskList(ObserveManager.Unsubscribable unsubscribable, final boolean refresh, int option, int topicId) {
        mService.loadAskAnswerList(option, topicId, pageSize).exec()
                .onSucceed(askAnswerData -> viewCallback.onLoadAskCompleted(true, refresh, askAnswerData))
                .onFail((s, s2) -> viewCallback.onLoadAskCompleted(false, refresh, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
