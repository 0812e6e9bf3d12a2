/*
 * Loads pages of hot experts and hot industries and passes them to the home page view.
 * loadHotExpert records the offset, tags the request with TASK_CODE_LOAD_HOT_EXPERT and asks
 * ExpertService for pageSize items. onTaskCompleted routes that code to loadHotExpertComplete,
 * which reads both lists from the result.
 */
package com.prirovio.android.expert.common.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.module.expert.model.bean.Expert;
import com.prirovio.android.expert.module.expert.model.bean.HotIndustry;
import com.prirovio.android.expert.module.expert.model.service.ExpertService;

import java.util.ArrayList;
import java.util.List;

public class ClientHomePagePresenter extends SimplePresenter<ClientHomePagePresenter.IClientHomePageFragment> {

    private ExpertService expertService;

    public static final int TASK_CODE_LOAD_HOT_EXPERT = 1;

    private int pageSize = 20;
    /**
     * The last requested offset. It is read again when the result arrives, to tell the view
     * whether this is the first page.
     */
    private int offset = 0;

    public ClientHomePagePresenter(ClientHomePagePresenter.IClientHomePageFragment callback) {
        super(callback);
        expertService = new ExpertService(dataCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_LOAD_HOT_EXPERT:
                loadHotExpertComplete(taskResult);
                break;
        }
    }

    private void loadHotExpertComplete(DataTaskResult taskResult) {
        ArrayList<Expert> result = taskResult.getResultList(Expert.class);
        ArrayList<HotIndustry> hotIndustryArrayList = taskResult.getResultList(HotIndustry.class);
        // Success means the expert list is non-null. Example: loadHotExpert(0) gives isFirstPage
        // true, and loadHotExpert(20) gives false. If a second load starts before the first
        // returns, both results use the newer offset.
        viewCallback.onExpertLoadComplete(result != null, offset == 0, result, hotIndustryArrayList);
    }

    public void loadHotExpert(int offset) {
        this.offset = offset;
        expertService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_HOT_EXPERT));
        expertService.loadHotExperts(offset, pageSize);
    }

    public interface IClientHomePageFragment extends ViewBaseInterface {
        void onExpertLoadComplete(boolean isSuccess, boolean isFirstPage, List<Expert> expertList, List<HotIndustry> industryList);
    }
}
