/*
 * Presenter for a paged list of hot records. loadHotRecordList requests one page of pageSize
 * items, 20 as set in the constructor. It passes the HotRecordData, or null on failure, to
 * HotRecordCallback along with the caller's isRefresh flag, so the view knows whether to replace
 * or extend its list.
 */
package com.prirovio.android.expert.module.client.hot.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.HotRecordData;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class HotRecordListPresenter extends SimplePresenter<HotRecordListPresenter.HotRecordCallback> {

    private ClientService mService;

    public HotRecordListPresenter(HotRecordCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
        // Inherited field; fixing it here means every page request asks for 20 records.
        pageSize = 20;
    }

    /**
     * isRefresh is not sent to the server; it only travels back to the view with the result.
     */
    public void loadHotRecordList(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, int page) {
        mService.loadHotRecordListData(page, pageSize).exec()
                .onSucceed(data -> viewCallback.onLoadHotRecord(true, isRefresh, data))
                .onFail((result, msg) -> viewCallback.onLoadHotRecord(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public interface HotRecordCallback extends ViewBaseInterface {

        void onLoadHotRecord(boolean success, boolean isRefresh, HotRecordData data);

    }

}
