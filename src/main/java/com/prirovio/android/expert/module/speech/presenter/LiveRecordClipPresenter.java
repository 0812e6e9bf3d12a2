/*
 * Presenter for a record-clip screen that holds only its view callback; it sends no requests, and
 * its callback interface adds nothing to ViewBaseInterface.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

public class LiveRecordClipPresenter extends SimplePresenter<LiveRecordClipPresenter.LiveRecordClipCallback> {

    public interface LiveRecordClipCallback extends ViewBaseInterface {
    }

    public LiveRecordClipPresenter(LiveRecordClipCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * Any DataTaskResult passed here is ignored.
     */
    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
}
