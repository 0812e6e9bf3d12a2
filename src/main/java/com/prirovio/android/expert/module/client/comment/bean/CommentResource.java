/*
 * One resource attached to a comment, as listed in CommentDetail's resources: a type string, an id
 * and a content string. Nothing here checks which type values are allowed. Log output is labelled
 * "CommentSource".
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CommentResource extends BaseBean {
    private String resource_type;
    /**
     * An int, so it is 0 until set.
     */
    private int resource_id;
    private String resource_content;

    public CommentResource() {
    }

    @Override
    public String toString() {
        return "CommentSource{" +
                "resource_type='" + resource_type + '\'' +
                ", resource_id=" + resource_id +
                ", resource_content='" + resource_content + '\'' +
                '}';
    }

    public String getResource_content() {
        return resource_content;
    }

    public int getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public CommentResource setResource_content(String resource_content) {
        this.resource_content = resource_content;
        return this;
    }

    public CommentResource setResource_id(int resource_id) {
        this.resource_id = resource_id;
        return this;
    }

    public CommentResource setResource_type(String resource_type) {
        this.resource_type = resource_type;
        return this;
    }
}
