package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A client's saved evaluation of a research product: star rating (1-5) and comment text.
 */
public class ResearchCommentInfo extends BaseBean {
    /**
     * The rating runs from 1 to 5. An unset value reads 0, meaning no rating was saved.
     */
    private int rating;
    private String comment;

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
