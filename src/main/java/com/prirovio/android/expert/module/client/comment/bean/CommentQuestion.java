package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A question with its creation time, text and comments, where each comment is a CommentCard.
 * Unlike CommentAsk, its items are cards with tags, and it carries no collapse flag. Setters
 * return this for chaining.
 */
public class CommentQuestion extends BaseBean {

    private int id;
    private String create_time;
    private String content;
    /**
     * Starts empty rather than null; setComments may replace it.
     */
    private List<CommentCard> comments = new ArrayList<>();

    @Override
    public String toString() {
        return "CommentQuestion{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", content='" + content + '\'' +
                ", comments=" + comments +
                '}';
    }

    public List<CommentCard> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public CommentQuestion setComments(List<CommentCard> comments) {
        this.comments = comments;
        return this;
    }

    public CommentQuestion setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentQuestion setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public CommentQuestion setId(int id) {
        this.id = id;
        return this;
    }
}
