/*
 * Loads a topic's detail page by page and records whether a viewpoint in it was useful, reporting
 * both results to the view with a success flag. Each call hands its context back: isRefresh for
 * loads, and position and holder for votes. This lets the view update the right list or row
 * without keeping request state.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.TopicDetailInfo;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.module.speech.view.TopicDetailViewPointFragment;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

public class TopicDetailViewPointPresenter extends SimplePresenter<TopicDetailViewPointPresenter.TopicDetailViewPointCallback> {
    private SpeechNewService mService;

    public interface TopicDetailViewPointCallback extends ViewBaseInterface {
        void onLoadTopicCompleted(boolean success, boolean isRefresh, TopicDetailInfo topicInfo);

        void onCommitUsefulCompleted(boolean success, int position, TopicDetailViewPointFragment.TopicAdapter.TopicHolder holder);
    }

    public TopicDetailViewPointPresenter(TopicDetailViewPointCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void loadTopicDetailInfo(ObserveManager.Unsubscribable unsubscribable, boolean isRefresh, int topic_id, int offset) {
        // The page size comes from the inherited pageSize, which this presenter does not set;
        // offset is passed through as given.
        mService.loadTopicDetail(topic_id, offset, pageSize).exec()
                .onSucceed(responseData -> {
                    viewCallback.onLoadTopicCompleted(true, isRefresh, responseData);
                })
                .onFail((code, msg) -> {
                    // Failure reports null data, so the view must check success before using it.
                    viewCallback.onLoadTopicCompleted(false, isRefresh, null);
                })
                .subscribe(unsubscribable);
    }

    public void commitPraise(ObserveManager.Unsubscribable unsubscribable, int live_id, int isUseful, int position, TopicDetailViewPointFragment.TopicAdapter.TopicHolder holder) {
        // Only the usefulness value for this live is sent; the remaining evaluate fields get an
        // empty array and empty text.
        mService.commitEvaluate(live_id, isUseful, new String[0], "").exec()
                .onSucceed(responseData -> {
                    // Both outcomes return the same position and holder, so the view can update
                    // that row either way.
                    viewCallback.onCommitUsefulCompleted(true, position, holder);
                })
                .onFail((code, msg) -> {
                    viewCallback.onCommitUsefulCompleted(false, position, holder);
                })

                .subscribe(unsubscribable);
    }

}
