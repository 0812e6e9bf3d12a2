/*
 * Wraps four ClientService calls used by a conference detail screen: loading the detail, applying
 * to a conference, reading the last stored email and binding an email after applying. Each call
 * runs through exec(), maps success and failure onto one callback method with a boolean flag, and
 * is tied to the subscriber the caller passes in. Failures hand the view a null result. Only the
 * apply and send calls also forward the server's error message.
 */
package com.prirovio.android.expert.module.client.conference.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceEmail;
import com.prirovio.android.expert.module.client.model.ConferenceNewDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class ConferenceDetailPresenter extends SimplePresenter<ConferenceDetailPresenter.ConferenceDetailCallback> {

    /**
     * Service proxy created once per presenter through KSRetrofit and shared by every request
     * method.
     */
    private ClientService mService
            = KSRetrofit.create(ClientService.class);

    public ConferenceDetailPresenter(ConferenceDetailCallback view) {
        super(view);
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult task) {

    }

    public void loadConferenceDetailV2(ObserveManager.Unsubscribable subscriber, int recordId) {
        // The second argument is a comma-separated list of related sections sent with the request;
        // the resulting ConferenceNewDetail goes to the view unchanged.
        mService.loadConferenceDetailV2(recordId, "project.type,consultants,contact_task_for_contact,materials,conference_summary")
                .exec()
                .onSucceed(result->viewCallback.onLoadConferenceDetailV2(true, result))
                .onFail((code, msg)->viewCallback.onLoadConferenceDetailV2(false, null))
                .subscribe(subscriber);
    }

    /**
     * isCheckPriority is never sent to the server; it is echoed into the callback on both success
     * and failure so the view knows which flow triggered the apply.
     */
    public void applyConferenceV2(ObserveManager.Unsubscribable subscriber, int conferenceId, String good_at_field, String remark, boolean isCheckPriority) {
        // The literal "APP" is passed as the third request argument alongside the user's field and
        // remark.
        mService.applyConferenceRecordV2(conferenceId, good_at_field, "APP", remark)
                .exec()
                .onSucceed(result->viewCallback.onApplyCompletedV2(true, result, isCheckPriority, ""))
                .onFail((code, msg)->viewCallback.onApplyCompletedV2(false, null, isCheckPriority, msg))
                .subscribe(subscriber);

    }

    /**
     * Written with anonymous Action classes, but behaves like the lambda versions: true with the
     * email on success, false with null on failure.
     */
    public void queryLastEmail(ObserveManager.Unsubscribable subscriber) {
        mService.queryLastEmail()
                .exec()
                .onSucceed(new Action1<ConferenceEmail>() {
                    @Override
                    public void call(ConferenceEmail conferenceEmail) {
                        viewCallback.onLoadEmailCompleted(true, conferenceEmail);
                    }
                }).onFail(new Action2<String, String>() {
                    @Override
                    public void call(String errorCode, String errorMsg) {
                        viewCallback.onLoadEmailCompleted(false, null);
                    }
                }).subscribe(subscriber);
    }

    /**
     * On success the view receives an empty message string, and on failure the server's message.
     */
    public void sendEmailAfterApply(ObserveManager.Unsubscribable subscriber, int conferenceId) {
        mService.bindConferenceEmailV2(conferenceId)
                .exec()
                .onFail((code, msg)->viewCallback.onSendCompleted(false, msg))
                .onSucceed(result->viewCallback.onSendCompleted(true, ""))
                .subscribe(subscriber);
    }

    public interface ConferenceDetailCallback extends ViewBaseInterface {
        void onLoadEmailCompleted(boolean success, ConferenceEmail email);

        void onSendCompleted(boolean success, String msg);

        void onApplyCompletedV2(boolean success, TaskDetail result, boolean isCheckPriority, String msg);

        void onLoadConferenceDetailV2(boolean success, ConferenceNewDetail result);
    }
}
