/*
 * Loads two lists for one guest through SpeechService: viewpoints, with the type argument fixed at
 * "2", and articles, with it fixed at "3". Each list has its own callback on the view. Both
 * requests are bound to the caller's Unsubscribable and do not depend on each other.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class GuestContentListPresenter extends SimplePresenter<GuestContentListPresenter.GuestContentListCallback> {
    private SpeechService mService;

    public GuestContentListPresenter(GuestContentListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }


    /**
     * guest_uid is sent as given. The list goes to the view unchanged, and failure gives false
     * with null.
     */
    public void onLoadViewpointList(ObserveManager.Unsubscribable unsubscribable, String guest_uid) {
        mService.getGuestViewPointList(guest_uid, 2 + "")
                .exec()
                .onSucceed(dataBean -> viewCallback.onLoadViewpointListCompleted(true, dataBean))
                .onFail((s1, s2) -> viewCallback.onLoadViewpointListCompleted(false, null))
                .subscribe(unsubscribable);
    }

    /**
     * Same pattern as onLoadViewpointList but hits getGuestArticleList with type "3"; on failure
     * the list is null.
     */
    public void onLoadArticle(ObserveManager.Unsubscribable unsubscribable, String guest_uid) {
        mService.getGuestArticleList(guest_uid, 3 + "")
                .exec()
                .onSucceed(dataBean -> viewCallback.onLoadArticleListCompleted(true, dataBean))
                .onFail((s1, s2) -> viewCallback.onLoadArticleListCompleted(false, null))
                .subscribe(unsubscribable);
    }


    public interface GuestContentListCallback extends ViewBaseInterface {
        /**
         * bean is null whenever isSuccess is false.
         */
        void onLoadViewpointListCompleted(boolean isSuccess, List<MoreLive> bean);

        /**
         * As with the viewpoint callback, bean is null whenever isSuccess is false.
         */
        void onLoadArticleListCompleted(boolean isSuccess, List<MoreLive> bean);
    }
}
