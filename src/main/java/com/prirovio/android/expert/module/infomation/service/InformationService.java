/*
 * Declares the Retrofit endpoints behind the topic channel. Each method maps to one POST path and
 * returns a KSRetrofitCall typed with the bean the response is read into, and annotated parameters
 * become named request fields. The client side covers the service home, the membership and AM team
 * checks, the channel list, topic lists, search, answers and detail. The expert side covers the
 * industry list, creating and editing topics, status changes, the expert's own lists, the preview,
 * incoming questions and sending answers.
 */
package com.prirovio.android.expert.module.infomation.service;

import com.prirovio.android.expert.module.client.model.TopicAskListData;
import com.prirovio.android.expert.module.client.model.TopicNewDetail;
import com.prirovio.android.expert.module.infomation.bean.AnswerInfoData;
import com.prirovio.android.expert.module.infomation.bean.ExpertIndustry;
import com.prirovio.android.expert.module.infomation.bean.ExpertTopicDataInfo;
import com.prirovio.android.expert.module.infomation.bean.PreviewTopic;
import com.prirovio.android.expert.module.infomation.bean.SearchInfo;
import com.prirovio.android.expert.module.infomation.bean.ServiceNoteInfo;
import com.prirovio.android.expert.module.infomation.bean.TagInfo;
import com.prirovio.android.expert.module.research.model.bean.ClientServiceHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceVipCheck;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

/**
 * Topic channel service: the client's topic cards, channels, search and Q&A, and the expert's own
 * topics (write, edit, status, answers).
 */
public interface InformationService {

    /**
     * Returns the bean that ClientHomeNewFragment shows: its project right flag and its conference
     * list.
     */
    @POST("api/client/serivcehomepage")
    KSRetrofitCall<ClientServiceHomeInfo> loadClientServiceHomeData();

    /**
     * ClientHomeNewFragment keeps only getMonth_client() from this result.
     */
    @POST("api/conference/v3/check_month_client")
    KSRetrofitCall<ConferenceVipCheck> checkIsVip();

    /**
     * The answer arrives as a raw String rather than a bean.
     */
    @POST("api/client/check_am_team")
    KSRetrofitCall<String> checkIsAmTeam();

    /**
     * Returns a bare list; each TagInfo carries its is_like flag.
     */
    @POST("api/topic/channel_list")
    KSRetrofitCall<List<TagInfo>> loadClientHomeTagList();

    /**
     * Pages by page number and page size.
     */
    @POST("api/cp-app/app/topic/list/label")
    KSRetrofitCall<SearchInfo> loadTopicNoIndustryList(@Field("type") int type, @Field("page") int page,
                                                                @Field("size") int size);

    /**
     * The read data goes up as one string field, so the caller serializes it first.
     */
    @POST("api/cp-app/app/topic/read_record/save")
    KSRetrofitCall<Object> saveReadRecord(@Field("type") int type, @Field("data") String data);

    /**
     * Pages by a start offset rather than a page number, unlike the label list above.
     */
    @POST("api/cp-app/app/topic/search")
    KSRetrofitCall<SearchInfo> loadSearchTopicList(@Field("keyword") String keyword, @Field("type") int type,
                                                   @Field("start") int start, @Field("size") int size);

    /**
     * Takes a size but no page or offset, so only one batch can be requested.
     */
    @POST("api/cp-app/app/topic/interaction/list_answer")
    KSRetrofitCall<AnswerInfoData> loadAskAnswerList(@Field("type") int type, @Field("topic_id") int topicId,
                                                     @Field("size") int size);

    @POST("api/cp-app/app/topic/one")
    KSRetrofitCall<TopicNewDetail> loadTopicDetail(@Field("id") int topicId);

    @POST("api/cp-app/app/topic/service_note")
    KSRetrofitCall<ServiceNoteInfo> getServiceNote();

    /**
     * The ids of these entries are what the industry_id fields of buildTopic and updateTopic take.
     */
    @POST("api/cp-app/app/topic/industry_list")
    KSRetrofitCall<List<ExpertIndustry>> loadIndustrylist();

    /**
     * A new topic as draft ("INITIAL") or for review ("CHECKING").
     */
    @POST("api/cp-app/app/topic/save")
    KSRetrofitCall<Object> buildTopic(@Field("status") String status, @Field("industry_id") int industryId,
                                      @Field("service_type") int serviceType, @Field("title") String title,
                                      @Field("content") String content, @Field("author_title") String authorTitle,
                                      @Field("topic_desc") String topicDesc, @Field("author_desc") String authorDesc);

    /**
     * Takes the same fields as buildTopic plus the id of the topic to change.
     */
    @POST("api/cp-app/app/topic/update")
    KSRetrofitCall<Object> updateTopic(@Field("id") int id, @Field("status") String status, @Field("industry_id") int industryId,
                                       @Field("service_type") int serviceType, @Field("title") String title,
                                       @Field("content") String content, @Field("author_title") String authorTitle,
                                       @Field("topic_desc") String topicDesc, @Field("author_desc") String authorDesc);

    /**
     * Changes only the status and leaves the content as it is.
     */
    @POST("api/cp-app/app/topic/update_status")
    KSRetrofitCall<Object> updateTopicStatus(@Field("id") int id, @Field("status") String status);

    /**
     * Filters by one status; it shares its path with the next method.
     */
    @POST("api/cp-app/app/topic/list")
    KSRetrofitCall<ExpertTopicDataInfo> loadExpertTopicList(@Field("status") String status, @Field("page") int page,
                                                            @Field("size") int size);

    /**
     * Same path as loadExpertTopicList, but sends an array under status_in so several statuses can
     * be matched in one request.
     */
    @POST("api/cp-app/app/topic/list")
    KSRetrofitCall<ExpertTopicDataInfo> loadExpertTopicOffLineList(@Field("status_in") String[] status, @Field("page") int page,
                                                                   @Field("size") int size);

    @POST("api/cp-app/app/topic/preview")
    KSRetrofitCall<PreviewTopic> loadPreviewTopic();

    /**
     * Pages by page number and size; the body is read into TopicAskListData with its total count.
     */
    @POST("api/cp-app/app/topic/interaction/list_question/consultant")
    KSRetrofitCall<TopicAskListData> loadExpertAsk(@Field("page") int page, @Field("size") int size);

    /**
     * Sends plain content for one question id; the reply body is left untyped as Object.
     */
    @POST("api/cp-app/app/topic/interaction/save_answer")
    KSRetrofitCall<Object> commitAnswerMsg(@Field("question_id") int questionId, @Field("content") String content);
}
