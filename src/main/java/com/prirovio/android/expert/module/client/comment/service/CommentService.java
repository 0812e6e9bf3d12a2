/*
 * Declares the comment module's HTTP API as a Retrofit service interface. Each method maps to one
 * POST endpoint, resolved against the base URL the Retrofit instance is built with, and each
 * parameter becomes a form field named by its @Field string. Callers get a KSRetrofitCall typed
 * with the bean that the response decodes into, or with a wildcard where only the outcome is used.
 * Many list methods share the single comment/list path and differ only in which filter fields they
 * send, so the caller picks a filter by picking a method.
 */
package com.prirovio.android.expert.module.client.comment.service;

import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentAskAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentDetail;
import com.prirovio.android.expert.module.client.comment.bean.CommentQuestion;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.LikeInfo;
import com.prirovio.android.expert.module.client.comment.bean.MyCommentInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.retrofit.KSRetrofitCall;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.POST;

public interface CommentService {

    /**
     * 申请评论会员
     */
    @POST("api/cp-app/app/comment/member/apply")
    KSRetrofitCall<CommentVip> applyCommentVip();

    /**
     * 取消点赞
     *
     * @param id 点过赞的评论ID
     */
    @POST("api/cp-app/app/comment/cancel_like")
    KSRetrofitCall<?> cancelLikeComment(@Field("id") int id);

    /**
     * 提交问题
     *
     * @param content 问题内容
     */
    @POST("api/cp-app/app/comment/question/ask")
    KSRetrofitCall<?> commitAsk(@Field("content") String content);

    /**
     * 点赞
     *
     * @param id   点赞对象的ID
     * @param type 点赞对象的类型
     */
    @POST("api/cp-app/app/comment/like")
    KSRetrofitCall<LikeInfo> like(@Field("type_id") int id,
                                  @Field("type") String type);

    /**
     * 点赞
     *
     * @param id   点赞对象的ID
     * @param type 点赞对象的类型
     */
    @POST("api/cp-app/app/comment/like")
    KSRetrofitCall<LikeInfo> likeComment(@Field("type_id") int id,
                                         @Field("type") String type);

    /**
     * 评论列表
     *
     * @param page 页码
     * @param size 每页数量
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadAllCommentList(@Field("page") int page,
                                                      @Field("size") int size);

    /**
     * 评论列表
     *
     * @param page           页码
     * @param size           每页数量
     * @param commentTagId   评论标签ID
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadAllTagCommentList(@Field("page") int page,
                                                         @Field("size") int size,
                                                         @Field("comment_tag_id") int commentTagId);

    /**
     * 评论列表
     *
     * @param page           页码
     * @param size           每页数量
     * @param commentTrackId 评论跟踪ID
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadAllTrackCommentList(@Field("page") int page,
                                                           @Field("size") int size,
                                                           @Field("comment_track_id") int commentTrackId);

    /**
     * 评论列表
     *
     * @param page           页码
     * @param size           每页数量
     * @param tagOrTrackLike 是否只显示关注的标签或跟踪
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadAttentionCommentList(@Field("page") int page,
                                                            @Field("size") int size,
                                                            @Field("show_tag_or_track_like") boolean tagOrTrackLike);

    /**
     * 加载评论详情
     *
     * @param id 评论ID
     */
    @POST("api/cp-app/app/comment/one")
    KSRetrofitCall<CommentDetail> loadCommentDetail(@Field("id") int id);

    /**
     * 评论列表
     *
     * @param page              页码
     * @param size              每页数量
     * @param visitDefaultPage  访问默认页面
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadCommentListFirst(@Field("page") int page,
                                                        @Field("size") int size,
                                                        @Field("visit_default_page") boolean visitDefaultPage);

    /**
     * 评论列表
     *
     * @param page            页码
     * @param size            每页数量
     * @param showCommentLike 是否只显示点赞过的评论
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadLikeCommentList(@Field("page") int page,
                                                       @Field("size") int size,
                                                       @Field("show_comment_like") boolean showCommentLike);

    /**
     * 加载我的跟踪
     */
    @POST("api/cp-app/app/comment/user_data")
    KSRetrofitCall<MyCommentInfo> loadMyTracks();

    /**
     * 评论列表
     *
     * @param page            页码
     * @param size            每页数量
     * @param commentTrackIds 评论跟踪ID
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadOtherCommentList(@Field("page") int page,
                                                   @Field("size") int size,
                                                   @Field("comment_track_ids") int[] commentTrackIds);

    /**
     * 加载问题详情
     *
     * @param id 问题ID
     */
    @POST("api/cp-app/app/comment/question/one")
    KSRetrofitCall<CommentQuestion> loadQuestionDetail(@Field("id") int id);

    /**
     * 加载问题列表
     */
    @POST("api/cp-app/app/comment/question/list")
    KSRetrofitCall<CommentAskAllInfo> loadQuestionList();

    /**
     * 评论列表
     *
     * @param keyWord 关键词
     * @param page    页码
     * @param size    每页数量
     */
    @POST("api/cp-app/app/comment/list")
    KSRetrofitCall<CommentAllInfo> loadSearchCommentList(@Field("keyword") String keyWord,
                                                         @Field("page") int page,
                                                         @Field("size") int size);

    /**
     * 加载标签
     */
    @POST("api/cp-app/app/comment/agg/tag_counts")
    KSRetrofitCall<List<TrackTag>> loadTags(@Field("comment_track_id") int trackId);

    /**
     * 加载评论跟踪
     */
    @POST("api/cp-app/app/comment/agg/track_counts")
    KSRetrofitCall<List<TrackTag>> loadTracks();

    /**
     * 记录详情显示的时间
     *
     * @param id 回复ID
     */
    @POST("api/cp-app/app/comment/one/reply_action_log")
    KSRetrofitCall<?> recordDetailTime(@Field("reply_id") int id);

    /**
     * 续期评论会员
     */
    @POST("api/cp-app/app/comment/member/renewal")
    KSRetrofitCall<?> renewalCommentVip();

    /**
     * 上传选中的跟踪
     *
     * @param trackIds 评论跟踪ID
     */
    @POST("api/cp-app/app/comment/select_tracks/save")
    KSRetrofitCall<?> saveSelectTracks(@Field("comment_track_ids") int[][] trackIds);
}
