/*
 * Builds an ExpertService bound to the inherited dataCallback, but getIntries and onTaskCompleted
 * contain no statements. Calling getIndustries therefore sends nothing, and any completion that
 * reaches onTaskCompleted is dropped. Its view callback declares no methods.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

public class ExpertSearchIndustryPresenter extends SimplePresenter<ExpertSearchIndustryPresenter.ExpertSearchIndustryCallback> {
    private ExpertService expertService;

    public ExpertSearchIndustryPresenter(ExpertSearchIndustryCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {

    }

    public void getIndustries(){
    }

    public interface ExpertSearchIndustryCallback extends ViewBaseInterface {

    }
}
