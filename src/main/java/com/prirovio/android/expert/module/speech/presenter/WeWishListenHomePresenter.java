/*
 * Binds a view callback to the shared presenter base without adding any requests or callback
 * methods of its own.
 */
package com.prirovio.android.expert.module.speech.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;

public class WeWishListenHomePresenter extends SimplePresenter<WeWishListenHomePresenter.WeWishListenHomeCallback> {

    public WeWishListenHomePresenter(WeWishListenHomeCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface WeWishListenHomeCallback extends ViewBaseInterface {

    }

}
