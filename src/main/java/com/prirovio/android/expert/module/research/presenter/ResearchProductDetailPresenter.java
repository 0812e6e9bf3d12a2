/*
 * Presenter paired with ResearchProductDetailCallback; it hands the view callback to
 * SimplePresenter, handles no task results, and its callback interface adds no methods to
 * ViewBaseInterface.
 */
package com.prirovio.android.expert.module.research.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.research.model.service.ResearchProductService;

public class ResearchProductDetailPresenter extends SimplePresenter<ResearchProductDetailPresenter.ResearchProductDetailCallback> {

    private ResearchProductService mService;

    public ResearchProductDetailPresenter(ResearchProductDetailCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public interface ResearchProductDetailCallback extends ViewBaseInterface{

    }

}
