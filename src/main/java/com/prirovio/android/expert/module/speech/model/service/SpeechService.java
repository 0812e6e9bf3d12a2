/*
 * Declares the speech module's HTTP API as a Retrofit interface: each method maps to one POST
 * path, resolved against the client's base URL, and sends its arguments as named form fields. Each
 * method returns a KSRetrofitCall typed by the bean the response body is read into. Most lists are
 * paged with offset and count, while chat records and live comments page from a from_id cursor in
 * a given direction. Methods typed KSRetrofitCall<?> or <Void> declare no bean for the body.
 */
package com.prirovio.android.expert.module.speech.model.service;

import com.prirovio.android.expert.module.project.model.bean.LiveRoomStatus;
import com.prirovio.android.expert.module.speech.model.bean.ApplyForProgress;
import com.prirovio.android.expert.module.speech.model.bean.AudioContent;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.module.speech.model.bean.AudioWork;
import com.prirovio.android.expert.module.speech.model.bean.ChatRecordBean;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyDetailListSpeech;
import com.prirovio.android.expert.module.speech.model.bean.ClassifyTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.ForecastTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.GuestInfo;
import com.prirovio.android.expert.module.speech.model.bean.LiveComment;
import com.prirovio.android.expert.module.speech.model.bean.LivePraiseStatusBean;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.bean.LiveRoom;
import com.prirovio.android.expert.module.speech.model.bean.MoreLive;
import com.prirovio.android.expert.module.speech.model.bean.PraisedRecordData;
import com.prirovio.android.expert.module.speech.model.bean.RecommendGuest;
import com.prirovio.android.expert.module.speech.model.bean.RecommendTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.RecordTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.SearchSpeechBean;
import com.prirovio.android.expert.module.speech.model.bean.ShortTopic;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.bean.SubscribeResult;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointIndustryPageData;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointList;
import com.prirovio.android.expert.module.speech.model.bean.ViewpointTag;
import com.prirovio.android.expert.module.speech.model.bean.WorksCategory;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface SpeechService {

    /**
     * Unlike the playback and forecast calls below, which return wrapper beans, this call returns
     * a bare list of Speeches.
     */
    @POST("api/live/history_meeting_list")
    KSRetrofitCall<List<Speeches>> loadHistoryList(@Field("offset") int offset, @Field("count") int count);


    /**
     * 获取回放列表
     * @param offset
     * @param count
     * @return
     */
    @POST("api/live/view_record")
    KSRetrofitCall<RecordTotalSpeeches> loadPlaybackSpeech(@Field("offset") int offset, @Field("count") int count);

    /**
     * 获取预告列表
     * @param offset
     * @param count
     * @return
     */
    @POST("api/live/forecast")
    KSRetrofitCall<ForecastTotalSpeeches> loadForecastSpeech(@Field("offset") int offset, @Field("count") int count);

    /**
     * These two aggregate calls send no fields and take no paging arguments.
     */
    @POST("api/live/category")
    KSRetrofitCall<ClassifyTotalSpeeches> loadClassifySpeech();

    @POST("api/live/recommend_agg")
    KSRetrofitCall<RecommendTotalSpeeches> loadRecommendSpeech();

    //进入直播间
    @POST("api/live/live_room")
    KSRetrofitCall<LiveRoom> getLiveRoom(@Field("roomer_uid") int roomer_uid, @Field("room_id") int room_id);

    //进入离线直播间
    @POST("api/live/offline_live_show")
    KSRetrofitCall<LiveRoom> getOfflineLiveRoom(@Field("roomer_uid") int roomer_uid, @Field("live_id") int live_id);

    //关注嘉宾
    @POST("api/live/toggle_sub")
    KSRetrofitCall<SubscribeResult> toggle_subscribe(@Field("roomer_uid") int roomer_uid);

    //推荐嘉宾列表
    @POST("api/live/v2/guest/list")
    KSRetrofitCall<List<RecommendGuest>> loadGuestList(@Field("type_id") String type_id, @Field("offset") int offset, @Field("count") int count);

    //同一个嘉宾的更多直播
    @POST("api/live/more_live")
    KSRetrofitCall<List<MoreLive>> loadMoreLive(@Field("roomer_uid") int roomer_uid, @Field("offset") int offset, @Field("count") int count);

    //点赞
    @POST("api/live/praise")
    KSRetrofitCall<?> praise(@Field("live_id") int live_id, @Field("room_id") int room_id, @Field("praise_count") int praise_count);

    //分类详情页
    @POST("api/live/v5/category_list")
    KSRetrofitCall<ClassifyDetailListSpeech> loadClassyList(@Field("category_id") String id, @Field("offset") String offset, @Field("count") String count, @Field("type") String type);


    //搜索
    @POST("api/live/search")
    KSRetrofitCall<SearchSpeechBean> searchSpeeches(@Field("query") String query);

    //操作直播
    @POST("api/live/operate_live")
    KSRetrofitCall<?> operateLive(@Field("live_id") int live_id, @Field("room_id") int room_id, @Field("operate_type") String operate_type);

    //点赞记录
    @POST("api/live/v5/praise_record")
    KSRetrofitCall<PraisedRecordData> loadPraisedRecordList(@Field("offset") String offset, @Field("count") String count);

    //投诉直播间或者评论
    @POST("api/live/report")
    KSRetrofitCall<?> report(@Field("live_id") int live_id, @Field("room_id") int room_id, @Field("type") int type, @Field("reason") String reason, @Field("report_live_time") int report_live_time);

    //直播内评论
    @POST("api/live/live_comment/put")
    KSRetrofitCall<?> sendComment(@Field("live_id") int live_id, @Field("comment") String comment);

    /**
     * 获取观点部分
     * @param tag_id
     * @param offset
     * @param count
     * @return
     */
    @POST("api/live/v2/viewpoint/list")
    KSRetrofitCall<ViewpointList> getViewpointList(@Field("type_id") int tag_id, @Field("offset") int offset, @Field("count") int count);


    /**
     * 获取观点部分
     * @param tag_id
     * @param offset
     * @param count
     * @return
     */
    @POST("api/live/v2/viewpoint/list")
    KSRetrofitCall<ViewpointList> getViewpointList(@Field("type_id") int tag_id, @Field("offset") int offset,
                                                                          @Field("count") int count, @Field("viewpoint_id") int viewpoint_id);


    @POST("api/live/v2/viewpoint/tag")
    KSRetrofitCall<List<ViewpointTag>> getViewpointTags();

    /**
     * room_title goes out under the field name roomer_title, and plan_live_time is passed as a
     * ready-made String, so its format is set by the caller rather than here;
     * queryApplySpeechProgress reads back the state of the request.
     */
    @POST("api/live/apply_for_live/put")
    KSRetrofitCall<String> commitSpeechApply(@Field("room_name") String room_name, @Field("roomer_title") String room_title, @Field("plan_live_time") String plan_live_time, @Field("room_outline") String room_outline);

    /**
     * This call and getGuestViewPointList post to the same path with identical fields, so only the
     * type string passed by the caller tells the two requests apart on the wire.
     */
    @POST("api/live/v2/guest/live_list")
    KSRetrofitCall<List<MoreLive>> getGuestArticleList(@Field("guest_uid") String guest_uid, @Field("type") String type);

    @POST("api/live/v2/guest/live_list")
    KSRetrofitCall<List<MoreLive>> getGuestViewPointList(@Field("guest_uid") String guest_uid, @Field("type") String type);

    @POST("api/live/v3/evaluate/submit")
    KSRetrofitCall<?> commitEvaluate(@Field("live_id") int live_id, @Field("is_useful_for_me") int isUseful, @Field("tags") String[] tags, @Field("comment") String comment);

    @POST("api/live/apply_for_live/get")
    KSRetrofitCall<ApplyForProgress> queryApplySpeechProgress();

    /**
     * Chat records page by cursor instead of offset: from_id marks the starting point, direction
     * picks which way to read from it, and count caps the batch; loadLiveComments below uses the
     * same scheme without room_id.
     */
    @POST("api/live/chat_record")
    KSRetrofitCall<ChatRecordBean> loadChatMessage(@Field("room_id") int room_id, @Field("live_id") int live_id, @Field("from_id") int from_id, @Field("count") int count, @Field("direction") int direction);

    @POST("api/live/live_comment/list")
    KSRetrofitCall<List<LiveComment>> loadLiveComments(@Field("live_id") int live_id, @Field("from_id") int from_id, @Field("count") int count, @Field("direction") int direction);

    @POST("api/live/relative_live")
    KSRetrofitCall<List<MoreLive>> loadRelativeLives(@Field("live_id") int live_id, @Field("offset") int offset, @Field("count") int count);

    @POST("api/live/v2/guest/detail")
    KSRetrofitCall<GuestInfo> getGuestDetailInfo(@Field("guest_uid") int guest_id);

    /**
     * Unlike praise(), which posts a praise_count for a live and room, this call sends only
     * live_id and returns a LivePraiseStatusBean.
     */
    @POST("api/live/praise_works")
    KSRetrofitCall<LivePraiseStatusBean> checkPraise(@Field("live_id") int live_id);

    /**
     * The request carries no user or record id, only the path itself.
     */
    @POST("api/live/clear_view_record")
    KSRetrofitCall<?> clearRecordSpeech();

    /**
     * live_id and topic_id are long here, unlike the int ids of most calls. Retrofit turns the
     * WorksCategory into its field string through its configured string converter, and the tags
     * List goes out as one repeated tags field per element, so an empty list sends none.
     */
    @POST("api/live/v4/speech/edit")
    KSRetrofitCall<Long> publishOrEdit(
            @Field("edit_type") int edit_type,
            @Field("live_id") long live_id,
            @Field("topic_id") long topic_id,
            @Field("works_name") String works_name,
            @Field("works_category") WorksCategory category,
            @Field("square_material") String square_material,
            @Field("media_url") String media_url,
            @Field("tags") List<String> tags,
            @Field("works_duration") int works_duration,
            @Field("works_size") float works_size);

    /**
     * Published and unpublished speeches (next call) use the same offset and count paging and both
     * return lists of LiveRecord.
     */
    @POST("api/live/v4/speech/pub_list")
    KSRetrofitCall<List<LiveRecord>> getPublishedSpeeches (
            @Field("offset") int offset,
            @Field("count") int count
    );

    @POST("api/live/v4/speech/un_pub_list")
    KSRetrofitCall<List<LiveRecord>> getUnPublishedSpeeches (
            @Field("offset") int offset,
            @Field("count") int count
    );

    /**
     * getEdit takes a long live_id, matching publishOrEdit, while deleteSpeech and the works calls
     * below take int, so an id held as a long must fit in an int to reach them.
     */
    @POST("api/live/v4/speech/get_edit")
    KSRetrofitCall<LiveRecord> getEdit (
            @Field("live_id") long live_id
    );

    /**
     * The Void body type means only success or failure of the call carries information.
     */
    @POST("api/live/v4/speech/delete")
    KSRetrofitCall<Void> deleteSpeech (
            @Field("live_id") int live_id
    );

    /**
     * The homepage, outline and fragments calls each need only an int live_id and differ in the
     * bean they return.
     */
    @POST("api/live/v3/works/homepage")
    KSRetrofitCall<AudioWork> getAudioWork(
            @Field("live_id")int live_id
    );

    @POST("api/live/v3/works/speech_outline")
    KSRetrofitCall<AudioContent> getAudioContent(
            @Field("live_id")int live_id
    );

    @POST("api/live/v3/works/speech_fragments")
    KSRetrofitCall<List<AudioContentParagraph>> getSpeech_fragments(
            @Field("live_id")int live_id
    );

    /**
     * Arguments run topic_id, count, offset here but offset, count, category_id in
     * getViewpointIndustryData; all are int, so swapped positional arguments still compile and
     * send the wrong values.
     */
    @POST("api/live/v5/topic/detail")
    KSRetrofitCall<ViewpointIndustryPageData> getViewPointTopicData(
            @Field("topic_id") int topic_id, @Field("count") int count, @Field("offset") int offset
    );

    /**
     * All three ids are primitives, so every call sends ban_uid, chat_record_id and comment_id;
     * Retrofit omits a field only when its value is null.
     */
    @POST("api/live/ban_talk")
    KSRetrofitCall<?> banTalk(
            @Field("ban_uid")int ban_uid,
            @Field("chat_record_id")int chat_record_id,
            @Field("comment_id")int comment_id
    );

    /**
     * Offset comes first here, before count, unlike the topic, guest and live detail calls around
     * it.
     */
    @POST("api/live/v5/short_live/homepage")
    KSRetrofitCall<ViewpointIndustryPageData> getViewpointIndustryData(
            @Field("offset") int offset, @Field("count") int count,
            @Field("category_id") int categoryId
    );

    /**
     * guest_id is followed by count and then offset, and the result is a bare list of ShortTopic
     * rather than a page bean.
     */
    @POST("api/live/v5/short_live/guest_homepage")
    KSRetrofitCall<List<ShortTopic>> getViewPointGuestData(
            @Field("guest_id") int guest_id,
            @Field("count") int count,
            @Field("offset") int offset
    );

    /**
     * This call returns the same ViewpointIndustryPageData bean as the topic detail and industry
     * homepage calls, keyed here by live_id with count before offset.
     */
    @POST("api/live/v5/short_live/detail")
    KSRetrofitCall<ViewpointIndustryPageData> getViewpointFromNewData(
            @Field("live_id") int live_id, @Field("count") int count, @Field("offset") int offset
    );

    /**
     * This call takes the same roomer_uid and live_id pair as getOfflineLiveRoom but returns a
     * LiveRoomStatus bean from the project module.
     */
    @POST("api/live/room_status")
    KSRetrofitCall<LiveRoomStatus> checkLiveStatus(@Field("roomer_uid") int roomer_uid, @Field("live_id") int live_id);
}
