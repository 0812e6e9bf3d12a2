/*
 * Holds a user's comment-membership summary: membership flags, end times, remaining hours,
 * question and comment counts, and selected track tags grouped as nested lists. Every field has a
 * getter and a setter that returns this. Nothing is computed or validated here, so each value is
 * exactly as it was set.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MyCommentInfo extends BaseBean {
    /**
     * Booleans start false, counts start 0 and strings start null. The track list starts as an
     * empty ArrayList, so a fresh instance returns a non-null list. The end times stay raw
     * strings; this class never parses them or checks them against the renewal flag.
     */
    private boolean comment_first_login;
    /**
     * 是否点评会员
     */
    private boolean comment_member;
    /**
     * 点评是否已经过期 true:已经过期 false:没有过期
     */
    private boolean comment_member_renewal_required;
    /**
     * 点评会员到期时间
     */
    private String comment_member_end_time;
    /**
     * 点评会员续费到期时间
     */
    private String comment_member_renewal_end_time;
    /**
     * 点评会员剩余可用时间数
     */
    private float comment_member_client_hour;
    /**
     * 未阅读点评总数
     */
    private int comment_question_unread_comments_count;
    /**
     * 本周问题总数
     */
    private int comment_question_this_week_count;
    /**
     * 问题总数
     */
    private int comment_question_total_count;
    /**
     * 本周评论数
     */
    private int comment_counts_this_week;
    /**
     * 本月评论数
     */
    private int comment_counts_this_month;
    /**
     * 标签类型数组
     */
    private List<List<TrackTag>> comment_selected_tracks = new ArrayList<>();

    /**
     * Lists every field in declaration order. The nested track list prints through List.toString,
     * which calls TrackTag.toString on each element, giving output such as [[TrackTag{...}]].
     */
    @Override
    public String toString() {
        return "MyCommentInfo{" +
                "comment_first_login=" + comment_first_login +
                ", comment_member=" + comment_member +
                ", comment_member_renewal_required=" + comment_member_renewal_required +
                ", comment_member_end_time='" + comment_member_end_time + '\'' +
                ", comment_member_renewal_end_time='" + comment_member_renewal_end_time + '\'' +
                ", comment_member_client_hour=" + comment_member_client_hour +
                ", comment_question_unread_comments_count=" + comment_question_unread_comments_count +
                ", comment_question_this_week_count=" + comment_question_this_week_count +
                ", comment_question_total_count=" + comment_question_total_count +
                ", comment_counts_this_week=" + comment_counts_this_week +
                ", comment_counts_this_month=" + comment_counts_this_month +
                ", comment_selected_tracks=" + comment_selected_tracks +
                '}';
    }

    public int getComment_counts_this_month() {
        return comment_counts_this_month;
    }

    public int getComment_counts_this_week() {
        return comment_counts_this_week;
    }

    /**
     * Returned as a float, so fractional remaining hours such as 1.5 are kept; a caller that shows
     * whole hours would have to round.
     */
    public float getComment_member_client_hour() {
        return comment_member_client_hour;
    }

    /**
     * Returns the stored string untouched; no parsing happens here, so any format handling belongs
     * to the caller.
     */
    public String getComment_member_end_time() {
        return comment_member_end_time;
    }

    public String getComment_member_renewal_end_time() {
        return comment_member_renewal_end_time;
    }

    public int getComment_question_this_week_count() {
        return comment_question_this_week_count;
    }

    public int getComment_question_total_count() {
        return comment_question_total_count;
    }

    public int getComment_question_unread_comments_count() {
        return comment_question_unread_comments_count;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object. It is
     * null only if setComment_selected_tracks was given null.
     */
    public List<List<TrackTag>> getComment_selected_tracks() {
        return comment_selected_tracks;
    }

    public boolean isComment_first_login() {
        return comment_first_login;
    }

    public boolean isComment_member() {
        return comment_member;
    }

    /**
     * Reads the stored flag only; it is not derived from comment_member_end_time or the current
     * time.
     */
    public boolean isComment_member_renewal_required() {
        return comment_member_renewal_required;
    }

    /**
     * Setters return this, allowing chains such as new
     * MyCommentInfo().setComment_member(true).setComment_member_client_hour(2f).
     */
    public MyCommentInfo setComment_counts_this_month(int comment_counts_this_month) {
        this.comment_counts_this_month = comment_counts_this_month;
        return this;
    }

    public MyCommentInfo setComment_counts_this_week(int comment_counts_this_week) {
        this.comment_counts_this_week = comment_counts_this_week;
        return this;
    }

    public MyCommentInfo setComment_first_login(boolean comment_first_login) {
        this.comment_first_login = comment_first_login;
        return this;
    }

    public MyCommentInfo setComment_member(boolean comment_member) {
        this.comment_member = comment_member;
        return this;
    }

    public MyCommentInfo setComment_member_client_hour(float comment_member_client_hour) {
        this.comment_member_client_hour = comment_member_client_hour;
        return this;
    }

    public MyCommentInfo setComment_member_end_time(String comment_member_end_time) {
        this.comment_member_end_time = comment_member_end_time;
        return this;
    }

    public MyCommentInfo setComment_member_renewal_end_time(String comment_member_renewal_end_time) {
        this.comment_member_renewal_end_time = comment_member_renewal_end_time;
        return this;
    }

    public MyCommentInfo setComment_member_renewal_required(boolean comment_member_renewal_required) {
        this.comment_member_renewal_required = comment_member_renewal_required;
        return this;
    }

    public MyCommentInfo setComment_question_this_week_count(int comment_question_this_week_count) {
        this.comment_question_this_week_count = comment_question_this_week_count;
        return this;
    }

    public MyCommentInfo setComment_question_total_count(int comment_question_total_count) {
        this.comment_question_total_count = comment_question_total_count;
        return this;
    }

    public MyCommentInfo setComment_question_unread_comments_count(int comment_question_unread_comments_count) {
        this.comment_question_unread_comments_count = comment_question_unread_comments_count;
        return this;
    }

    /**
     * Stores the given list by reference with no null check. Passing null makes the getter return
     * null and makes toString print "null" for this field.
     */
    public MyCommentInfo setComment_selected_tracks(List<List<TrackTag>> comment_selected_tracks) {
        this.comment_selected_tracks = comment_selected_tracks;
        return this;
    }
}
