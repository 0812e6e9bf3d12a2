/*
 * Presenter for a hot-content screen. Each public method sends one ClientService request, built
 * once by KSRetrofit, through exec(), onSucceed and onFail. It then subscribes with the caller's
 * Unsubscribable and reports to HotContentCallback with a success flag. On failure, data arguments
 * are null, so callbacks must check the flag first. Calls share only mService and keep no state
 * between them, and this class enforces no call order.
 */
package com.prirovio.android.expert.module.client.hot.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.client.model.ClientService;
import com.prirovio.android.expert.module.client.model.ConferenceEmail;
import com.prirovio.android.expert.module.client.model.ConferencePermissionInfo;
import com.prirovio.android.expert.module.client.model.HotContent;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.rxjava.ObserveManager;

import rx.functions.Action1;
import rx.functions.Action2;

public class HotContentPresenter extends SimplePresenter<HotContentPresenter.HotContentCallback> {

    /**
     * Created once in the constructor and reused by every request method.
     */
    private ClientService mService;

    public HotContentPresenter(HotContentCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ClientService.class);
    }

    public void loadHotDetail(ObserveManager.Unsubscribable unsubscribable, int content_id) {
        // On failure the result code and message are dropped and null is passed, so the view
        // learns only that loading failed.
        mService.loadHotContent(content_id).exec()
                .onSucceed(data -> viewCallback.onLoadContentCompleted(true, data))
                .onFail((result, msg) -> viewCallback.onLoadContentCompleted(false, null))
                .subscribe(unsubscribable);
    }

    public void checkSendEmailPermission(ObserveManager.Unsubscribable unsubscribable, int conference_id) {
        // On success the view gets a ConferencePermissionInfo and decides from its check result
        // whether to send.
        mService.checkSendEmailPermission(conference_id).exec()
                .onSucceed(data -> viewCallback.onCheckPermission(true, data))
                .onFail((result, msg) -> viewCallback.onCheckPermission(false, null))
                .subscribe(unsubscribable);
    }

    public void sendEmail(ObserveManager.Unsubscribable unsubscribable, int content_id) {
        // Only the success flag reaches the view; any response body from the send is ignored.
        mService.sendHot2Email(content_id).exec()
                .onSucceed(data -> viewCallback.onSendEmailCompleted(true))
                .onFail((result, msg) -> viewCallback.onSendEmailCompleted(false))
                .subscribe(unsubscribable);
    }

    public void queryLastEmail(ObserveManager.Unsubscribable unsubscribable) {
        // Same request pattern, written with anonymous Action1/Action2 classes; the returned
        // ConferenceEmail is what the view later uses to allow sending and to fill its
        // confirmation text.
        mService.queryLastEmail().exec()
                .onSucceed(new Action1<ConferenceEmail>() {
                    @Override
                    public void call(ConferenceEmail data) {
                        viewCallback.onLoadEmailCompleted(true, data);
                    }
                })
                .onFail(new Action2<String, String>() {
                    @Override
                    public void call(String s, String s2) {
                        viewCallback.onLoadEmailCompleted(false, null);
                    }
                })
                .subscribe(unsubscribable);
    }


    /**
     * Left empty; results here arrive through the per-request onSucceed/onFail chains instead.
     */
    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }


    /**
     * Every method receives success first, and any data argument is null whenever success is
     * false.
     */
    public interface HotContentCallback extends ViewBaseInterface {

        // 加载回调
        void onLoadContentCompleted(boolean success, HotContent data);

        // 校验邮件回调
        void onCheckPermission(boolean success, ConferencePermissionInfo data);

        // 邮箱查询回调
        void onLoadEmailCompleted(boolean success, ConferenceEmail data);

        // 发送邮件回调
        void onSendEmailCompleted(boolean success);
    }

}
