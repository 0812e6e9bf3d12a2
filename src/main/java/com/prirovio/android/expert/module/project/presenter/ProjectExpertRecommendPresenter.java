/*
 * Recommends experts to a client after checking that every entry is complete.
 * recommendExpertsAnonymous validates the list, tags the ProjectService request with
 * TASK_CODE_RECOMMEND_EXPERTS_ANONYMOUS and sends the whole list. onTaskCompleted then reports to
 * ProjectExpertRecommendCallback whether the answer was OK.
 */
package com.prirovio.android.expert.module.project.presenter;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.ExpertRecommendBlank;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.List;

/**
 * 向客户端推荐专家的Presenter
 */
public class ProjectExpertRecommendPresenter extends SimplePresenter<ProjectExpertRecommendPresenter.ProjectExpertRecommendCallback> {

    private ProjectService projectService = new ProjectService(dataCallback);

    /**
     * Private, so only this presenter issues or matches this code.
     */
    private static final int TASK_CODE_RECOMMEND_EXPERTS_ANONYMOUS = 1;

    public ProjectExpertRecommendPresenter(ProjectExpertRecommendCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_RECOMMEND_EXPERTS_ANONYMOUS:
                viewCallback.onRecommendExpertsCompleted(taskResult.getResponseCode() == ResponseCode.OK);
                break;
        }
    }

    /**
     * 推荐专家
     *
     * @param inviteList 推荐实体
     */
    public void recommendExpertsAnonymous(List<ExpertRecommendBlank> inviteList) {
        // inviteList must not be null, since the loop dereferences it. Checking stops at the first
        // entry with an empty reason, name, contact way or contact type, which shows a toast and
        // sends nothing. An empty list passes the check and is sent.
        for (ExpertRecommendBlank expertRecommendBlank : inviteList) {
            if (TextUtils.isEmpty(expertRecommendBlank.getReason()) ||
                    TextUtils.isEmpty(expertRecommendBlank.getInvite_name()) ||
                    TextUtils.isEmpty(expertRecommendBlank.getContact_way()) ||
                    TextUtils.isEmpty(expertRecommendBlank.getContact_type())) {
                viewCallback.showToast("请填写完整信息");
                return;
            }
        }

        // All entries go out in one call, so the single OK or failure applies to the whole batch.
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_RECOMMEND_EXPERTS_ANONYMOUS));
        projectService.recommendExpertsAnonymous(inviteList);
    }

    public interface ProjectExpertRecommendCallback extends ViewBaseInterface {

        void onRecommendExpertsCompleted(boolean success);
    }
}
