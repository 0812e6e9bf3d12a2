/*
 * Runs a paged, filtered expert search. loadSearchResult normalises the filters, records the page
 * offset and starts an ExpertService request tagged with a task code. onTaskCompleted then turns
 * the reply into a list callback. The stored offset tells the view whether the page replaces the
 * list or extends it.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

/**
 * 专家搜索结果Presneter
 */
public class ExpertConditionalSearchResultPresenter extends SimplePresenter<ExpertConditionalSearchResultPresenter.ExpertConditionalSearchResultCallback>{

    public static final int TASK_CODE_LOAD_SEARCH_RESULT = 1;

    private ExpertService expertService;

    /**
     * Holds the offset of the most recent request. If two requests overlap, both replies are
     * judged against the later offset.
     */
    private int offset;

    public ExpertConditionalSearchResultPresenter(ExpertConditionalSearchResultCallback callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        switch (result.getTaskCode()){
            case TASK_CODE_LOAD_SEARCH_RESULT:
                List<Expert> resultList = result.getResultList(Expert.class);
                // With offset 0, refresh is true. With offset 30 and a pageSize of 30, refresh is
                // false, so the view appends. A null list marks failure.
                viewCallback.onLoadSearchResultCompleted(resultList != null, offset == 0, resultList);
                break;
        }
    }

    public void loadSearchResult(List<Industry> industryIds, String areaCode, String workExperienceRequired, String charge, int offset) {

        // The placeholder 不限 in any of the three string filters is replaced by an empty string, so
        // the service never receives the literal.
        if ("不限".equals(areaCode))
            areaCode = "";
        if ("不限".equals(workExperienceRequired))
            workExperienceRequired = "";
        if ("不限".equals(charge))
            charge = "";
        // The offset is stored before the request so that onTaskCompleted can derive the refresh
        // flag from it.
        this.offset = offset;
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_SEARCH_RESULT));
        expertService.loadSearchExpertConditionalResult(industryIds, areaCode, workExperienceRequired, charge, offset, pageSize);
    }

    public interface ExpertConditionalSearchResultCallback extends ViewBaseInterface{

        void onLoadSearchResultCompleted(boolean success, boolean refresh, List<Expert> searchList);
    }
}
