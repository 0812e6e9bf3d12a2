/*
 * Holds the status string the server returns when a comment membership is applied for.
 * ExpertCommentChildPresenter hands it to its view on success, and hands null on failure.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CommentVip extends BaseBean {

    private String status;

    @Override
    public String toString() {
        return "CommentVip{" +
                "status='" + status + '\'' +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public CommentVip setStatus(String status) {
        this.status = status;
        return this;
    }
}
