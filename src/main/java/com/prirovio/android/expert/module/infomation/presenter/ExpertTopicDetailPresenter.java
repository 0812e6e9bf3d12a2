/*
 * Fetches the full detail of one topic by id and passes it to ExpertTopicDetailCallback. It does
 * this by chaining a success handler and a failure handler on the service call and subscribing
 * with the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertTopicDetailPresenter extends SimplePresenter<ExpertTopicDetailPresenter.ExpertTopicDetailCallback> {

    private InformationService mService;

    public ExpertTopicDetailPresenter(ExpertTopicDetailCallback callback) {
        super(callback);
        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * mTopicId is sent as is. On success the TopicNewDetail goes to the view with true. On failure
     * the view gets false and null, and both failure strings are discarded.
     */
    public void loadTopicDetail(ObserveManager.Unsubscribable unsubscribable, int mTopicId) {
        mService.loadTopicDetail(mTopicId).exec()
                .onSucceed(new Action1<TopicNewDetail>() {
                    @Override
                    public void call(TopicNewDetail topicNewDetail) {
                        viewCallback.onLoadTopicDetailCompleted(true, topicNewDetail);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onLoadTopicDetailCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * A false flag always comes with a null topicNewDetail in the calls made here.
     */
    public interface ExpertTopicDetailCallback extends ViewBaseInterface {

        void onLoadTopicDetailCompleted(boolean isSuccess, TopicNewDetail topicNewDetail);

        void onCommitCompleted(boolean isSuccess);
    }

}
