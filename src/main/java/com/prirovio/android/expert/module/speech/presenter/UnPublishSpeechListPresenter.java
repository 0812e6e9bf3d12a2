/*
 * Lists the user's unpublished speeches by merging records saved in the local database with those
 * the server returns. Local records are read for the first page and placed ahead of the server's
 * items; later pages come from the server alone.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.DaoSession;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecordDao;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.ArrayList;
import java.util.List;

public class UnPublishSpeechListPresenter extends SimplePresenter<UnPublishSpeechListPresenter.UnPublishedSpeechListCallback>{

    public interface UnPublishedSpeechListCallback extends ViewBaseInterface{
        void onLiveRecordsFetched(List<LiveRecord> liveRecords, boolean firstPage);
    }

    public UnPublishSpeechListPresenter(UnPublishedSpeechListCallback viewCallback){
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * Local records from the last query, kept between calls and read again only for offset 0 or
     * when nothing has been loaded yet.
     */
    List<LiveRecord> localLiveRecords;

    public void getUnPublishedLiveRecords(ObserveManager.Unsubscribable unsubscribable, int offset){
        if(offset == 0 || localLiveRecords == null){
            DaoSession daoSession = KSHApplication.getInstance().getDaoSession();
            // Newest first by id, using the same offset and pageSize as the server request.
            localLiveRecords = daoSession.getLiveRecordDao().queryBuilder()
                    .orderDesc(LiveRecordDao.Properties.Id)
                    .limit(pageSize).offset(offset).list();
            // Guarantees a non-null list for the merge and for the failure path.
            if (localLiveRecords == null) {
                localLiveRecords = new ArrayList<>();
            }
        }
        KSRetrofit.create(SpeechService.class).getUnPublishedSpeeches(offset, pageSize).exec()
                .onSucceed(liveRecords -> {
                    if(offset == 0){
                        // Example: 3 local records and 20 from the server give 23 items, with the
                        // local ones first.
                        liveRecords.addAll(0, localLiveRecords);
                    }
                    viewCallback.onLiveRecordsFetched(liveRecords, offset == 0);
                })
                .onFail((code, msg) -> {
                    // Without the server, the first page still shows the local records and later
                    // pages get an empty list, so the view always receives a non-null list.
                    viewCallback.onLiveRecordsFetched(offset == 0 ? localLiveRecords : new ArrayList<>(), offset == 0);
                })
                .subscribe(unsubscribable);
    }
}
