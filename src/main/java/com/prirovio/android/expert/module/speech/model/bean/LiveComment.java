/*
 * Holds one comment as plain data: a numeric id, the commenter's name and image address, the
 * comment text and a timestamp, each with a getter and setter.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A listener's comment on a talk; time is in milliseconds.
 */
public class LiveComment extends BaseBean {

    private int id;
    private String username;
    private String image_url;
    private String comment;
    /**
     * Kept as a long because an int holds at most about 2.1 billion milliseconds, roughly 24.8
     * days.
     */
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
