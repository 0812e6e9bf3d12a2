/*
 * Declares the speech-module network calls as Retrofit POST endpoints. These cover evaluation and
 * feedback, recommended, hot, new and category speech lists, subjects, series, topics, interests,
 * and conference listing, detail, search, apply, purchase and email. Each method only describes a
 * request. It returns a KSRetrofitCall whose type argument is the body the response is parsed
 * into, and a wildcard marks calls whose body is not typed here. Paged lists take offset and count
 * fields.
 */
package com.prirovio.android.expert.module.speech.model.service;

import com.prirovio.android.expert.common.model.bean.HomePagerInfo;
import com.prirovio.android.expert.module.speech.model.bean.ClassifySpeeches;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceData;
import com.prirovio.android.expert.module.speech.model.bean.ConferenceDetail;
import com.prirovio.android.expert.module.speech.model.bean.ConferencePayedHomInfo;
import com.prirovio.android.expert.module.speech.model.bean.EvaluateSpeech;
import com.prirovio.android.expert.module.speech.model.bean.GuestTag;
import com.prirovio.android.expert.module.speech.model.bean.InterestInfo;
import com.prirovio.android.expert.module.speech.model.bean.RecommendHomeData;
import com.prirovio.android.expert.module.speech.model.bean.RecommendTotalSpeeches;
import com.prirovio.android.expert.module.speech.model.bean.Series;
import com.prirovio.android.expert.module.speech.model.bean.SeriesDetailInfo;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.model.bean.SubjectHomeInfo;
import com.prirovio.android.expert.module.speech.model.bean.Topic;
import com.prirovio.android.expert.module.speech.model.bean.TopicDetailInfo;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface SpeechNewService {
    @POST("api/live/v3/evaluate/submit")
    KSRetrofitCall<?> commitEvaluate(@Field("live_id") int live_id,
                                     @Field("is_useful_for_me") int userfulForMe,
                                     @Field("tags") String[] tags,
                                     @Field("comment") String comment);


    @POST("api/common/userinfo/feedback")
    KSRetrofitCall<?> commitVisitorApplyExpert(@Field("phone") String phone, @Field("text") String text, @Field("userid") String userId);

    @POST("api/visitor/project_urls")
    KSRetrofitCall<HomePagerInfo> loadProjectUrls();

    @POST("api/live/recommend_agg")
    KSRetrofitCall<RecommendTotalSpeeches> loadVisitorSpeechList();

    /**
     * Pages by offset and count. The extra time field travels as a String, so any formatting must
     * happen before the call.
     */
    @POST("api/live/v5/recommend")
    KSRetrofitCall<RecommendHomeData> loadRecommendData(@Field("offset") int offset, @Field("count") int count, @Field("time") String time);

    /**
     * hot_type is a String, unlike the int type fields elsewhere, and the result is typed as
     * ArrayList instead of List.
     */
    @POST("api/live/hot")
    KSRetrofitCall<ArrayList<Speeches>> loadHotSpeech(@Field("hot_type") String hot_type, @Field("offset") int offset, @Field("count") int count);

    @POST("api/live/v3/evaluate/get")
    KSRetrofitCall<EvaluateSpeech> loadEvaluatePager(@Field("live_id") int live_id);

    @POST("api/live/v2/guest/tag")
    KSRetrofitCall<List<GuestTag>> loadGuestTag();

    @POST("api/live/v5/subject/homepage")
    KSRetrofitCall<SubjectHomeInfo> loadSubjectListData();

    @POST("api/live/v5/series/list")
    KSRetrofitCall<List<Series>> loadSeriesListData(@Field("offset") int offset, @Field("count") int count);

    /**
     * The order here is series_id, then count, then offset, the reverse of the other paged calls.
     * Swapping the two ints asks for the wrong page: (5, 0, 20) requests zero items starting at
     * 20.
     */
    @POST("api/live/v5/series/detail")
    KSRetrofitCall<SeriesDetailInfo> loadSeriesDetail(@Field("series_id") int series_id, @Field("count") int count, @Field("offset") int offset);

    @POST("api/live/v5/topic/list")
    KSRetrofitCall<List<Topic>> loadTopicList(@Field("offset") int offset, @Field("count") int count);

    @POST("api/live/v5/topic/discuss")
    KSRetrofitCall<TopicDetailInfo> loadTopicDetail(@Field("topic_id") int topic_id, @Field("offset") int offset, @Field("count") int count);

    @POST("api/live/new_list")
    KSRetrofitCall<List<Speeches>> loadNewSpeechData();

    @POST("api/live/interest/list")
    KSRetrofitCall<List<InterestInfo>> loadInterestList();

    /**
     * Each element goes out as its own category_ids field, so an empty array sends no category_ids
     * at all.
     */
    @POST("api/live/interest/submit")
    KSRetrofitCall<?> submitInterest(@Field("category_ids") int[] category_ids);

    @POST("api/live/v4/speech/category")
    KSRetrofitCall<List<ClassifySpeeches>> loadSpeechCategory();

    @POST("api/live/conference/list")
    KSRetrofitCall<ConferenceData> loadConferenceList();

    @POST("api/live/conference/paid_list")
    KSRetrofitCall<ConferencePayedHomInfo> loadConferencePayList(@Field("type") String type);

    /**
     * The conference id is a String here, while the apply, purchase and email calls take it as an
     * int. A caller holding one form must convert it for the other calls.
     */
    @POST("api/live/conference/detail")
    KSRetrofitCall<ConferenceDetail> loadConferenceDetail(@Field("conference_id") String conference_id);

    @POST("api/live/conference/apply")
    KSRetrofitCall<?> commitConferenceApply(@Field("conference_id") int conference_id);

    @POST("api/live/conference/purchase")
    KSRetrofitCall<?> commitPurchaseApply(@Field("conference_id") int conference_id);

    /**
     * Sends no fields and expects the response body as a plain String.
     */
    @POST("api/live/conference/email")
    KSRetrofitCall<String> checkEmailMsg();

    @POST("api/live/conference/send_email")
    KSRetrofitCall<?> sendEmail2User(@Field("conference_id") int conference_id, @Field("email") String email);

    /**
     * Search reuses the paid-list result type, so the same bean parses both responses.
     */
    @POST("api/live/conference/search")
    KSRetrofitCall<ConferencePayedHomInfo> loadSearchConference(@Field("query") String query);
}
