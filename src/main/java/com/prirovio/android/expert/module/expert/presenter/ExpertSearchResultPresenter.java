/*
 * Drives a text search over experts in two steps: label suggestions for a query, then pages of
 * matching experts. Each request method tags the ExpertService with its task code before calling
 * it, and onTaskCompleted switches on that code to call the matching view method. Paging state is
 * the offset kept from the last loadTextSearchQueryResult call, which decides isFirstLoad when the
 * result arrives.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.ExpertSearchLabels;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class ExpertSearchResultPresenter extends SimplePresenter<ExpertSearchResultPresenter.ExpertSearchResultCallback> {
    private ExpertService expertService;
    public static final int TASK_CODE_TEXT_SEARCH_QUERY_LABELS = 1;
    public static final int TASK_CODE_TEXT_SEARCH_QUERY_RESULT = 2;
    private int offset;

    public ExpertSearchResultPresenter(ExpertSearchResultCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()) {
            case TASK_CODE_TEXT_SEARCH_QUERY_LABELS:

                List<ExpertSearchLabels> labelsList = result.getResultList(ExpertSearchLabels.class);
                viewCallback.onGetSearchLabelsCompleted(labelsList != null, labelsList);
                break;
            case TASK_CODE_TEXT_SEARCH_QUERY_RESULT:

                List<Expert> resultList = result.getResultList(Expert.class);
                // The same result is also read as a string list and passed on as extra data beside
                // the experts.
                List<String> stringList = result.getResultList(String.class);
                // hasResult depends only on the expert list; the string list is passed as read,
                // even if it is null.
                viewCallback.onLoadExpertResultList(resultList != null, offset == 0, resultList, stringList);
                break;
        }
    }

    /**
     * Requests labels for the search text under task code 1; no offset is involved.
     */
    public void getQueryLabels(String search) {
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_TEXT_SEARCH_QUERY_LABELS));
        expertService.getTextSearchQueryLabels(search);
    }

    public void loadTextSearchQueryResult(String search,int offset) {
        // Stored before the request so the completion can report whether this was the first page,
        // that is offset 0.
        this.offset=offset;
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_TEXT_SEARCH_QUERY_RESULT));
        expertService.loadTextSearchQueryResult(search,offset,pageSize);
    }

    public interface ExpertSearchResultCallback extends ViewBaseInterface {
        void onLoadExpertResultList(boolean hasResult, boolean isFirstLoad, List<Expert> experts, List<String> extraDatas);

        void onGetSearchLabelsCompleted(boolean hasResult, List<ExpertSearchLabels> labels);
    }
}
