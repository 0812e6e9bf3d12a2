/*
 * One comment card: id and text, tags as TrackTag items, the consultant's id, title and points
 * icon, a like id and a related_to_me flag. It holds the same consultant and like fields as
 * CommentAnswer, plus the tags and the flag. Setters return this for chaining.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommentCard extends BaseBean {

    private int id;
    private String content;
    private String consultant_id;
    private String consultant_title;
    private String consultant_points_icon;
    private int question_comment_like_id;
    /**
     * Read through isRelated_to_me, so its bean property keeps the name related_to_me.
     */
    private boolean related_to_me;
    /**
     * TrackTag is not imported, so it resolves from this package. The list starts empty, so an
     * unset card has no tags rather than a null list.
     */
    private List<TrackTag> comment_tags = new ArrayList<>();

    public CommentCard() {
    }

    /**
     * Prints every field, including the tag list through each TrackTag's own toString.
     */
    @Override
    public String toString() {
        return "CommentCard{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", comment_tags=" + comment_tags +
                ", consultant_id='" + consultant_id + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", consultant_points_icon='" + consultant_points_icon + '\'' +
                ", question_comment_like_id=" + question_comment_like_id +
                ", related_to_me=" + related_to_me +
                '}';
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

    public int getQuestion_comment_like_id() {
        return question_comment_like_id;
    }

    public boolean isRelated_to_me() {
        return related_to_me;
    }

    public CommentCard setComment_tags(List<TrackTag> comment_tags) {
        this.comment_tags = comment_tags;
        return this;
    }

    public CommentCard setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
        return this;
    }

    public CommentCard setConsultant_points_icon(String consultant_points_icon) {
        this.consultant_points_icon = consultant_points_icon;
        return this;
    }

    public CommentCard setConsultant_title(String consultant_title) {
        this.consultant_title = consultant_title;
        return this;
    }

    public CommentCard setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentCard setId(int id) {
        this.id = id;
        return this;
    }

    public CommentCard setQuestion_comment_like_id(int question_comment_like_id) {
        this.question_comment_like_id = question_comment_like_id;
        return this;
    }

    public CommentCard setRelated_to_me(boolean related_to_me) {
        this.related_to_me = related_to_me;
        return this;
    }
}
