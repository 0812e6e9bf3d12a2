/*
 * Loads the industry choices for a view: loadPageInfo sends loadIndustryList and reports through
 * IndustryAddCallback, with the page data on success and null on failure.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.IndustryPageInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class IndustryAddPresenter extends SimplePresenter<IndustryAddPresenter.IndustryAddCallback> {

    private ViewpointService mService;

    public IndustryAddPresenter(IndustryAddCallback workCallback) {
        super(workCallback);
        // The service is built once per presenter and reused for every load.
        mService = KSRetrofit.create(ViewpointService.class);
    }

    public void loadPageInfo(ObserveManager.Unsubscribable handler) {
        mService.loadIndustryList().exec()
                .onSucceed(this::onLoadSucceed)
                .onFail(this::onLoadFail)
                .subscribe(handler);
    }

    private void onLoadSucceed(IndustryPageInfo data) {
        viewCallback.onLoadPageInfoCompleted(true, data);
    }

    /**
     * The status and message are dropped, so the view learns only that the load failed.
     */
    private void onLoadFail(String status, String msg) {
        viewCallback.onLoadPageInfoCompleted(false, null);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * pageInfo is null whenever success is false, so implementations must check success before
     * reading it.
     */
    public interface IndustryAddCallback extends ViewBaseInterface {
        void onLoadPageInfoCompleted(boolean success, IndustryPageInfo pageInfo);
    }
}
