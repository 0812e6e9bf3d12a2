/*
 * Builds the same wish-list request as IWantListenPresenter but with a page size of 1, returning
 * an Observable for the caller to subscribe to. The callback interface declared here is not called
 * from this class.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.speech.model.bean.WishListen;
import com.prirovio.android.expert.module.speech.model.bean.WishListenTotal;
import com.prirovio.android.expert.module.speech.model.service.ListenService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.retrofit.KSRetrofitCaller;
import com.prirovio.android.expert.retrofit.ResponseData;

import java.util.List;

import rx.Observable;

public class IWantPresenter extends SimplePresenter<IWantPresenter.IWantCallback> {

    private ListenService mService = KSRetrofit.create(ListenService.class);

    public interface IWantCallback extends ViewBaseInterface {
        void onLoadIWishList(boolean isSuccess, boolean isRefresh, List<WishListen> wishList);
    }

    public IWantPresenter(IWantCallback viewCallback) {
        super(viewCallback);
        // A page size of 1 means each loadIWishList call asks for a single entry at the given
        // offset.
        pageSize = 1;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    /**
     * The caller owns the subscription and must unpack the ResponseData wrapper itself.
     */
    public Observable<ResponseData<WishListenTotal>> loadIWishList(int offset) {
        return KSRetrofitCaller.execute(mService.loadIWishListen(offset, pageSize));
    }
}
