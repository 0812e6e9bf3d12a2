/*
 * Builds, but does not subscribe to, a paged industry search request for the view. The constructor
 * creates the client service through KSRetrofit and sets the inherited page size to 20, which
 * every later search sends. searchAllIndustry wraps the service call with KSRetrofitCaller and
 * returns the Observable, so the caller chooses when to subscribe and how to handle the response.
 */
package com.prirovio.android.expert.module.client.topic.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.IndustryModelListData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

public class ClientSearchAllPresenter extends SimplePresenter<ClientSearchAllPresenter.ClientSearchAllCallback> {
    private ClientService mService;

    public interface ClientSearchAllCallback extends ViewBaseInterface {

    }

    public ClientSearchAllPresenter(ClientSearchAllCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
        // Set after super() so it replaces whatever page size the base presenter starts with.
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Passes the caller's query and page through unchanged; a blank query or page value is not
     * checked here.
     */
    public Observable<ResponseData<IndustryModelListData>> searchAllIndustry(String query, int page) {
        return KSRetrofitCaller.execute(mService.searchAllIndustry(query, page, pageSize));
    }
}
