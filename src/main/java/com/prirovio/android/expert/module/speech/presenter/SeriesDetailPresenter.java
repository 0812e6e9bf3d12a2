/*
 * Loads the detail of one series page by page, 20 entries at a time, and reports it to
 * SeriesDetailCallback. The page size is set in the constructor, and the request chain is bound to
 * the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.SeriesDetailInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SeriesDetailPresenter extends SimplePresenter<SeriesDetailPresenter.SeriesDetailCallback> {


    public interface SeriesDetailCallback extends ViewBaseInterface {
        void onLoadSeriesCompleted(boolean isSuccess, boolean isRefresh, SeriesDetailInfo info);
    }

    private SpeechNewService mService;

    public SeriesDetailPresenter(SeriesDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * isRefresh comes from the caller instead of being derived from offset. The service takes the
     * page size before the offset, the reverse of the other paged calls in these presenters, so
     * keep that order when editing.
     */
    public void loadSeriesDetailInfo(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, int series_id, int offset) {
        mService.loadSeriesDetail(series_id, pageSize, offset).exec()
                .onSucceed(seriesDetailInfo -> viewCallback.onLoadSeriesCompleted(true, isRefresh, seriesDetailInfo))
                .onFail((code, message) -> viewCallback.onLoadSeriesCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }
}
