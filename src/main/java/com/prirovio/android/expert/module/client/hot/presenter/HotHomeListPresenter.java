/*
 * Presenter for the hot-content home list. It fetches an overall summary and a filtered, paged
 * list, and passes each result to HotHomeListCallback with a success flag. The list request
 * forwards the view's filters and page number together with the inherited pageSize, which the
 * constructor fixes at 20. It echoes isRefresh back so the view can choose between replacing and
 * appending rows.
 */
package com.prirovio.android.expert.module.client.hot.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.HotDetailData;
import com.prirovio.android.expert.module.client.model.HotTotalDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class HotHomeListPresenter extends SimplePresenter<HotHomeListPresenter.HotHomeListCallback> {

    private ClientService mService;

    public HotHomeListPresenter(HotHomeListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
        // pageSize comes from SimplePresenter; setting it here makes every list request ask for 20
        // items.
        pageSize = 20;
    }

    /**
     * Reports a HotTotalDetail, or false with null when the request fails.
     */
    public void loadTotalData(ObserveManager.Unsubscribable unsubscribable) {
        mService.loadHotDataTotal().exec()
                .onSucceed(data -> viewCallback.onLoadTotalData(true, data))
                .onFail((result, msg) -> viewCallback.onLoadTotalData(false, null))
                .subscribe();
    }

    /**
     * Filters, industry ids and both int flags go to the service as given. isRefresh is never
     * sent; it is final so the inner classes can capture it and hand it back with the result.
     */
    public void loadListData(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, String name, String title,
                             Integer[] l3_industry_ids, int is_customized_order, int expert_hidden, int page) {
        mService.loadHotListData(name, title, l3_industry_ids, is_customized_order, expert_hidden, page, pageSize).exec()
                .onSucceed(new Action1<HotDetailData>() {
                    @Override
                    public void call(HotDetailData data) {
                        viewCallback.onLoadListData(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadListData(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }


    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }


    public interface HotHomeListCallback extends ViewBaseInterface {

        void onLoadTotalData(boolean success, HotTotalDetail data);

        /**
         * isRefresh is the value given to loadListData, not anything from the server.
         */
        void onLoadListData(boolean success, boolean isRefresh, HotDetailData data);

    }

}
