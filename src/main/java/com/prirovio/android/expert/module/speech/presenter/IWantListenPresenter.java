/*
 * Wraps the wish-list request of ListenService in an Observable for the caller to subscribe to,
 * with a page size of 20 set in the constructor. The class never calls IWantListenCallback itself;
 * whoever subscribes handles the ResponseData result.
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

public class IWantListenPresenter extends SimplePresenter<IWantListenPresenter.IWantListenCallback> {

    private ListenService mService = KSRetrofit.create(ListenService.class);

    public IWantListenPresenter(IWantListenCallback viewCallback) {
        super(viewCallback);
        // Overrides the inherited page size before any request can read it, so every page asks for
        // 20 entries.
        pageSize = 20;
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface IWantListenCallback extends ViewBaseInterface {
        void onLoadIWishList(boolean isSuccess, boolean isRefresh, List<WishListen> wishList);
    }

    /**
     * offset is passed through unchanged; with 20 entries per page, the second page starts at
     * offset 20.
     */
    public Observable<ResponseData<WishListenTotal>> loadIWishList(int offset) {
        return KSRetrofitCaller.execute(mService.loadIWishListen(offset, pageSize));
    }
}
