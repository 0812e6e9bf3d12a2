/*
 * Declares the HTTP calls behind the project, recommendation and experience-tag screens as a
 * Retrofit interface. Each method names a POST path resolved against the client's base URL, and
 * each @Field parameter becomes one form field under its given key. Results come back wrapped in
 * KSRetrofitCall, typed by the model class the body is read into, while calls typed <?> or Object
 * leave the body shape open. The interface holds no state of its own, so the methods carry no
 * required call order among themselves.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.pay.model.MonthBill;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface ProjectService {

    @POST("api/client/v2/consultant_industry")
    KSRetrofitCall<List<ExpertTabInfo>> getConsultantBarList();

    /**
     * Non-String parameters are turned into text before sending, so an industryId of 12 goes out
     * as industry_id=12.
     */
    @POST("api/client/v2/all_consultant_task")
    KSRetrofitCall<List<ExpertDetailInfo>> getConsultantTask(@Field("industry_id") int industryId);

    @POST("api/client/v2/project_consultant")
    KSRetrofitCall<ExpertPagerDetailInfo> getExpertDetail(@Field("task_id") String taskId);

    /**
     * Project ids are taken as String here while ProjectInfo.getProject_id returns int, so callers
     * convert them, e.g. 42 becomes "42".
     */
    @POST("api/client/v2/project_detail")
    KSRetrofitCall<ProjectDetailSurvey> getprojectDetailSurvey(@Field("project_id") String project_id);

    @POST("api/client/v2/project_team")
    KSRetrofitCall<ProjectTeam> getProjectTeamInfo(@Field("project_id") String project_id);

    /**
     * order_column is passed through unchanged, and this interface does not define which column
     * names it accepts.
     */
    @POST("api/client/v2/project_task")
    KSRetrofitCall<List<ProjectInterView>> getProjectInteviewList(@Field("project_id") String project_id, @Field("order_column") String order_column);

    @POST("api/client/v2/project_client")
    KSRetrofitCall<List<ProjectEmployee>> getProjectJoinInfo(@Field("project_id") String project_id);

    /**
     * rating is a float, so 4.5f goes out as rating=4.5 and a whole value such as 4f goes out as
     * rating=4.0.
     */
    @POST("api/client/v2/project_comment")
    KSRetrofitCall<?> commitProjectComment(@Field("project_id") String project_id, @Field("comment") String comment, @Field("rating") float rating);

    /**
     * The seven fields are sent under the keys given, and consultant_id, task_id, knowledge_score,
     * service_score and comment carry the same names and types as the fields of ProjectInterView.
     */
    @POST("api/client/v2/task_comment")
    KSRetrofitCall<?> commitProjectTaskComment(@Field("status") int status, @Field("consultant_id") int consultantId,
                                               @Field("client_id") int clientId, @Field("task_id") int taskId,
                                               @Field("knowledge_score") float knowledgeScore, @Field("service_score") float serviceScore,
                                               @Field("comment") String comment);

    /**
     * status is a String here although most other status parameters in this interface are int; the
     * reply pairs a ProjectInfo list with a rating_count.
     */
    @POST("api/client/v2/project_list")
    KSRetrofitCall<ProjectStatusPagerInfo> getProjectCompletedList(@Field("status") String status);

    @POST("api/common/userinfo/feedback")
    KSRetrofitCall<Object> commitFeedback(@Field("text") String text, @Field("phone") String phone);

    @POST("api/consultant/v2/become_volunteer")
    KSRetrofitCall<?> commitVolunteer(@Field("status") String status);

    /**
     * The body is typed Object, so no field of the reply is mapped onto a model class.
     */
    @POST("api/client/v2/project_task/remove")
    KSRetrofitCall<Object> updateRecommendStatus(@Field("task_id") int taskId, @Field("status") int status);

    /**
     * 校验手机号
     */
    @POST("api/consultant/v2/check_user_mobile")
    KSRetrofitCall<CheckMobileMsg> check_user_mobile(@Field("user_mobile") String telNumber);

    /**
     * Takes no arguments, so the request carries no form fields.
     */
    @POST("api/industry/new/list")
    KSRetrofitCall<ExperiencePagerMasterInfo> getExperienceParentTag();

    /**
     * topicId goes out under the key category_id, so the parameter name and the key on the request
     * differ.
     */
    @POST("api/industry/new/sub_list")
    KSRetrofitCall<ExperiencePagerSlaveInfo> getExperienceChildTag(@Field("category_id") String topicId);

    /**
     * exp_labels is a single String, so a caller holding several labels must join them into one
     * value before the call.
     */
    @POST("api/consultant/exp_labels/new_put")
    KSRetrofitCall<?> commitExperienceLabels(@Field("exp_labels") String exp_labels);

    @POST("api/consultant/exp_labels")
    KSRetrofitCall<List<Industry>> getExperienceLabels();

    @POST("api/consultant/v2/consultant_task")
    KSRetrofitCall<ConsultantPageData> getExpertConsultantTask(@Field("status") int status);

    /**
     * Shares the pub_list/v3 path with loadIndustryRecommendListV3. This one sends type and
     * keyword, that one sends type, industry_ids, page and size, and both read the reply as
     * IndustryRecommendPageInfo.
     */
    @POST("api/consultant/v2/pub_list/v3")
    KSRetrofitCall<IndustryRecommendPageInfo> searchRecommendList(@Field("type") int type, @Field("keyword") String keyword);

    /**
     * 填写 个人信息
     *
     * @param user_name     用户姓名
     * @param user_mobile   手机号
     * @param user_company  公司
     * @param user_position 职位
     * @param pub_id        需求id
     */
    @POST("api/consultant/v2/save_recommend")
    KSRetrofitCall<RecommendReturnData> saveRecommend(@Field("user_name") String user_name,
                                                      @Field("user_mobile") String user_mobile,
                                                      @Field("user_company") String user_company,
                                                      @Field("user_position") String user_position,
                                                      @Field("user_background") String user_background,
                                                      @Field("is_anonymous") int annoy,
                                                      @Field("pub_id") int pub_id,
                                                      @Field("user_pictures") String user_pictures,
                                                      @Field("is_top_speed") int isSpeed);

    @POST("api/consultant/v2/self_resource_recommend")
    KSRetrofitCall<?> commitMyResource(@Field("pub_id") int pub_id);

    @POST("api/consultant/v2/check_before_recommend")
    KSRetrofitCall<?> checkRecommendPermission(@Field("pub_id") int pub_id);

    /**
     * 自荐
     */
    @POST("api/consultant/v2/self_recommend")
    KSRetrofitCall<RecommendReturnData> recommendMyself(@Field("self_desc") String self_desc,
                                                        @Field("pub_id") int pub_id);

    /**
     * 自我介绍
     */
    @POST("api/common/userinfo/self_desc")
    KSRetrofitCall<SelfIntroduction> getSelfDesc();

    /**
     * 我的推荐列表
     */
    @POST("api/consultant/v2/my_recommend")
    KSRetrofitCall<List<RecommendExpertInfo>> getMyRecommendList(@Field("offset") int offset, @Field("count") int count);

    /**
     * 触发提成info
     */
    @POST("api/consultant/v2/my_recommend/monthly_data")
    KSRetrofitCall<MyRecommendInfo> getMyRecommendInfo(@Field("month") String month);

    /**
     * 月份
     */
    @POST("api/consultant/v2/my_recommend/month_menu")
    KSRetrofitCall<List<MonthBill>> loadMyRecommendDateInfo();

    /**
     * 提成详情
     */
    @POST("api/consultant/v2/my_recommend/detail")
    KSRetrofitCall<List<MyRecommendDetail>> loadDetailList(@Field("detail_type") String detail_type, @Field("month") String month);

    /**
     * 推荐规则详情
     */
    @POST("api/consultant/v2/recommend_detail")
    KSRetrofitCall<String> getRecommendRulesDetail();

    /**
     * 推荐规则详情（访客）
     */
    @POST("api/visitor/reward_content")
    KSRetrofitCall<String> getRecommendRulesDetailAsVisitor();

    /**
     * 分页加载行业推荐列表
     */
    @POST("api/consultant/v2/pub_list/v3")
    KSRetrofitCall<IndustryRecommendPageInfo> loadIndustryRecommendListV3(@Field("type") int type,
                                                                          @Field("industry_ids") String industry_id,
                                                                          @Field("page") int page,
                                                                          @Field("size") int size);

    /**
     * The pub_list/v2 form of the listing call sends the same type and industry_ids keys as
     * loadIndustryRecommendListV3 but no page or size, and its parameter named industry_id still
     * goes out under industry_ids.
     */
    @POST("api/consultant/v2/pub_list/v2")
    KSRetrofitCall<IndustryRecommendPageInfo> loadIndustryRecommendList(@Field("type") int type, @Field("industry_ids") String industry_id);

    /**
     * 项目访谈列表
     */
    @POST("api/client/v2/project_task/v2")
    KSRetrofitCall<InterviewDataInfo> loadProjectInterviewListV2(@Field("project_id") String project_id);

    /**
     * 保存阅读记录
     */
    @POST("api/data/stat/save_read_record")
    KSRetrofitCall<?> saveReadRecord(@Field("type") int type, @Field("object_ids") String object_ids);

    /**
     * 反馈
     */
    @POST("api/callback/email/feedback_email")
    KSRetrofitCall<Object> sendFeedback(@Field("status") int status,
                                   @Field("project_id") String project_id,
                                   @Field("consultant_id") String consultant_id,
                                   @Field("task_id") String task_id,
                                   @Field("content") String content);
}
