/*
 * Presenter for a topic detail screen. It loads a topic, sets like or unlike on it and submits a
 * purchase, each as one ClientService call whose outcome goes to HotDetailCallback with a success
 * flag. The like update echoes topic_id, type and position back unchanged, so the view can find
 * which item to update without keeping its own pending state. Failures carry null data, and only
 * mService is shared between calls.
 */
package com.prirovio.android.expert.module.client.hot.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.TopicHotContact;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class HotDetailPresenter extends SimplePresenter<HotDetailPresenter.HotDetailCallback> {

    private ClientService mService;

    public HotDetailPresenter(HotDetailCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
    }

    /**
     * Starts the request despite its on-prefixed name; the callback of the same name receives the
     * TopicNewDetail, or null on failure.
     */
    public void onLoadTopicDetail(ObserveManager.Unsubscribable unsubscribable, int topic_id) {
        mService.loadTopicDetail(topic_id).exec()
                .onSucceed(data -> viewCallback.onLoadTopicDetail(true, data))
                .onFail((result, msg) -> viewCallback.onLoadTopicDetail(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * type selects the request: 0 calls updateLikeStatus and 1 calls updateUnLikeStatus, both with
     * the target kind "TOPIC". Any other value sends nothing, and the callback never fires.
     * Example: topic 42, type 1, position 3 sends updateUnLikeStatus(42, "TOPIC"), then calls
     * onUpdateCompleted(true, 42, 1, 3) on success.
     */
    public void updateLikeStatus(ObserveManager.Unsubscribable unsubscribable, final int topic_id, final int type, final int position) {
        if (type == 0) {
            mService.updateLikeStatus(topic_id, "TOPIC").exec()
                    .onSucceed(data -> viewCallback.onUpdateCompleted(true, topic_id, type, position))
                    .onFail((result, msg) -> viewCallback.onUpdateCompleted(false, topic_id, type, position))
                    .subscribe(unsubscribable);
        } else if (type == 1) {
            mService.updateUnLikeStatus(topic_id, "TOPIC").exec()
                    .onSucceed(data -> viewCallback.onUpdateCompleted(true, topic_id, type, position))
                    .onFail(new Action2<String, String>() {
                        @Override
                        public void call(String s, String s2) {
                            viewCallback.onUpdateCompleted(false, topic_id, type, position);
                        }
                    })
                    .subscribe(unsubscribable);
        }
    }

    /**
     * Submits product_id with the status value "APPLIED"; the returned TopicHotContact is passed
     * on, or null on failure.
     */
    public void purchasePrirovio33(ObserveManager.Unsubscribable unsubscribable, int product_id) {
        mService.purchaseHot(product_id, "APPLIED").exec()
                .onSucceed(new Action1<TopicHotContact>() {
                    @Override
                    public void call(TopicHotContact data) {
                        viewCallback.onPurchaseCompleted(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onPurchaseCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Empty; every result is delivered through the request chains above.
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public interface HotDetailCallback extends ViewBaseInterface {

        void onLoadTopicDetail(boolean success, TopicNewDetail data);

        /**
         * These are exactly the values given to updateLikeStatus, returned so the view can match
         * the response to a list row.
         */
        void onUpdateCompleted(boolean success, int topic_id, int type, int position);

        void onPurchaseCompleted(boolean success, TopicHotContact data);

    }

}
