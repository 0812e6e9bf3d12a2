/*
 * Carries the server's result of a like request. ExpertCommentDetailPresenter passes one to its
 * view after liking a comment or a question comment, and passes null instead when the request
 * fails.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class LikeInfo extends BaseBean {
    private int id;
    private int type_id;
    private String type;
    private int contact_id;

    @Override
    public String toString() {
        return "LikeInfo{" +
                "id=" + id +
                ", type_id=" + type_id +
                ", type='" + type + '\'' +
                ", contact_id=" + contact_id +
                '}';
    }

    public int getContact_id() {
        return contact_id;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getType_id() {
        return type_id;
    }

    /**
     * Each setter returns this, so several fields can be filled in one chained expression. Nothing
     * checks that type and type_id agree.
     */
    public LikeInfo setContact_id(int contact_id) {
        this.contact_id = contact_id;
        return this;
    }

    public LikeInfo setId(int id) {
        this.id = id;
        return this;
    }

    public LikeInfo setType(String type) {
        this.type = type;
        return this;
    }

    public LikeInfo setType_id(int type_id) {
        this.type_id = type_id;
        return this;
    }
}
