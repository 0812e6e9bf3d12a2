/*
 * Maps each numeric service code used by ProjectService to a Source holding the HTTP endpoint path
 * and, for the read calls, the parser that turns the response into beans. getHttpSource builds a
 * fresh Source on every call, so changing a returned object does not affect later lookups. The
 * database and file variants return null, so only HTTP lookups yield a Source from this factory.
 */
package com.prirovio.android.expert.module.project.model.source;

import com.prirovio.android.capvisionframework.model.parser.SimpleObjectListParser;
import com.prirovio.android.capvisionframework.model.parser.SimpleObjectParser;
import com.prirovio.android.capvisionframework.model.source.BaseSourceFactory;
import com.prirovio.android.capvisionframework.model.source.Source;
import com.prirovio.android.expert.module.project.model.bean.NewRequest;
import com.prirovio.android.expert.module.project.model.bean.Project;
import com.prirovio.android.expert.module.project.model.bean.ProjectTask;
import com.prirovio.android.expert.module.project.model.bean.Recruitment;
import com.prirovio.android.expert.module.project.model.bean.RecruitmentLabel;
import com.prirovio.android.expert.module.project.model.parser.CompletedTaskParser;
import com.prirovio.android.expert.module.project.model.parser.ProjectProgressNoticeParser;
import com.prirovio.android.expert.module.project.model.parser.ProjectProgressParser;
import com.prirovio.android.expert.module.project.model.parser.ProjectTaskListParser;
import com.prirovio.android.expert.module.project.presenter.ContactInfoParser;

/**
 * ProjectSourceFactory 项目数据资源工厂
 */
public class ProjectSourceFactory extends BaseSourceFactory {

    /**
     * Codes 0 to 18 are consecutive, and each appears as one case label in getHttpSource. A new
     * code needs a value not already used here, since Java rejects duplicate case labels, plus its
     * own case below.
     */
    public static final int SERVICE_CODE_CHECK_HOMEPAGE_NOTICE = 0;
    public static final int SERVICE_CODE_LOAD_CLIENT_PROJECT_LIST = 1;
    public static final int SERVICE_CODE_LOAD_PROJECT_PROGRESS = 2;
    public static final int SERVICE_CODE_LOAD_PROJECT_PROGRESS_NOTICE = 3;
    public static final int SERVICE_CODE_GET_COMPLETED_TASK = 4;
    public static final int SERVICE_CODE_LOAD_CONTACT_INFO = 5;
    public static final int SERVICE_CODE_LOAD_EXPERT_PROJECT_LIST = 6;
    public static final int SERVICE_CODE_LOAD_EXPERT_TASK_CONTACT_INFO = 7;
    public static final int SERVICE_CODE_GET_EXPERT_TASK_DETAIL = 8;
    public static final int SERVICE_CODE_LOAD_EXPERT_HOT_PROJECT_RECRUITMENT = 9;
    public static final int SERVICE_CODE_GET_CHANCE_LABELS = 10;
    public static final int SERVICE_CODE_LOAD_CHANCES = 11;
    public static final int SERVICE_CODE_GET_RECRUITMENT_DETAIL = 12;
    public static final int SERVICE_CODE_RECOMMEND_EXPERTS_ANONYMOUS = 13;
    public static final int SERVICE_CODE_APPLY_FOR_TASK = 14;
    public static final int SERVICE_CODE_ACCEPT_TASK = 15;
    public static final int SERVICE_CODE_REJECT_TASK = 16;
    public static final int SERVICE_CODE_SEARCH_PROJECT_RECRUITMENT = 17;
    public static final int SERVICE_CODE_NEW_REQUEST = 18;

