/*
 * Submits a client's question through ClientService and reports only whether the submit succeeded.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class ClientOnlineAskPresenter extends SimplePresenter<ClientOnlineAskPresenter.ClientOnlineAskCallback> {

    public interface ClientOnlineAskCallback extends ViewBaseInterface {
        void onCommitAskCompleted(boolean success);
    }

    private ClientService mClientService;

    public ClientOnlineAskPresenter(ClientOnlineAskCallback callback) {
        super(callback);

        mClientService = KSRetrofit.create(ClientService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * option, busid and content go to commitQuestion as given. The response body is discarded;
     * only success or failure reaches the view.
     */
    public void commitAsk(ObserveManager.Unsubscribable unsubscribable, int option, int busid, String content) {
        mClientService.commitQuestion(option, busid, content).exec()
                .onSucceed(o -> viewCallback.onCommitAskCompleted(true))
                .onFail((s, s2) -> viewCallback.onCommitAskCompleted(false))
                .subscribe(unsubscribable);
    }
}
