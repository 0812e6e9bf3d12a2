/*
 * Submits a new viewpoint with its text, industry id and tags, and reports the outcome through
 * PublishViewpointCallback.
 */
package com.prirovio.android.expert.module.viewpoint.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class PublishViewpointPresenter extends SimplePresenter<PublishViewpointPresenter.PublishViewpointCallback> {

    private ViewpointService mService;

    public PublishViewpointPresenter(PublishViewpointCallback workCallback) {
        super(workCallback);
        mService = KSRetrofit.create(ViewpointService.class);
    }

    /**
     * Unlike the other presenters, this one passes the server's failure message to the view; on
     * success the message is an empty string. industryId travels as a String here rather than an
     * int, and tags are sent as the tags field.
     */
    public void commitMyViewpoint(ObserveManager.Unsubscribable unSub, String content ,String industryId , String[] tags) {
        mService.submitMyViewpoint(content ,industryId, tags).exec()
                .onSucceed(data -> viewCallback.onSubmitCompleted(true,""))
                .onFail((code, msg) -> viewCallback.onSubmitCompleted(false,msg))
                .subscribe(unSub);
    }

    @Override
    public void onTaskCompleted(DataTaskResult resultCode) {

    }

    public interface PublishViewpointCallback extends ViewBaseInterface {
        void onSubmitCompleted(boolean success, String msg);
    }
}
