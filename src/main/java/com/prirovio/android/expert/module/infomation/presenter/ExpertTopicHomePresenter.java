/*
 * Backs the expert topic home screen with two independent requests, each reported through its own
 * method on ExpertTopicHomeCallback. loadTopicMethondSelectionMsg fetches a ServiceNoteInfo from
 * InformationService, and queryTopicCount fetches a TopicLimit from ClientService. Both services
 * are created in the constructor. Neither call depends on the other, so they may be issued in any
 * order and complete in any order.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.infomation.bean.ServiceNoteInfo;
import com.prirovio.android.expert.module.infomation.bean.TopicLimit;
import com.prirovio.android.expert.module.infomation.service.InformationService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ExpertTopicHomePresenter extends SimplePresenter<ExpertTopicHomePresenter.ExpertTopicHomeCallback> {

    private InformationService mService;

    /**
     * The topic limit comes from the client module's service, not from InformationService, which
     * is why a second service is created.
     */
    private ClientService mClientService;

    public ExpertTopicHomePresenter(ExpertTopicHomeCallback callback) {
        super(callback);
        mService = KSRetrofit.create(InformationService.class);
        mClientService = KSRetrofit.create(ClientService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface ExpertTopicHomeCallback extends ViewBaseInterface {

        void onLoadServiceNote(boolean isSuccess, ServiceNoteInfo info);

        void onQueryTopicCountCompleted(boolean isSuccess, TopicLimit count);
    }

    /**
     * Requests the service note with no parameters. The note goes to onLoadServiceNote with true,
     * while a failure sends false with null and drops both failure strings.
     */
    public void loadTopicMethondSelectionMsg(ObserveManager.Unsubscribable unsubscribable) {
        mService.getServiceNote()
                .exec()
                .onSucceed(new Action1<ServiceNoteInfo>() {
                    @Override
                    public void call(ServiceNoteInfo note) {
                        viewCallback.onLoadServiceNote(true, note);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onLoadServiceNote(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Reports the server's TopicLimit unchanged on success, or false with null on failure. No
     * counting or limit checks happen here; the view decides what to do with the numbers.
     */
    public void queryTopicCount(ObserveManager.Unsubscribable unsubscribable) {
        mClientService.loadTopicLimit().exec()
                .onSucceed(new Action1<TopicLimit>() {
                    @Override
                    public void call(TopicLimit topicLimit) {
                        viewCallback.onQueryTopicCountCompleted(true, topicLimit);

                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s1) {
                        viewCallback.onQueryTopicCountCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }
}
