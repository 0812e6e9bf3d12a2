/*
 * Loads pages of local search results, filtered by location and industry, and passes them to the
 * view. loadSearchLocalResult stores the offset, tags the ExpertService with task code 1 and
 * requests one inherited pageSize of experts. onTaskCompleted handles only that code and reports
 * the list together with whether the stored offset was 0.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class ExpertSearchLocalResultPresenter extends SimplePresenter<ExpertSearchLocalResultPresenter.ExpertSearchLocalResultCallback> {
    private ExpertService expertService;
    public static final int TASK_CODE_LOAD_SEARCH_LOCAL_RESULT = 1;
    /**
     * Set by each loadSearchLocalResult call and read on completion to decide isFirstLoad.
     */
    private int offset;

    public ExpertSearchLocalResultPresenter(ExpertSearchLocalResultCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        if (result.getTaskCode() == TASK_CODE_LOAD_SEARCH_LOCAL_RESULT) {
            List<Expert> expertList = result.getResultList(Expert.class);
            // For example, offset 0 yields isFirstLoad true and offset 20 yields false; a null
            // list yields hasResult false.
            viewCallback.onLoadSearchLocalResultCompleted(expertList != null, offset == 0, expertList);
        }
    }

    public void loadSearchLocalResult(String location, String industry, int offset) {
        this.offset = offset;
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_SEARCH_LOCAL_RESULT));
        expertService.loadSearchLocalResult(location, industry, offset, pageSize);
    }

    public interface ExpertSearchLocalResultCallback extends ViewBaseInterface {
        void onLoadSearchLocalResultCompleted(boolean hasResult, boolean isFirstLoad, List<Expert> experts);
    }
}
