/*
 * Fetches the list of viewpoint tags and passes it to the view through onViewpointTagsFetched.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointTag;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ViewPointHomePresenter extends SimplePresenter<ViewPointHomePresenter.ViewPointCallback> {

    private SpeechService speechService;

    public interface ViewPointCallback extends ViewBaseInterface{
        void onViewpointTagsFetched(List<ViewpointTag> viewpointTags);
    }

    public ViewPointHomePresenter(ViewPointCallback viewCallback) {
        super(viewCallback);
        // The service is created once per presenter and reused for every tag request.
        speechService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    public void getViewPointTags(ObserveManager.Unsubscribable unsubscribable){
        // No onFail handler is attached here, so a failed request produces no callback to the
        // view.
        speechService.getViewpointTags().exec().onSucceed(viewpointTags -> {
            viewCallback.onViewpointTagsFetched(viewpointTags);
        }).subscribe(unsubscribable);
    }

}