    @Override
    protected Source getHttpSource(int serviceCode) {
        Source source = new Source();
        // A code that matches no case falls through the switch. The Source is then returned with
        // no destination or parser set by this method.
        switch (serviceCode) {
            case SERVICE_CODE_CHECK_HOMEPAGE_NOTICE://主页公告
                source.setSourceDst("api/client/homepagenotice");
                // The parser is explicitly set to null, so this factory supplies no bean parser
                // for the homepage notice.
                source.setParser(null);
                break;
            case SERVICE_CODE_LOAD_CLIENT_PROJECT_LIST://加载客户项目列表
                source.setSourceDst("api/project/client/project_list");
                // This list parser is given a name string along with the bean class, as are those
                // for codes 9 and 18. Codes 10, 11 and 17 use the one-argument form without a
                // name.
                source.setParser(new SimpleObjectListParser(Project.class, "project_list"));
                break;
            case SERVICE_CODE_LOAD_PROJECT_PROGRESS://加载项目进度
                source.setSourceDst("api/client/projectprogress");
                source.setParser(new ProjectProgressParser());
                break;
            case SERVICE_CODE_LOAD_PROJECT_PROGRESS_NOTICE://项目进度通告
                source.setSourceDst("api/client/projectprogressnotice");
                source.setParser(new ProjectProgressNoticeParser());
                break;
            case SERVICE_CODE_GET_COMPLETED_TASK://获取已完成项目任务
                source.setSourceDst("api/client/project/completedtasks");
                source.setParser(new CompletedTaskParser());
                break;
            case SERVICE_CODE_LOAD_CONTACT_INFO://加载联系人列表
                source.setSourceDst("api/client/project/getcontactinfo");
                // ContactInfoParser comes from the presenter package, while the other custom
                // parsers here come from the model parser package.
                source.setParser(new ContactInfoParser());
                break;
            case SERVICE_CODE_LOAD_EXPERT_PROJECT_LIST://加载进行中项目列表
                source.setSourceDst("api/consultant/tasksstate");
                source.setParser(new ProjectTaskListParser());
                break;
            case SERVICE_CODE_LOAD_EXPERT_TASK_CONTACT_INFO://加载进行中项目联系人
                source.setSourceDst("api/consultant/taskstate/gettaskcontactinfo");
                // Codes 7 and 8 both read a single ProjectTask, each from a different path.
                source.setParser(new SimpleObjectParser(ProjectTask.class));
                break;
            case SERVICE_CODE_GET_EXPERT_TASK_DETAIL://专家任务详情
                source.setSourceDst("api/consultant/taskstate/gettaskdetail");
                source.setParser(new SimpleObjectParser(ProjectTask.class));
                break;
            case SERVICE_CODE_LOAD_EXPERT_HOT_PROJECT_RECRUITMENT://加载热门项目招聘
                // The same path as IProjectService.getExpertHomePage, but read here as a
                // Recruitment list named "project" rather than as an ExpertHomePageBean.
                source.setSourceDst("api/consultant/homepage");
                source.setParser(new SimpleObjectListParser(Recruitment.class, "project"));
                break;
            case SERVICE_CODE_GET_CHANCE_LABELS://加载项目经验标签列表
                source.setSourceDst("api/common/chancelabels");
                source.setParser(new SimpleObjectListParser(RecruitmentLabel.class));
                break;
            case SERVICE_CODE_LOAD_CHANCES://加载同行业的经验项目列表
                source.setSourceDst("api/common/chance");
                source.setParser(new SimpleObjectListParser(Recruitment.class));
                break;
            case SERVICE_CODE_GET_RECRUITMENT_DETAIL://经验招聘详情
                // The same path as IProjectService.getRecruitmentDetail, read here into one
                // Recruitment.
                source.setSourceDst("api/consultant/getprojectdetail");
                source.setParser(new SimpleObjectParser(Recruitment.class));
                break;
            // Codes 13 to 16 are submissions. They set only a destination and never call
            // setParser, so the parser stays at whatever a new Source starts with.
            case SERVICE_CODE_RECOMMEND_EXPERTS_ANONYMOUS://匿名推荐专家
                source.setSourceDst("api/consultant/anonymousinvitesubmit");
                break;
            case SERVICE_CODE_APPLY_FOR_TASK://申请项目进行
                source.setSourceDst("api/consultant/applyfortasksubmit");
                break;
            case SERVICE_CODE_ACCEPT_TASK://接受任务
                source.setSourceDst("api/consultant/taskstate/accepttasksubmit");
                break;
            case SERVICE_CODE_REJECT_TASK://拒绝任务
                source.setSourceDst("api/consultant/taskstate/rejecttasksubmit");
                break;
            case SERVICE_CODE_SEARCH_PROJECT_RECRUITMENT://搜索项目招聘
                source.setSourceDst("api/search/project");
                source.setParser(new SimpleObjectListParser(Recruitment.class));
                break;
            case SERVICE_CODE_NEW_REQUEST: // 请求协助列表
                source.setSourceDst("api/project/client/new_request_list");
                source.setParser(new SimpleObjectListParser(NewRequest.class, "request_list"));
                break;
        }
        return source;
    }

    @Override
    protected Source getDatabaseSource(int serviceCode) {
        return null;
    }

    @Override
    protected Source getFileSource(int serviceCode) {
        return null;
    }
}
