/*
 * Full detail of one comment: text, tags, the consultant's id, title and points icon, attached
 * resources and publish time. It also holds two like ids, one for the comment and one for its
 * follow-up, plus a reply id and whether follow-up questions exist. Setters return this, so a
 * detail can be filled in one chained call.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommentDetail extends BaseBean {

    private int id;
    /**
     * Like id of the comment itself, as opposed to comment_question_like_id below; both stay 0
     * until set.
     */
    private int comment_like_id;
    private int comment_question_like_id; //追问的点赞id
    private String content;
    private String consultant_id;
    private String consultant_title;
    private String consultant_points_icon;
    /**
     * Kept as the string received; no parsing or formatting happens here.
     */
    private String publish_time;
    private int reply_id;
    /**
     * Read through isHas_comment_questions; false until set.
     */
    private boolean has_comment_questions;
    /**
     * Starts empty, so callers can iterate tags on a fresh instance.
     */
    private List<TrackTag> comment_tags = new ArrayList<>();
    /**
     * Has no default, unlike comment_tags, so getResources returns null until setResources is
     * called. Check for null before iterating.
     */
    private List<CommentResource> resources;

    public CommentDetail() {
    }

    /**
     * Prints fields in a different order from their declarations, with resources after the
     * consultant fields.
     */
    @Override
    public String toString() {
        return "CommentDetail{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", comment_tags=" + comment_tags +
                ", consultant_id='" + consultant_id + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", consultant_points_icon='" + consultant_points_icon + '\'' +
                ", resources=" + resources +
                ", publish_time='" + publish_time + '\'' +
                ", comment_like_id=" + comment_like_id +
                ", has_comment_questions=" + has_comment_questions +
                ", comment_question_like_id=" + comment_question_like_id +
                ", reply_id=" + reply_id +
                '}';
    }

    public int getComment_like_id() {
        return comment_like_id;
    }

    public int getComment_question_like_id() {
        return comment_question_like_id;
    }

    public List<TrackTag> getComment_tags() {
        return comment_tags;
    }

    public String getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_points_icon() {
        return consultant_points_icon;
    }

    public String getConsultant_title() {
        return consultant_title;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getReply_id() {
        return reply_id;
    }

    public List<CommentResource> getResources() {
        return resources;
    }

    public boolean isHas_comment_questions() {
        return has_comment_questions;
    }

    public CommentDetail setComment_like_id(int comment_like_id) {
        this.comment_like_id = comment_like_id;
        return this;
    }

    public CommentDetail setComment_question_like_id(int comment_question_like_id) {
        this.comment_question_like_id = comment_question_like_id;
        return this;
    }

    public CommentDetail setComment_tags(List<TrackTag> comment_tags) {
        this.comment_tags = comment_tags;
        return this;
    }

    public CommentDetail setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
        return this;
    }

    public CommentDetail setConsultant_points_icon(String consultant_points_icon) {
        this.consultant_points_icon = consultant_points_icon;
        return this;
    }

    public CommentDetail setConsultant_title(String consultant_title) {
        this.consultant_title = consultant_title;
        return this;
    }

    public CommentDetail setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentDetail setHas_comment_questions(boolean has_comment_questions) {
        this.has_comment_questions = has_comment_questions;
        return this;
    }

    public CommentDetail setId(int id) {
        this.id = id;
        return this;
    }

    public CommentDetail setPublish_time(String publish_time) {
        this.publish_time = publish_time;
        return this;
    }

    public CommentDetail setReply_id(int reply_id) {
        this.reply_id = reply_id;
        return this;
    }

    public CommentDetail setResources(List<CommentResource> resources) {
        this.resources = resources;
        return this;
    }
}
