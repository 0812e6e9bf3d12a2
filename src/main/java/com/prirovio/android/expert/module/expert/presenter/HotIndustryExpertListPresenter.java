/*
 * Loads experts for one hot industry and passes them to the view. Unlike the other presenters, it
 * sets no task code before the request, and onTaskCompleted treats every completion as an expert
 * list.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class HotIndustryExpertListPresenter extends SimplePresenter<HotIndustryExpertListPresenter.HotIndustryExpertListCallback> {
    private ExpertService expertService;
    private int offset;

    public HotIndustryExpertListPresenter(HotIndustryExpertListCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        List<Expert> experts = result.getResultList(Expert.class);
        // isFirstLoad is always true, since loadHotIndustryExperts sends no offset.
        viewCallback.onLoadExpertsCompleted(experts != null, true, experts);
    }

    public void loadHotIndustryExperts(String industry) {
        // Passes only the industry; no offset or page size is sent.
        expertService.loadHotIndustryExperts(industry);
    }

    public interface HotIndustryExpertListCallback extends ViewBaseInterface {
        void onLoadExpertsCompleted(boolean hasResult, boolean isFirstLoad, List<Expert> experts);
    }
}
