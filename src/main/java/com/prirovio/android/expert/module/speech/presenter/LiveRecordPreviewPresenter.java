/*
 * Presenter for a recording preview screen that only stores its view callback; it sends no
 * requests, and its callback interface declares no methods of its own.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

public class LiveRecordPreviewPresenter extends SimplePresenter<LiveRecordPreviewPresenter.LiveRecordPreviewCallback> {

    public interface LiveRecordPreviewCallback extends ViewBaseInterface {
    }

    public LiveRecordPreviewPresenter(LiveRecordPreviewCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Any DataTaskResult passed here is ignored.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
