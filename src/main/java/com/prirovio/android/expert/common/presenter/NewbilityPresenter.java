/*
 * Binds a view expecting NewbilityBean data to the presenter base; onTaskCompleted ignores every
 * result, so this class itself never calls onDataFetched.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.model.bean.NewbilityBean;

public class NewbilityPresenter extends SimplePresenter<NewbilityPresenter.NewbilityCallback> {


    public NewbilityPresenter(NewbilityCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface NewbilityCallback extends ViewBaseInterface {
        void onDataFetched(NewbilityBean resultObject);
    }
}
