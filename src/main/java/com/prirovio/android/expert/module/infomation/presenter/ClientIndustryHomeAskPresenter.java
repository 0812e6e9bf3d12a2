/*
 * Holds a callback for the view and passes it to SimplePresenter; it defines no requests of its
 * own.
 */
package com.prirovio.android.expert.module.infomation.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.infomation.service.InformationService;

public class ClientIndustryHomeAskPresenter extends SimplePresenter<ClientIndustryHomeAskPresenter.ClientIndustryHomeAskCallback> {

    public interface ClientIndustryHomeAskCallback extends ViewBaseInterface {

    }

    /**
     * The constructor does not assign this field, so it stays null until something sets it.
     */
    private InformationService mService;

    public ClientIndustryHomeAskPresenter(ClientIndustryHomeAskCallback callback) {
        super(callback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult dataTaskResult) {

    }
}
