/*
 * Carries one consultant's answer: its id and text, the consultant's id, title and points icon,
 * and a like id. It has a public no-argument constructor and getter/setter pairs named in
 * snake_case, so with JSON bean mapping each property pairs with the key of the same spelling,
 * such as question_comment_like_id. Setters return this for chaining.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CommentAnswer extends BaseBean {
    private int id;
    private String content;
    private String consultant_id;
    private String consultant_title;
    /**
     * An int, so it stays 0 until a value is set.
     */
    private int question_comment_like_id;
    private String consultant_points_icon;

    public CommentAnswer() {
    }

    /**
     * Prints every field, for logging and debugging.
     */
    @Override
    public String toString() {
        return "CommentAnswer{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", consultant_id='" + consultant_id + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", question_comment_like_id=" + question_comment_like_id +
                ", consultant_points_icon='" + consultant_points_icon + '\'' +
                '}';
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

    public CommentAnswer setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
        return this;
    }

    public CommentAnswer setConsultant_points_icon(String consultant_points_icon) {
        this.consultant_points_icon = consultant_points_icon;
        return this;
    }

    public CommentAnswer setConsultant_title(String consultant_title) {
        this.consultant_title = consultant_title;
        return this;
    }

    public CommentAnswer setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentAnswer setId(int id) {
        this.id = id;
        return this;
    }

    public CommentAnswer setQuestion_comment_like_id(int question_comment_like_id) {
        this.question_comment_like_id = question_comment_like_id;
        return this;
    }
}
