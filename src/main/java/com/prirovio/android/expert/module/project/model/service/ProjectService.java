/*
 * Builds and submits project-module requests through the task machinery inherited from KsService.
 * Each public method asks getDataTask for a BaseDataTask keyed by one ProjectSourceFactory code,
 * adds its arguments as name/value pairs, optionally attaches a callback, and hands the task to
 * query. getSource answers a type and service code by delegating to the factory kept in
 * sourceFactory, which supplies the endpoint path and response parser. The inherited callback
 * field is shared state: the one-argument constructor sets it, and checkHomePageNotice and
 * getChanceLabels attach it. The list and detail loaders take a callback per call, and the
 * remaining methods attach none.
 */
package com.prirovio.android.expert.module.project.model.service;

import com.prirovio.android.capvisionframework.model.IBaseDataCallback;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.expert.common.model.service.KsService;
import com.prirovio.android.expert.module.project.model.bean.ExpertRecommendBlank;
import com.prirovio.android.expert.module.project.model.source.ProjectSourceFactory;

import java.util.List;

public class ProjectService extends KsService {

    /**
     * One factory per service instance, and getSource passes every lookup to it. Any code given to
     * getDataTask must therefore be one that ProjectSourceFactory handles.
     */
    private BaseSourceFactory sourceFactory = new ProjectSourceFactory();

    /**
     * Leaves the inherited callback as the parent sets it. checkHomePageNotice and getChanceLabels
     * then attach whatever that field holds.
     */
    public ProjectService(){
        super();
    }

    /**
     * Stores the callback used only by checkHomePageNotice and getChanceLabels. Methods that take
     * their own callback argument shadow this field and ignore it.
     */
    public ProjectService(IBaseDataCallback callback) {
        this.callback = callback;
    }

    /**
     * The type argument is passed through unchanged. ProjectSourceFactory returns null from its
     * database and file variants and builds a Source only for HTTP.
     */
    @Override
    public Source getSource(int type, int serviceCode) {
        return sourceFactory.getSource(type, serviceCode);
    }

