/*
 * Loads one page of a category's item list through SpeechService.loadClassyList and passes the
 * list to the view. isRefresh is passed straight through to the callback, so the view can decide
 * whether to replace or append the rows. Requests are bound to the caller's Unsubscribable.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.service.SpeechService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import java.util.List;

public class ClassifyArticleListPresenter extends SimplePresenter<ClassifyArticleListPresenter.ClassifyArticleListCallback> {
    private SpeechService mService;

    public ClassifyArticleListPresenter(ClassifyArticleListCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * The page number is sent as a string, with a fixed page size of "10" and a fixed last
     * argument "4". A null body still reports success with a null list, so the view must handle
     * null on both outcomes.
     */
    public void loadHomePageMsg(ObserveManager.Unsubscribable unsubscribable, int page, boolean isRefresh, String category_id) {
        mService.loadClassyList(category_id, page + "", 10 + "", "4")
                .exec()
                .onSucceed(dataBean ->
                        viewCallback.onLoadHomePageMsg(true, isRefresh, dataBean == null ? null : dataBean.getList()))
                .onFail((errorCode, message) -> viewCallback.onLoadHomePageMsg(false, isRefresh, null))
                .subscribe(unsubscribable);
    }

    public interface ClassifyArticleListCallback extends ViewBaseInterface {
        void onLoadHomePageMsg(boolean isSuccess, boolean isRefresh, List<Speeches> articles);
    }
}
