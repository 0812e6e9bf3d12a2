/*
 * Loads the client's project list page by page and turns each service result into one callback.
 * That callback carries paging, success, emptiness and two new-request flags. loadProjectList
 * records the offset and asks ProjectService, passing the presenter's dataCallback. The result
 * comes back through onTaskCompleted and is unpacked in loadProjectListComplete.
 */
package com.prirovio.android.expert.module.project.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.model.bean.DataTaskResult;
import com.prirovio.android.capvisionframework.net.ResponseCode;
import com.prirovio.android.capvisionframework.presenter.ViewBaseInterface;
import com.prirovio.android.expert.common.presenter.SimplePresenter;
import com.prirovio.android.expert.module.project.model.bean.Project;
import com.prirovio.android.expert.module.project.model.service.ProjectService;

import java.util.List;

/**
 * 客户端：项目列表界面Presenter
 */
public class ClientProjectListPresenter extends SimplePresenter<ClientProjectListPresenter.ClientProjectListCallback> {

    private ProjectService      projectService = new ProjectService();

    /**
     * Page size sent with every request; fixed at 10 items.
     */
    private int pageSize = 10;
    private int offset;

    public ClientProjectListPresenter(ClientProjectListCallback viewCallback) {
        super(viewCallback);
    }

    @Override
    public void onTaskCompleted(DataTaskResult taskResult) {
        switch (taskResult.getTaskCode()) {
            // loadProjectList sets no task code on the service, and this branch handles code 0.
            case 0:
                //加载项目列表完成
                loadProjectListComplete(taskResult);
                break;
        }
    }

    /**
     * 加载项目列表
     * @param offset 当前页
     */
    public void loadProjectList(int offset) {
        this.offset = offset;
        projectService.loadClientProjectList(offset, pageSize, dataCallback);
    }

    private void loadProjectListComplete(DataTaskResult taskResult) {
        // Without a data bundle nothing can be read, so the view gets a failure with both flags
        // false and a null list.
        if (taskResult.getData() == null) {
            viewCallback.onProjectListLoadComplete(offset == 0, false, false, false, false, null);
            return;
        }
        List<Project> projects = taskResult.getResultList(Project.class);
        JSONObject json = (JSONObject) taskResult.getData().getSerializable("json");

        boolean projectNewRequestNotice = false;
        boolean projectNewRequestShow = false;

        // fastjson's getBooleanValue yields false for a missing key, so an absent flag stays
        // false.
        if (json != null) {
            projectNewRequestNotice = json.getBooleanValue("project_new_request_notice");
            projectNewRequestShow = json.getBooleanValue("project_new_request_show");
        }
        // A non-OK response code reports failure and drops any parsed list and flags. For example,
        // OK with an empty list gives isSuccess true and isEmpty true, while OK with a null list
        // gives isSuccess false and isEmpty false.
        if (taskResult.getResponseCode() == ResponseCode.OK) {
            viewCallback.onProjectListLoadComplete(offset == 0, projects != null, projects != null && projects.size() == 0, projectNewRequestShow, projectNewRequestNotice, projects);
        } else {
            viewCallback.onProjectListLoadComplete(offset == 0, false, false, false, false, null);
        }
    }

    public interface ClientProjectListCallback extends ViewBaseInterface {

        /**
         *  项目列表加载完成调用
         * @param isFirstPage 是否第一页
         * @param isSuccess 是否成功
         * @param isEmpty 列表是否为空
         * @param isNewRequestShow 是否显示新消息
         * @param isNewRequestNotice 是否提示新消息
         * @param projects 项目列表
         */
        void onProjectListLoadComplete(boolean isFirstPage, boolean isSuccess, boolean isEmpty, boolean isNewRequestShow, boolean isNewRequestNotice, List<Project> projects);
    }
}
