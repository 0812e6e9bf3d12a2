/*
 * Drives the conference detail screen: loading the detail, submitting a conference application,
 * submitting a purchase, checking the user's email and sending an email to the user, plus building
 * a share bean from a loaded detail. Each request method runs a service call, maps success to a
 * specific view callback and subscribes through the caller's Unsubscribable. Failures are handled
 * differently: the detail load, application and purchase only show a toast, while the email check
 * and email send report false through their callbacks. getConferenceShareBean does no I/O and
 * works on a detail already obtained from loadConferenceDetail.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceDetail;
import com.prirovio.android.expert.module.speech.model.service.SpeechNewService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;
import com.prirovio.android.expert.share.ConferenceShareBean;

import rx.functions.Action1;
import rx.functions.Action2;

public class SpeechConferenceDetailPresenter extends SimplePresenter<SpeechConferenceDetailPresenter.ConferenceDetailPresenterCallback> {

    private SpeechNewService mService;

    public SpeechConferenceDetailPresenter(ConferenceDetailPresenterCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(SpeechNewService.class);
    }

    /**
     * 下载好data task结果之后进行的处理,请根据这个回调进行data处理
     *
     * @param dataTaskResult
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }

    /**
     * On failure onLoadConferenceDetail is not called, so a view waiting on it gets only the
     * toast.
     */
    public void loadConferenceDetail(ObserveManager.Unsubscribable unsubscribable,int conference_id){

        mService.loadConferenceDetail(conference_id + "").exec()
                .onSucceed(new Action1<ConferenceDetail>() {
                    @Override
                    public void call(ConferenceDetail conferenceDetail) {

                        viewCallback.onLoadConferenceDetail(true, conferenceDetail);

                    }
                })
                .onFail((s, s2) -> viewCallback.showToast("请求失败"))
                .subscribe(unsubscribable);
    }

    /**
     * The flag passed is always true. A failure goes to a toast instead of
     * onCommitConferenceApply(false).
     */
    public void commitConferenceApply(ObserveManager.Unsubscribable unsubscribable,int conferenceId){

        mService.commitConferenceApply(conferenceId).exec()
                .onSucceed(aVoid -> viewCallback.onCommitConferenceApply(true))
                .onFail((s, s2) -> viewCallback.showToast("提交申请失败"))
                .subscribe(unsubscribable);
    }


    public void commitPurchaseApply(ObserveManager.Unsubscribable unsubscribable,int conferenceId){

        mService.commitPurchaseApply(conferenceId).exec()
                .onSucceed(aVoid -> viewCallback.onCommitPurchaseApply(true))
                .onFail((s, s2) -> viewCallback.showToast("购买失败"))
                .subscribe(unsubscribable);
    }

    /**
     * The second argument is an empty string. The title, list image and conference id come from
     * the detail, which must not be null because its getters are called directly.
     */
    public ConferenceShareBean getConferenceShareBean(ConferenceDetail conferenceDetail){
        ConferenceShareBean result = new ConferenceShareBean(conferenceDetail.getTitle(),
                "",
                conferenceDetail.getList_image(),
                conferenceDetail.getConference_id());
        return result;
    }

    /**
     * On failure the callback gets an empty string rather than null, so the view can read the
     * email argument in both cases without a null check.
     */
    public void checkEmail(ObserveManager.Unsubscribable unsubscribable){
        mService.checkEmailMsg().exec()
                .onSucceed(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        viewCallback.onCheckEmailCompleted(true, s);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onCheckEmailCompleted(false, "");
                    }
                })
                .subscribe(unsubscribable);
    }

    /**
     * Both outcomes go to onSendEmailCompleted and carry only the flag.
     */
    public void sendEmail2user(ObserveManager.Unsubscribable unsubscribable,int conference_id,String email){
        mService.sendEmail2User(conference_id, email).exec()
                .onSucceed(aVoid -> viewCallback.onSendEmailCompleted(true))
                .onFail((s, s2) -> viewCallback.onSendEmailCompleted(false))
                .subscribe(unsubscribable);
    }


    public interface ConferenceDetailPresenterCallback extends ViewBaseInterface{

        public void onLoadConferenceDetail(boolean result, ConferenceDetail detail);

        public void onCommitConferenceApply(boolean result);

        public void onCommitPurchaseApply(boolean result);

        public void onCheckEmailCompleted(boolean result,String email);

        public void onSendEmailCompleted(boolean result);

    }
}