    /**
     * 获得主页公告
     */
    public void checkHomePageNotice(){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_CHECK_HOMEPAGE_NOTICE);
        task.setCallback(callback);
        query(task);
    }


    /**
     * 加载客户项目列表
     * */
    public void loadClientProjectList(int offset, int pagesize, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_CLIENT_PROJECT_LIST);
        // Numbers are converted to strings before being added. For example, offset 20 and pagesize
        // 10 become "20" and "10". Code 1 maps in the factory to api/project/client/project_list,
        // parsed as a Project list.
        task.addNameValue("offset", offset + "");
        task.addNameValue("pagesize", pagesize + "");
        task.setCallback(callback);
        query(task);
    }

    /**
     * 加载项目进度
     * */
    public void loadProjectProgress(String project_id, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_PROJECT_PROGRESS);
        task.addNameValue("project_id", project_id);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 加载项目进度通告
     * */
    public void loadProjectProgressNotice(String project_id, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_PROJECT_PROGRESS_NOTICE);
        task.addNameValue("project_id", project_id);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取已结束项目的任务数据
     * */
    public void getCompletedTask(String project_id, int offset, int pagesize, IBaseDataCallback callback){
        // Same conversion as the other paged loaders: the id is added as given, and offset and
        // pagesize become strings. Code 4 maps to api/client/project/completedtasks with
        // CompletedTaskParser.
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_GET_COMPLETED_TASK);
        task.addNameValue("project_id",project_id);
        task.addNameValue("offset",offset + "");
        task.addNameValue("pagesize",pagesize + "");
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取通讯录信息
     * */
    public void loadContactInfo(String task_id, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_CONTACT_INFO);
        task.addNameValue("task_id",task_id);
        task.setCallback(callback);
        query(task);
    }



    /**
     * 加载专家进行中项目列表
     * */
    public void loadExpertProjectTaskList(int offset, int pagesize, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_EXPERT_PROJECT_LIST);
        task.addNameValue("offset", offset + "");
        task.addNameValue("pagesize", pagesize + "");
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取专家任务的联系人信息
     * */
    public void loadExpertTaskContactInfo(String task_id, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_EXPERT_TASK_CONTACT_INFO);
        task.addNameValue("task_id", task_id);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取专家任务详情
     * */
    public void getExpertTaskDetail(String task_id, IBaseDataCallback callback){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_GET_EXPERT_TASK_DETAIL);
        task.addNameValue("task_id", task_id);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取专家的热门项目招聘列表
     * */
    public void loadExpertHotProjectRecruitment(int offset, int pagesize, IBaseDataCallback callback){
        // Code 9 resolves to api/consultant/homepage, the same path
        // IProjectService.getExpertHomePage declares. Here the result is parsed as a Recruitment
        // list.
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_EXPERT_HOT_PROJECT_RECRUITMENT);
        task.addNameValue("offset", offset + "");
        task.addNameValue("pagesize", pagesize + "");
        task.setCallback(callback);
        query(task);
    }

    /**
     * 获取项目经验标签库
     * */
    public void getChanceLabels(){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_GET_CHANCE_LABELS);
        task.setCallback(callback);
        query(task);
    }

    /**
     * 加载表述相同行业经验项目招聘的列表
     * */
    public void loadChances(String industry_id, int offset, int pagesize){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_LOAD_CHANCES);
        task.addNameValue("industry_id", industry_id);
        task.addNameValue("offset", offset + "");
        task.addNameValue("pagesize", pagesize + "");
        query(task);
    }

    /**
     * 根据项目id获取招聘详情
     * @param projpub_id
     * */
    public void getRecruitmentDetail(String projpub_id){
        // Code 12 points at api/consultant/getprojectdetail, the same path
        // IProjectService.getRecruitmentDetail posts to. Both routes reach that endpoint, each
        // through a different client stack.
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_GET_RECRUITMENT_DETAIL);
        task.addNameValue("projpub_id", projpub_id);
        query(task);
    }

    /**
     * 匿名推荐项目化专家
     * @param blanks
     */
    public void recommendExpertsAnonymous(List<ExpertRecommendBlank> blanks){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_RECOMMEND_EXPERTS_ANONYMOUS);
        // The whole list goes in as one value under "data" rather than as one pair per blank.
        task.addNameValue("data", blanks);
        query(task);
    }

    /**
     * 申请进行此项目
     * @param projpub_id 项目招聘公告nid
     * @param reason 申请理由
     * @param communication_notes 项目沟通方式
     * */
    public void applyForTask(String projpub_id, String reason, String communication_notes){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_APPLY_FOR_TASK);
        task.addNameValue("projpub_id", projpub_id);
        task.addNameValue("reason", reason);
        task.addNameValue("communication_notes", communication_notes);
        query(task);
    }

    /**
     * 接受任务
     * @param task_id 任务nid
     * @param communication_type 通信方式
     * @param expected_time 预计撑起时间
     * */
    public void acceptTask(String task_id, String communication_type, String expected_time){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_ACCEPT_TASK);
        task.addNameValue("task_id", task_id);
        task.addNameValue("communication_type", communication_type);
        task.addNameValue("expected_time", expected_time);
        query(task);
    }

    /**
     * 拒绝任务
     * */
    public void rejectTask(String task_id, String reason, String note){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_REJECT_TASK);
        task.addNameValue("task_id", task_id);
        task.addNameValue("reason", reason);
        task.addNameValue("note", note);
        query(task);
    }

    /**
     * 搜索项目招聘
     * */
    public void searchProjectRecruitmentByQuery(String query, int offset, int pagesize){
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_SEARCH_PROJECT_RECRUITMENT);
        task.addNameValue("query", query);
        // Here offset and pagesize are added as int values, not converted to strings as in the
        // earlier loaders. addNameValue accepts non-string values here, just as it accepts the
        // list in recommendExpertsAnonymous.
        task.addNameValue("offset", offset);
        task.addNameValue("pagesize", pagesize);
        query(task);
    }



    /**
     * 请求协助列表
     * @param offset
     * @param pagesize
     */
    public void loadNewRequest(int offset, int pagesize) {
        // Code 18 maps to api/project/client/new_request_list, parsed into a NewRequest list.
        // Offset and pagesize are passed as ints, as in searchProjectRecruitmentByQuery.
        BaseDataTask task = getDataTask(ProjectSourceFactory.SERVICE_CODE_NEW_REQUEST);
        task.addNameValue("offset", offset);
        task.addNameValue("pagesize", pagesize);
        query(task);
    }


}
