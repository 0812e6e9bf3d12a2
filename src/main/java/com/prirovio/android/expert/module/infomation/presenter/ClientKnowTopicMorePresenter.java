/*
 * Client-side topic actions through ClientService: load topic detail, check the client's
 * questions, query an interview need, and toggle like status. Each method maps one request onto
 * one view callback, passing true with the payload or false with null. The like toggle also echoes
 * its inputs so the view can update the right row.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.module.client.model.TopicAskListData;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action2;

public class ClientKnowTopicMorePresenter extends SimplePresenter<ClientKnowTopicMorePresenter.ClientKnowTopicMoreCallback> {

    public interface ClientKnowTopicMoreCallback extends ViewBaseInterface {
        void onUpdateCompleted(boolean success, int topic_id, int status, int position);

        void onQueryInterviewCompleted(boolean success, TaskDetail detail);

        void onLoadTopicDetail(boolean success, TopicNewDetail detail);

        void onCheckQuestionCompleted(boolean success, TopicAskListData data);
    }
    /**
     * A ClientService, unlike the InformationService used by most presenters in this package.
     */
    private ClientService mService;

    public ClientKnowTopicMorePresenter(ClientKnowTopicMoreCallback callback) {
        super(callback);

        mService = KSRetrofit.create(ClientService.class);

    }

    /**
     * The detail is passed straight to the view on success. Failure passes null.
     */
    public void onLoadTopicDetail(ObserveManager.Unsubscribable unsubscribable,int topic_id){
        mService.loadTopicDetail(topic_id).exec()
                .onSucceed(detail -> viewCallback.onLoadTopicDetail(true,detail))
                .onFail((errorCode, errorMsg) -> viewCallback.onLoadTopicDetail(false,null))
                .subscribe(unsubscribable);
    }

    /**
     * The client's questions on this topic with their answers; a failure gives null.
     */
    public void checkAskQuestion(ObserveManager.Unsubscribable unsubscribable, int topic_id) {
        mService.loadQuestionInfo(topic_id).exec()
                .onSucceed(data -> viewCallback.onCheckQuestionCompleted(true, data))
                .onFail((errorCode, errorMsg) -> viewCallback.onCheckQuestionCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Sends the topic id and business name together. The view receives a TaskDetail, or null on
     * failure.
     */
    public void queryInterviewNeed(ObserveManager.Unsubscribable unsubscribable, int topic_id, String business_name){
        mService.queryInterviewNeed(topic_id, business_name).exec()
                .onSucceed(detail -> viewCallback.onQueryInterviewCompleted(true, detail))
                .onFail((errorCode, errorMsg) -> viewCallback.onQueryInterviewCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * status picks the endpoint: 0 calls the like request and 1 calls the unlike request, both
     * with the type string "TOPIC". Any other value sends nothing and makes no callback. topic_id,
     * status and position are echoed unchanged, so a successful call with status 0 reports (true,
     * topic_id, 0, position) and the view can flip that row.
     */
    public void updateLikeStatus(ObserveManager.Unsubscribable unsubscribable, int topic_id, int status, int position) {

        if (status == 0) {
            mService.updateLikeStatus(topic_id, "TOPIC").exec()
                    .onSucceed(data -> viewCallback.onUpdateCompleted(true, topic_id, status, position))
                    .onFail((s, s2) -> viewCallback.onUpdateCompleted(false, topic_id, status, position))
                    .subscribe(unsubscribable);

        } else if (status == 1) {
            mService.updateUnLikeStatus(topic_id, "TOPIC").exec()
                    .onSucceed(o -> viewCallback.onUpdateCompleted(true, topic_id, status, position))
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s2) {

                            viewCallback.onUpdateCompleted(false, topic_id, status, position);
                        }
                    })
                    .subscribe(unsubscribable);
        }
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
