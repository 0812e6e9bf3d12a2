/*
 * Loads new requests page by page and reports each page to NewRequestCallback. loadNewRequests
 * stores the offset, tags the ProjectService request with TASK_CODE_LOAD_NEW_REQUEST and sends the
 * offset with the inherited pageSize. onTaskCompleted then parses the NewRequest list and flags
 * the first page from the stored offset.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.NewRequest;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.ArrayList;
import java.util.List;

/**
 * 新请求presenter
 */
public class NewRequestPresenter extends SimplePresenter<NewRequestPresenter.NewRequestCallback> {
    public static final int TASK_CODE_LOAD_NEW_REQUEST = 1;     //加载新请求

    private ProjectService projectService = new ProjectService(dataCallback);

    /**
     * Starts at 0, so a result seen before any load is treated as the first page.
     */
    private int offset = 0;

    public NewRequestPresenter(NewRequestCallback viewCallback) {
        super(viewCallback);
    }

    /**
     * 加载新消息
     * @param offset 当前页
     */
    public void loadNewRequests(int offset) {
        this.offset = offset;
        projectService.withBuilder(BaseService.TaskBuilder.newInstance().setTaskCode(TASK_CODE_LOAD_NEW_REQUEST));
        projectService.loadNewRequest(offset, pageSize);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            case TASK_CODE_LOAD_NEW_REQUEST:
                //加载新消息的回调
                ArrayList<NewRequest> newRequests = taskResult.getResultList(NewRequest.class);
                // Success means a list was parsed, even an empty one; failure passes null. Every
                // reply reads the offset of the latest call, so overlapping loads all see the same
                // value.
                viewCallback.onNewRequestLoaded(newRequests != null, offset == 0, newRequests);
                break;
        }
    }

    public interface NewRequestCallback extends ViewBaseInterface {


        /**
         * 新消息加载完的回调
         * @param isSuccess 是否加载成功
         * @param isFirstPage 是否第一页（刷新）
         * @param newMessages 加载的消息列表
         */
        void onNewRequestLoaded(boolean isSuccess, boolean isFirstPage, List<NewRequest> newMessages);
    }
}
