/*
 * Fetches a page of recommended experts through ExpertService and hands the outcome to the view.
 * getRecommendExpert records the requested offset, tags the request with task code 1 and sends it
 * with the inherited pageSize. The service reports back through the inherited dataCallback into
 * onTaskCompleted, which routes task code 1 to onGetRecommendExpertComplete. That method uses the
 * stored offset to tell the view whether this was the first page, and it forwards an extra count
 * read from the result data.
 */
package com.prirovio.android.expert.module.expert.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.List;

public class ExpertRecommendPresenter extends SimplePresenter<ExpertRecommendPresenter.ExpertRecommendCallback> {
    private ExpertService expertService;
    public static final int TASK_CODE_GET_RECOMMEND_EXPERT = 1;
    /**
     * Offset of the latest request, read back when the result arrives; offset 0 marks the first
     * page.
     */
    private int offset;

    public ExpertRecommendPresenter(ExpertRecommendCallback viewCallback) {
        super(viewCallback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult result) {
        if (result.getTaskCode() == TASK_CODE_GET_RECOMMEND_EXPERT) {
            onGetRecommendExpertComplete(result);
        }
    }

    public void getRecommendExpert(String filter, int offset) {
        this.offset = offset;
        // The task code is set before the call so that onTaskCompleted can recognise the
        // completion.
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_RECOMMEND_EXPERT));
        expertService.getRecommendExpert(filter, offset, pageSize, dataCallback);
    }

    private void onGetRecommendExpertComplete(DataTaskResult result) {
        List<Expert> experts = result.getResultList(Expert.class);
        // A null list gives hasResult false. For example, offset 0 gives isFirstLoad true and
        // offset 20 gives false.
        viewCallback.onGetRecommendExpertCompleted(experts != null, offset == 0, experts, result.getData().getInt("recommend_not_in_db_count"));
    }

    public interface ExpertRecommendCallback extends ViewBaseInterface {
        void onGetRecommendExpertCompleted(boolean hasResult, boolean isFirstLoad, List<Expert> experts, int recommendNotInDbCount);
    }
}
