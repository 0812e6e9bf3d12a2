/*
 * Lists the questions asked to the expert page by page and posts the expert's replies to them.
 * loadData requests one page and reports it through onLoadCompleted. commentAnswer sends one reply
 * and reports through onCommentCompleted. Both subscribe with the caller's Unsubscribable after
 * attaching success and failure handlers.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.TopicAskListData;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class MyAnswersListPresenter extends SimplePresenter<MyAnswersListPresenter.MyAnswersCallback> {

    private InformationService mService;


    public MyAnswersListPresenter(MyAnswersCallback callback) {
        super(callback);
        mService = KSRetrofit.create(InformationService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface MyAnswersCallback extends ViewBaseInterface {
        void onLoadCompleted(boolean isSuccess, boolean isRefresh, TopicAskListData data);

        void onCommentCompleted(boolean isSuccess, int position);
    }

    /**
     * Unlike the child list presenter, this constructor does not set pageSize, so the request uses
     * whatever value the base class holds. currentPage is sent as is, and isRefresh is echoed so
     * the view can match the result to its request.
     */
    public void loadData(ObserveManager.Unsubscribable unsubscribable, final boolean isRefresh, int currentPage) {
        mService.loadExpertAsk(currentPage, pageSize)
                .exec()
                .onSucceed(new Action1<TopicAskListData>() {
                    @Override
                    public void call(TopicAskListData data) {
                        viewCallback.onLoadCompleted(true, isRefresh, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onLoadCompleted(false, isRefresh, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * position plays no part in the request; it is captured only so the result can name the row.
     * For example, position 3 produces onCommentCompleted(true, 3) or onCommentCompleted(false,
     * 3). The id and msg go straight to commitAnswerMsg.
     */
    public void commentAnswer(ObserveManager.Unsubscribable unsubscribable, int id, String msg, final int position) {
        mService.commitAnswerMsg(id, msg).exec().onSucceed(new Action1<Object>() {
            @Override
            public void call(Object o) {
                viewCallback.onCommentCompleted(true, position);
            }
        }).onFail(new Action2<String, String>() {
            @Override
            public void call(String s, String s1) {
                viewCallback.onCommentCompleted(false, position);
            }
        }).subscribe(unsubscribable);
    }
}
