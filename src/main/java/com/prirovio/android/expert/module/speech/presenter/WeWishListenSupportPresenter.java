/*
 * Exposes the wish-listen list request and the support request as Observables built through
 * KSRetrofitCaller, so subscribing and delivering results is left to the caller. The constructor
 * sets a page size of 20 and creates the ListenService client.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.Support;
import com.prirovio.android.expert.module.speech.model.bean.WishListen;
import com.prirovio.android.expert.module.speech.model.bean.WishListenTotal;
import com.prirovio.android.expert.module.speech.model.service.ListenService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

import rx.Observable;

public class WeWishListenSupportPresenter extends SimplePresenter<WeWishListenSupportPresenter.WeWishListenSupportCallback> {

    private ListenService mService;
    public WeWishListenSupportPresenter(WeWishListenSupportCallback viewCallback) {
        super(viewCallback);
        pageSize = 20;
        mService = KSRetrofit.create(ListenService.class);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }
    public Observable<ResponseData<WishListenTotal>> getWishResult(int type,int offSet){
        // The page size is not a parameter here; it comes from the field, which is 20 unless
        // something changes it.
        return KSRetrofitCaller.execute(mService.loadWeWishListen(type, offSet, pageSize));
    }

    public Observable<ResponseData<Support>> commitPraise(int wishId) {
        // Sends support for one wish, identified by its id, and returns the wrapped response for
        // the caller to subscribe to.
        return KSRetrofitCaller.execute(mService.commitSupportWish(wishId));
    }

    public interface WeWishListenSupportCallback extends ViewBaseInterface {

        /**
         * The view receives loaded wishes here, along with a success flag and whether the load was
         * a refresh.
         */
        void onDataLoadCompleted(boolean isSuccess, boolean isRefresh, List<WishListen> wishListens);
    }
}
