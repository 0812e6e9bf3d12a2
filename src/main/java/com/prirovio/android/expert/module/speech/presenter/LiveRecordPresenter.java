/*
 * Supplies the recording screen with a fresh LiveRecord whose file path points at the temporary
 * recording location given by LiveRecordUtil. It makes no network calls and keeps no state.
 */
package com.prirovio.android.expert.module.speech.presenter;

import android.content.Context;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.util.LiveRecordUtil;

public class LiveRecordPresenter extends SimplePresenter<LiveRecordPresenter.LiveRecordCallback> {

    public interface LiveRecordCallback extends ViewBaseInterface {
    }

    public LiveRecordPresenter(LiveRecordCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Returns a new object on every call; only the file path is set, and the other fields keep
     * whatever LiveRecord's constructor gives them.
     */
    public LiveRecord getLiveRecord(Context context){
        LiveRecord liveRecord = new LiveRecord();
        liveRecord.setFilePath(LiveRecordUtil.getRecordTempFilePath(context));

        return liveRecord;
    }
}
