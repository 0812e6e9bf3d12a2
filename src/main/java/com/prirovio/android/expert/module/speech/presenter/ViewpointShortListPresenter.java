/*
 * Loads one page of speeches for a category and hands the list to the view through its callback.
 * The constructor creates the SpeechService client but leaves the page size as inherited from
 * SimplePresenter.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyDetailListSpeech;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ViewpointShortListPresenter extends SimplePresenter<ViewpointShortListPresenter.ViewpointShortListCallback> {
    private SpeechService mService;

    public ViewpointShortListPresenter(ViewpointShortListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    /**
     * @param unsubscribable
     * @param isRefresh
     * @param category_id    分类ID
     * @param offset         数据页偏移
     */
    public void loadClassifyDetailData(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, String category_id, String offset) {
        // All query values are sent as strings, so the int page size is turned into text here; the
        // fourth argument is always "3".
        mService.loadClassyList(category_id, offset, pageSize + "", "3").exec()
                .onSucceed((ClassifyDetailListSpeech classifyDetailListSpeech) -> {
                    // A null body still counts as success and yields a null list, so the view can
                    // see isSuccess true with no data; otherwise only the list inside the response
                    // is passed on.
                    viewCallback.onLoadClassifyList(true, isRefresh, classifyDetailListSpeech == null ? null : classifyDetailListSpeech.getList());
                }).onFail((error, message) -> {
            viewCallback.onLoadClassifyList(false, isRefresh, null);
        }).subscribe(unsubscribable);

    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface ViewpointShortListCallback extends ViewBaseInterface {
        void onLoadClassifyList(boolean isSuccess, boolean isRefresh, List<Speeches> speeches);
    }
}
