/*
 * Loads the opportunity list and its filter labels, and hands each result to ChancesCallback.
 * Labels go through ProjectService, which reports back to onTaskCompleted under
 * TASK_CODE_GET_CHANCE_LABELS. The list is fetched through the IProjectService client from
 * KSRetrofit and delivered straight from its success handler. The offset field keeps the last
 * requested offset so that a completion can be flagged as the first page.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.model.service.IProjectService;
import com.prirovio.android.expert.module.project.model.service.ProjectService;
import com.prirovio.android.expert.retrofit.KSRetrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机Presenter
 */
public class ChancesPresenter extends SimplePresenter<ChancesPresenter.ChancesCallback> {
    /**
     * Field initializers run after the SimplePresenter constructor returns, so dataCallback here
     * is whatever the superclass has set up by then.
     */
    private ProjectService    projectService = new ProjectService(dataCallback);
    private IProjectService   iProjectService = KSRetrofit.create(IProjectService.class);

    public static final int TASK_CODE_LOAD_CHANCES = 1;  //加载商机列表
    public static final int TASK_CODE_GET_CHANCE_LABELS = 2; //获取商机筛选条件

    /**
     * Last offset passed to loadChances; the TASK_CODE_LOAD_CHANCES branch reads it to decide
     * isFirstPage.
     */
    private int offset;

    public ChancesPresenter(ChancesCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_LOAD_CHANCES:
                ArrayList<Recruitment> chances = taskResult.getResultList(Recruitment.class);
                // Success means a list could be read from the result, even an empty one; on
                // failure the list passed on is null.
                viewCallback.onLoadChanceCompleted(chances != null, offset == 0, chances);
                break;
            case TASK_CODE_GET_CHANCE_LABELS:
                ArrayList<RecruitmentLabel> labels = taskResult.getResultList(RecruitmentLabel.class);
                viewCallback.onGetChanceLabelsCompleted(labels != null, labels);
                break;
        }
    }

    /**
     * 获取商机列表
     * @param offset 偏移量
     */
    public void loadChances(String sortby, int offset) {
        // Kept for onTaskCompleted, while the success lambda below uses the parameter itself.
        // Integer division maps offset 25 to page 25 / 10 + 1 = 3, the same page as offset 20.
        this.offset = offset;
        // This request asks for the page of 10 items that starts at offset, counting pages from 1;
        // the sortby argument is not sent. Its success handler reports the result as the first
        // page when offset is 0.
        iProjectService.getChanceList(offset / 10 + 1, 10)
        .exec()
        .onSucceed(chanceList -> viewCallback.onLoadChanceCompleted(true, offset == 0, chanceList.getList()));
    }

    public void getChanceLabels() {
        // The task code is set before the call so that onTaskCompleted's switch can route the
        // labels to onGetChanceLabelsCompleted.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_GET_CHANCE_LABELS));
        projectService.getChanceLabels();
    }




    public interface ChancesCallback extends ViewBaseInterface {
        void onLoadChanceCompleted(boolean success, boolean isFirstPage, List<Recruitment> recruitmentList);

        void onGetChanceLabelsCompleted(boolean success, List<RecruitmentLabel> recruitmentLabelList);

    }
}
