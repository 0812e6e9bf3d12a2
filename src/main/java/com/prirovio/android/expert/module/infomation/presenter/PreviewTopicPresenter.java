/*
 * Loads the data for the topic preview screen with one parameterless InformationService request.
 * The result goes to PreviewTopicCallback through the same success and failure handler chain used
 * by the other presenters.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.bean.PreviewTopic;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class PreviewTopicPresenter extends SimplePresenter<PreviewTopicPresenter.PreviewTopicCallback> {

    private InformationService mService;

    public PreviewTopicPresenter(PreviewTopicCallback callback) {
        super(callback);
        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface PreviewTopicCallback extends ViewBaseInterface {
        void onLoadPreviewMsgCompleted(boolean isSuccess, PreviewTopic response);
    }

    /**
     * The only argument is the Unsubscribable handed to subscribe. Success passes the PreviewTopic
     * unchanged, while failure passes false with null and discards both failure strings, so the
     * view must test isSuccess before using the response.
     */
    public void loadPreviewMsg(ObserveManager.Unsubscribable unsubscribable) {
        mService.loadPreviewTopic().exec().onSucceed(new Action1<PreviewTopic>() {
            @Override
            public void call(PreviewTopic previewTopic) {
                viewCallback.onLoadPreviewMsgCompleted(true, previewTopic);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s1) {
                viewCallback.onLoadPreviewMsgCompleted(false, null);
            }
        }).subscribe(unsubscribable);
    }
}
