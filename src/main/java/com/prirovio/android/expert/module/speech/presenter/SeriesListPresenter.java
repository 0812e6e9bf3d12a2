/*
 * Loads pages of series for a list screen and reports each page to SeriesListCallback, using a
 * SpeechNewService created in the constructor. The page size is the inherited pageSize, which this
 * class does not override.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Series;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

/**
 * ClassName: SeriesListPresenter
 * <p/>
 * Description: 系列课列表
 */
public class SeriesListPresenter extends SimplePresenter<SeriesListPresenter.SeriesListCallback> {


    public interface SeriesListCallback extends ViewBaseInterface {
        void onSeriesLoadCompleted(boolean isSuccess, boolean isRefresh, List<Series> seriesList);
    }

    private SpeechNewService mService;

    public SeriesListPresenter(SeriesListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * The caller passes isRefresh alongside offset, so the two must agree. A failure reports a
     * null list with the same isRefresh, so the view can tell whether a refresh or a further page
     * failed.
     */
    public void loadSeriesListData(ObserveManager.Unsubscribable unsubscribable, int offset, boolean isRefresh) {
        mService.loadSeriesListData(offset, pageSize).exec()
                .onSucceed(series -> viewCallback.onSeriesLoadCompleted(true, isRefresh, series))
                .onFail((code, message) -> viewCallback.onSeriesLoadCompleted(false, isRefresh, null))
                .subscribe(unsubscribable);
    }
}
