/*
 * Pages through topics for an option and label, and records reads. The page size is fixed at 20.
 * List results go to onLoadTopicListCompleted. saveReadRecord sends its request and ignores the
 * outcome.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.bean.SearchInfo;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ClientIndustryChildPresenter extends SimplePresenter<ClientIndustryChildPresenter.ClientIndustryChildCallback> {

    public interface ClientIndustryChildCallback extends ViewBaseInterface {

        void onLoadTopicListCompleted(boolean success, final boolean more, SearchInfo dataInfo);
    }

    private InformationService mService;

    public ClientIndustryChildPresenter(ClientIndustryChildCallback callback) {
        super(callback);

        mService = KSRetrofit.create(InformationService.class);
        // Overrides the base page size, so each request asks for 20 topics.
        pageSize = 20;
    }

    /**
     * refresh does not reach the server; it is passed back as the callback's second argument.
     * Failure delivers null SearchInfo.
     */
    public void loadNoIndustryTopicList(ObserveManager.Unsubscribable unsubscribable, final boolean refresh, int option, int label) {
        mService.loadTopicNoIndustryList(option, label, pageSize).exec()
                .onSucceed(new Action1<SearchInfo>() {
                    @Override
                    public void call(SearchInfo info) {

                        viewCallback.onLoadTopicListCompleted(true, refresh, info);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {

                        viewCallback.onLoadTopicListCompleted(false, refresh, null);
                    }
                })
                .subscribe(unsubscribable);

    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * Always sends the fixed value 2 as the first argument, with the caller's data string. Both
     * handlers are empty, so the view is never told whether the record was saved.
     */
    public void saveReadRecord(ObserveManager.Unsubscribable unsubscribable, String data) {
        mService.saveReadRecord(2, data).exec()
                .onSucceed(object -> {

                })
                .onFail((errorCode, msg) -> {

                })
                .subscribe(unsubscribable);
    }
}
