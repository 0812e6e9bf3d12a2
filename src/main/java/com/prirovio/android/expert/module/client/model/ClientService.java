/*
 * Declares the app's HTTP POST endpoints for topics, conferences, research and content as a
 * Retrofit interface. Each method maps its Java arguments onto named form fields and returns a
 * KSRetrofitCall typed to the bean the response is read into. Several methods share one path and
 * differ only in the fields they send, a filtered browse versus a keyword search, so only the set
 * of fields tells those calls apart. Lists are paged by page and size, and the agg_counts paths
 * send at most two fields.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.expert.module.infomation.bean.TopicLimit;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;
import com.prirovio.android.expert.retrofit.annotation.Cache;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface ClientService {

    @POST("api/cp-app/app/topic/one")
    KSRetrofitCall<TopicNewDetail> loadTopicDetail(@Field("id") int topicId);

    @POST("api/cp-app/app/topic/agg_counts")
    KSRetrofitCall<TopicLimit> loadTopicLimit();

    @POST("api/cp-app/app/topic/hot/contact/apply")
    KSRetrofitCall<TopicHotContact> purchaseHot(@Field("topic_id") int topic_id, @Field("status") String status);

    /**
     * The wildcard leaves the response body type unbound, as for every KSRetrofitCall<?> here, so
     * callers get no typed payload from it.
     */
    @POST("api/cp-app/app/topic/contact/send_topic_mom_mail")
    KSRetrofitCall<?> sendHot2Email(@Field("topic_id") int topic_id);

    @POST("api/cp-app/app/conference/send_mom_mail")
    KSRetrofitCall<?> bindConferenceEmailV2(@Field("conference_id") int conference_id);

    /**
     * The argument is named conference_id but goes out as conference_publish_id, the same form
     * field applyConferenceRecordV2 sends.
     */
    @POST("api/cp-app/app/conference/one_mom")
    KSRetrofitCall<ConferenceDetail> loadConferenceRecordV2(@Field("conference_publish_id") int conference_id);

    @POST("api/cp-app/app/topic//contact/check_topic_mom_send")
    KSRetrofitCall<ConferencePermissionInfo> checkSendEmailPermission(@Field("topic_id") int topic_id);

    @POST("api/cp-app/app/conferences/contact/check_mom_send")
    KSRetrofitCall<ConferencePermissionInfo> checkHasDownloadPermission(@Field("conference_id") int conference_id);

    @POST("api/cp-app/app/conferences/contact/user_mom_mail")
    KSRetrofitCall<ConferenceEmail> queryLastEmail();

    @POST("api/cp-app/app/conference/contact/apply")
    KSRetrofitCall<TaskDetail> applyConferenceRecordV2(@Field("conference_publish_id") int conference_publish_id,
                                                       @Field("status") String status,
                                                       @Field("origin") String origin,
                                                       @Field("pay_type") String pay_type);

    /**
     * The argument named status is sent as form field comment, not status, matching the comment
     * field that commitResearchApply sends.
     */
    @POST("api/cp-app/app/topic/contact/apply")
    KSRetrofitCall<TaskDetail> queryInterviewNeed(@Field("topic_id") int topic_id, @Field("comment") String status);

    @POST("api/cp-app/app/topic/interaction/list_question")
    KSRetrofitCall<TopicAskListData> loadQuestionInfo(@Field("topic_id") int topic_id);

    @POST("api/cp-app/app/topic/interaction/save_question")
    KSRetrofitCall<?> commitQuestion(@Field("topic_id") int topic_id,
                                                  @Field("consultant_id") int consultant_id,
                                                  @Field("question_content") String question_content);

    @POST("api/cp-app/app/research/one")
    KSRetrofitCall<ResearchDetail> loadResearch(@Field("id") int research_id);

    /**
     * Sends its argument as form field id to a topic path, whatever the parameter name research_id
     * suggests.
     */
    @POST("api/cp-app/app/topic/one_summary_notes")
    KSRetrofitCall<HotContent> loadHotContent(@Field("id") int research_id);

    @Cache
    @POST("api/cp-app/app/contents/list_all")
    KSRetrofitCall<IndustryModelListData> loadAllIndustry(@Field("page") int page, @Field("size") int size);

    @POST("api/cp-app/app/contents/list_all")
    KSRetrofitCall<IndustryModelListData> searchAllIndustry(@Field("keyword") String keyword,
                                                            @Field("page") int page,
                                                            @Field("size") int size);

    @Cache
    @POST("api/cp-app/app/contents/list_mine")
    KSRetrofitCall<IndustryModelListData> loadMyIndustry(@Field("page") int page, @Field("size") int size);

    @Cache
    @POST("api/cp-app/app/contents/list_my_research")
    KSRetrofitCall<IndustryModelListData> loadMyIndustryV2(@Field("page") int page, @Field("size") int size);


    @POST("api/cp-app/app/contents/like")
    KSRetrofitCall<?> updateLikeStatus(@Field("resource_id") int resource_id, @Field("resource_type") String resource_type);

    @POST("api/cp-app/app/contents/like_undo")
    KSRetrofitCall<?> updateUnLikeStatus(@Field("resource_id") int resource_id, @Field("resource_type") String resource_type);

    /**
     * Unlike applyConferenceRecordV2, this posts to conferences/contact/apply and sends only
     * conference_id and status.
     */
    @POST("api/cp-app/app/conferences/contact/apply")
    KSRetrofitCall<TaskDetail> applyConferenceRecord(@Field("conference_id") int conference_id,
                                                     @Field("status") String status);
    @POST("api/cp-app/app/research/contact/apply")
    KSRetrofitCall<?> commitResearchApply(@Field("research_id") int id,
                                          @Field("comment") String comment);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * part of the base URL, unlike the relative paths elsewhere. endtime binds to the _lte field
     * and starttime to _gte, so a window from 0 to 30 sends gte=0 and lte=30. The type argument
     * goes out as sort.
     */
    @POST("/api/cp-app/app/conference/list")
    KSRetrofitCall<ConferenceHomeNewInfo> loadConferenceListPagerV2(@Field("page") int page,
                                                               @Field("size") int size,
                                                               @Field("extra") String extra,
                                                               @Field("project_industry.taxonomy_term.parent_term.parentid_in") String industryfilter,
                                                               @Field("sort") String type,
                                                               @Field("project.start_time_passed_date_lte") int endtime,
                                                               @Field("project.start_time_passed_date_gte") int starttime);

    @POST("/api/cp-app/app/conference/list")
    KSRetrofitCall<ConferenceHomeNewInfo> searchConferenceListV2(@Field("page") int page,
                                                      @Field("size") int size,
                                                      @Field("keyword") String keyword);

    /**
     * Arguments come upper bound first: endtime goes to _lte, then starttime to _gte, as in
     * loadConferenceListPagerV2.
     */
    @POST("api/cp-app/app/conference/agg_counts")
    KSRetrofitCall<DateTotalDetail> loadConferenceDateTotalInfoV2(@Field("project.start_time_passed_date_lte") int endtime,
                                                      @Field("project.start_time_passed_date_gte") int starttime);

    @POST("api/cp-app/app/conference/one")
    KSRetrofitCall<ConferenceNewDetail> loadConferenceDetailV2(@Field("id") int id, @Field("extra") String extra);

    /**
     * The boolean is sent as the text true or false, and status_in is a single string. This method
     * joins nothing, so several statuses must arrive already combined.
     */
    @POST("/api/cp-app/app/conference/list")
    KSRetrofitCall<ConferenceHomeNewInfo> loadMyConferenceList(@Field("page") int page,
                                                               @Field("size") int size,
                                                               @Field("extra") String extra,
                                                               @Field("contact_task.id_is_null") boolean contact_task_id_is_null,
                                                               @Field("contact_task.status_in") String status_in);

    /**
     * Retrofit sends each element of industry_ids as its own repeated field, so {3, 7} becomes two
     * industry_ids entries, and a null array sends none. days_lte, page and size are ints and are
     * always sent.
     */
    @POST("api/cp-app/app/research/list")
    KSRetrofitCall<ResearchHomeInfo> loadResearchListPager(@Field("month") String month,
                                                           @Field("year") String year,
                                                           @Field("industry_ids") Integer[] industry_ids,
                                                           @Field("days_lte") int day,
                                                           @Field("page") int page,
                                                           @Field("size") int size);

    @POST("api/cp-app/app/topic/list/hot/contact/client")
    KSRetrofitCall<HotRecordData> loadHotRecordListData(@Field("page") int page,
                                                        @Field("size") int size);

    @POST("api/cp-app/app/research/list")
    KSRetrofitCall<ResearchHomeInfo> searchResearchList(@Field("keyword") String keyword,
                                                        @Field("page") int page,
                                                        @Field("size") int size);

    @POST("api/cp-app/app/research/agg_counts")
    KSRetrofitCall<DateTotalDetail> loadResearchDateTotalInfo();

    /**
     * Sends the same fields as loadResearchListPager plus topic_status. searchHotListData posts to
     * this path with only keyword, page and size.
     */
    @POST("api/cp-app/app/topic/list/client")
    KSRetrofitCall<HotDetailData> loadHotListData(@Field("month") String month,
                                                  @Field("year") String year,
                                                  @Field("industry_ids") Integer[] industry_ids,
                                                  @Field("topic_status") int topic_status,
                                                  @Field("days_lte") int day,
                                                  @Field("page") int page,
                                                  @Field("size") int size);

    @POST("api/cp-app/app/topic/list/client")
    KSRetrofitCall<HotDetailData> searchHotListData(@Field("keyword") String keyword,
                                                  @Field("page") int page,
                                                  @Field("size") int size);

    @POST("api/cp-app/app/topic/agg_counts/client")
    KSRetrofitCall<HotTotalDetail> loadHotDataTotal();

    /**
     * Posts to conferences/list, not conference/list, with separate days_lte and days_gte ints and
     * a payment_status string. The result is ConferenceHomeInfo, whose list holds ConferenceDetail
     * rather than ConferenceNewDetail.
     */
    @POST("api/cp-app/app/conferences/list")
    KSRetrofitCall<ConferenceHomeInfo> loadConferenceListPager(@Field("month") String month,
                                                               @Field("year") String year,
                                                               @Field("industry_ids") Integer[] industry_ids,
                                                               @Field("payment_status") String payment_status,
                                                               @Field("days_lte") int day,
                                                               @Field("days_gte") int dayGte,
                                                               @Field("page") int page,
                                                               @Field("size") int size);


    @POST("api/cp-app/app/conferences/agg_counts")
    KSRetrofitCall<DateTotalDetail> loadConferenceDateTotalInfo();
}
