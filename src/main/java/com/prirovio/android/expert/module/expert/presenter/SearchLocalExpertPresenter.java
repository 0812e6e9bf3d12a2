/*
 * Loads the options for a local expert search: the list of locations and, for a chosen location,
 * its local industries. Each request method first tags the ExpertService with a task code.
 * onTaskCompleted switches on that code to pass the list to the matching view method, with
 * hasResult false when no list could be read.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.LocalIndustry;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class SearchLocalExpertPresenter extends SimplePresenter<SearchLocalExpertPresenter.SearchLocalExpertCallback> {
    /**
     * The codes must stay distinct, because both completions arrive in the same onTaskCompleted.
     */
    public final static int TASK_CODE_LOAD_LOCAL_INDUSTRY = 1;
    public static final int TASK_CODE_GET_SEARCH_LOCAL_LOCATION = 2;
    private ExpertService expertService;

    public SearchLocalExpertPresenter(SearchLocalExpertCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_LOAD_LOCAL_INDUSTRY:
                List<LocalIndustry> industries = result.getResultList(LocalIndustry.class);
                viewCallback.onLoadLocalIndustryCompleted(industries != null, industries);
                break;
            case TASK_CODE_GET_SEARCH_LOCAL_LOCATION:
                List<String> locationList = result.getResultList(String.class);
                viewCallback.onGetLocationList(locationList != null, locationList);
                break;
        }
    }

    public void loadLocalIndustry(String location) {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_LOCAL_INDUSTRY));
        // The completion is reported through onLoadLocalIndustryCompleted.
        expertService.loadSearchLocalIndustry(location);
    }
    public void getSearchLocalLocationList() {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_SEARCH_LOCAL_LOCATION));
        // The completion is reported through onGetLocationList.
        expertService.getSearchLocalLocationList();
    }

    public interface SearchLocalExpertCallback extends ViewBaseInterface {
        public void onLoadLocalIndustryCompleted(boolean hasResult, List<LocalIndustry> industries);
        public void onGetLocationList(boolean hasResult, List<String> locationList);
    }
}
