/*
 * Submits a wish describing content the user wants to hear and returns the request as an
 * Observable from KSRetrofitCaller for the caller to subscribe to. The service is created in the
 * constructor, and getPublishContentResult is declared for the view but never called from this
 * class.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.service.ListenService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import rx.Observable;

/**
 * Description : 发布想听的内容
 */
public class PublishWishPresenter extends SimplePresenter<PublishWishPresenter.PublishWishCallback> {

    public interface PublishWishCallback extends ViewBaseInterface {
        void getPublishContentResult(boolean isSuccess);
    }

    private ListenService mService;

    public PublishWishPresenter(PublishWishCallback viewCallback) {
        super(viewCallback);
        mService = KSRetrofit.create(ListenService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
    }

    /**
     * main_target_type and content go to ListenService unchanged, and the raw ResponseData is
     * handed back for the caller to inspect.
     */
    public Observable<ResponseData> commitWish(int main_target_type,String content){
        return KSRetrofitCaller.execute(mService.commitMyWish(main_target_type,content));
    }
}
