/*
 * Drives the topic edit and preview screen. It submits a new topic for review, saves edits to an
 * existing one, reloads a topic's detail and changes a topic's status. Each method makes one
 * InformationService call with its own success and failure handlers, then subscribes with the
 * caller's Unsubscribable. Results come back through TopicScanCallback. Both submit paths share
 * onCommitCompleted, and both status changes go through the same updateTopicStatus endpoint but
 * report to different callbacks.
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

public class ExpertTopicScanPresenter extends SimplePresenter<ExpertTopicScanPresenter.TopicScanCallback> {

    private InformationService mService;

    public ExpertTopicScanPresenter(TopicScanCallback callback) {
        super(callback);
        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
    }

    /**
     * onCommitCompleted is shared by commitMsg and updateCommitMsg. onUpDataStatus echoes the
     * status that was requested.
     */
    public interface TopicScanCallback extends ViewBaseInterface {
        void onLoadSourceDataCompleted(boolean isSuccess, TopicNewDetail topicNewDetail);

        void onCommitCompleted(boolean isSuccess, String errorMsg);

        void onUpDataStatus(boolean isSuccess, String status);

        void onSaleOutCompleted(boolean isSuccess);
    }

    /**
     * Always sends status "CHECKING", the same status the child list shows on its under-review
     * tab. The id, type and service fields go through unchanged, and the errorMsg argument is
     * forwarded as the last request argument. On success the view gets an empty string.
     */
    public void commitMsg(ObserveManager.Unsubscribable unsubscribable, int id, int type, String serviceTime,
                          String serviceMethod, String servicePrice, String serviceTopic, final String errorMsg) {

        mService.buildTopic("CHECKING", id, type, serviceTime, serviceMethod, servicePrice, serviceTopic, errorMsg)
                .exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        viewCallback.onCommitCompleted(true, "");
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, final String errorMsg) {
                        viewCallback.onCommitCompleted(false, errorMsg);
                    }
                }).subscribe(unsubscribable);
    }

    /**
     * Sends no status, only the edited fields and cancelReason. Because results arrive through the
     * same onCommitCompleted as commitMsg, the view must track on its own which submit it started.
     */
    public void updateCommitMsg(ObserveManager.Unsubscribable unsubscribable, int id, String name, int maxNumber,
                                int reminderMode, String description, String suitableClientDesc, String pricesDesc, String salesDesc, String cancelReason) {
        mService.updateTopic(
                id, name, maxNumber,
                reminderMode, description, suitableClientDesc, pricesDesc, salesDesc, cancelReason)
                .exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object response) {
                        viewCallback.onCommitCompleted(true, "");
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, final String errorMsg) {
                        viewCallback.onCommitCompleted(false, errorMsg);
                    }
                }).subscribe(unsubscribable);
    }


    /**
     * Uses the same loadTopicDetail endpoint as ExpertTopicDetailPresenter. A failure yields false
     * and null.
     */
    public void loadSourceData(ObserveManager.Unsubscribable unsubscribable, int mTopicId) {
        mService.loadTopicDetail(mTopicId).exec().onSucceed(new Action1<TopicNewDetail>() {
            @Override
            public void call(TopicNewDetail topicNewDetail) {
                viewCallback.onLoadSourceDataCompleted(true, topicNewDetail);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s1) {
                viewCallback.onLoadSourceDataCompleted(false, null);
            }
        }).subscribe(unsubscribable);
    }

    /**
     * The status comes from the caller, not a constant, and is echoed on both outcomes. For
     * example, passing "REPEALED" produces onUpDataStatus(true, "REPEALED") on success and
     * onUpDataStatus(false, "REPEALED") on failure.
     */
    public void deleteDraft(ObserveManager.Unsubscribable unsubscribable, int topicId, final String status) {
        mService.updateTopicStatus(topicId, status).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewCallback.onUpDataStatus(true, status);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s1) {
                viewCallback.onUpDataStatus(false, status);
            }
        }).subscribe(unsubscribable);

    }

    /**
     * Only changes the topic's status to "REPEALED" through the same endpoint as deleteDraft, and
     * edits no fields. Topics with that status show up under the child list's recycle-bin tab. The
     * outcome goes to onSaleOutCompleted instead of onUpDataStatus.
     */
    public void updateTopic(ObserveManager.Unsubscribable unsubscribable, int topicId) {
        mService.updateTopicStatus(topicId, "REPEALED").exec()
                .onSucceed(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        viewCallback.onSaleOutCompleted(true);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onSaleOutCompleted(false);
                    }
                })
                .subscribe(unsubscribable);
    }
}
