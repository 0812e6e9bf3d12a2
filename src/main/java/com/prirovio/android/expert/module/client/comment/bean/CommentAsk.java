/*
 * A follow-up question with its creation time and text, and the consultant answers under it as
 * CommentAnswer items. It also carries a collapse flag that is not part of its printed form.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CommentAsk extends BaseBean {
    private int id;
    private String create_time;
    private String content;
    /**
     * Its accessors are isCollapse and setCollapse, so as a bean property it is named collapse.
     * toString leaves it out.
     */
    private boolean isCollapse;
    /**
     * Starts empty rather than null; setComments may replace it.
     */
    private List<CommentAnswer> comments = new ArrayList<>();

    public CommentAsk() {
    }

    @Override
    public String toString() {
        // Log output for this class is labelled "CommentQuest", so search logs for that label.
        return "CommentQuest{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", content='" + content + '\'' +
                ", comments=" + comments +
                '}';
    }

    public List<CommentAnswer> getComments() {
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

    public boolean isCollapse() {
        return isCollapse;
    }

    public CommentAsk setCollapse(boolean collapse) {
        isCollapse = collapse;
        return this;
    }

    public CommentAsk setComments(List<CommentAnswer> comments) {
        this.comments = comments;
        return this;
    }

    public CommentAsk setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentAsk setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public CommentAsk setId(int id) {
        this.id = id;
        return this;
    }
}
