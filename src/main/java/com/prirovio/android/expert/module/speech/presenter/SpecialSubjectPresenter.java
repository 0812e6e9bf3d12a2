/*
 * Loads the subject home data and reports the outcome to the view callback. getSubjectsData runs
 * the service call and forwards the received SubjectHomeInfo with true on success, or false with
 * null on failure, so the view must handle a null payload. The subscription is handed to the
 * caller's Unsubscribable, which ties its lifetime to that owner.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.SubjectHomeInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class SpecialSubjectPresenter extends SimplePresenter<SpecialSubjectPresenter.SpecialSubjectCallback>{

    private SpeechNewService mService;

    public SpecialSubjectPresenter(SpecialSubjectCallback viewCallback) {
        super(viewCallback);
        // The service is created once here and shared by every request this presenter makes.
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }


    public void getSubjectsData(ObserveManager.Unsubscribable unsubscribable){
        mService.loadSubjectListData().exec()
                .onSucceed(subjectHomeInfo -> viewCallback.onLoadSubjectsCompleted(true, subjectHomeInfo))
                .onFail((s, s2) -> viewCallback.onLoadSubjectsCompleted(false, null))
                .subscribe(unsubscribable);
    }

    public interface SpecialSubjectCallback extends ViewBaseInterface {

        public void onLoadSubjectsCompleted(boolean success, SubjectHomeInfo subjectHomeInfo);
    }
}
