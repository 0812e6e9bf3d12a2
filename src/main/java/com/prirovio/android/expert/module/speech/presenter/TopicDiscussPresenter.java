/*
 * Fetches the topic list one page at a time and reports each page to the view through
 * onLoadTopicCompleted, with a success flag.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Topic;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class TopicDiscussPresenter extends SimplePresenter<TopicDiscussPresenter.TopicDiscussCallback> {
    private SpeechNewService mService;

    public TopicDiscussPresenter(TopicDiscussCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void loadTopicList(ObserveManager.Unsubscribable unsubscribable, boolean sSpecial, int index) {
        // The page starts at index and holds pageSize items, a value inherited from
        // SimplePresenter. sSpecial is returned untouched so the view knows which request
        // completed.
        mService.loadTopicList(index, pageSize).exec()
                .onSucceed(topics -> {
                    viewCallback.onLoadTopicCompleted(true, sSpecial, topics);
                })
                .onFail((code, msg) -> {
                    // On failure the list is null rather than empty, so callers must test success
                    // before using it.
                    viewCallback.onLoadTopicCompleted(false, sSpecial, null);
                })
                .subscribe(unsubscribable);
    }

    public interface TopicDiscussCallback extends ViewBaseInterface {
        void onLoadTopicCompleted(boolean success, boolean sSpecial, List<Topic> topics);
    }

}
