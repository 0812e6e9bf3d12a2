package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A rating with comment on a project, its service team or an expert; is_own 1 marks the reader's own.
 */
public class ProjectComment extends BaseBean {
    private String comment;
    /**
     * The rating is a float here, while ResearchCommentInfo uses an int.
     */
    private float rating;
    private long create_time;
    /**
     * An unset value reads 0, so the comment counts as someone else's.
     */
    private int is_own;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getIs_own() {
        return is_own;
    }

    public void setIs_own(int is_own) {
        this.is_own = is_own;
    }
}
