/*
 * Loads pages of past speeches for a history list and reports each page to
 * HistoryMeetingListCallback. The service is created in the constructor, and the caller supplies
 * both offset and count, so paging here does not use the inherited pageSize.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class HistoryMeetingListPresenter extends SimplePresenter<HistoryMeetingListPresenter.HistoryMeetingListCallback> {

    private SpeechService speechService;

    public HistoryMeetingListPresenter(HistoryMeetingListCallback viewCallback) {
        super(viewCallback);
        speechService = KSRetrofit.create(SpeechService.class);
    }

    public interface HistoryMeetingListCallback extends ViewBaseInterface {
        void onHistoryMeetingLoadSucceed(boolean isSuccess, boolean isRefresh, List<Speeches> liveRooms);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * Success is reported with isRefresh true only when offset is 0, so offset 0 with count 20 is
     * a refresh while offset 20 is a further page; a failure passes a null list.
     */
    public void loadHistoryMeetingList(ObserveManager.Unsubscribable unsubscribable, int offset, int count) {
        speechService
                .loadHistoryList(offset, count)
                .exec()
                .onFail((code, message) -> viewCallback.onHistoryMeetingLoadSucceed(false, false, null))
                .onSucceed(liveRooms -> {
                    viewCallback.onHistoryMeetingLoadSucceed(true, offset == 0, liveRooms);
                }).subscribe(unsubscribable);

    }
}
