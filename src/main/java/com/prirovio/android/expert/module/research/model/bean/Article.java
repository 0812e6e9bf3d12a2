/*
 * Holds one article record as eleven private fields, each read through its own getter and replaced
 * through its own setter, with no checks and no values derived from one another. A new instance
 * starts with every int and long at 0 and every String at null, so a getter cannot tell an unset
 * field from one set to 0. toString lists every field in declaration order for logging.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Article extends BaseBean {

    private int comment_count;
    private String work_name;
    private String user_name;
    private int is_useful_for_me;
    private long time;
    private int useful_count;
    private int read_count;
    private String work_outline;
    private int user_id;
    private String encrypted_id;
    private String image;

    /**
     * String fields are wrapped in single quotes, so a null work_name prints as work_name='null',
     * which looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "Article{" +
                "comment_count=" + comment_count +
                ", work_name='" + work_name + '\'' +
                ", user_name='" + user_name + '\'' +
                ", is_useful_for_me=" + is_useful_for_me +
                ", time=" + time +
                ", useful_count=" + useful_count +
                ", read_count=" + read_count +
                ", work_outline='" + work_outline + '\'' +
                ", user_id=" + user_id +
                ", encrypted_id='" + encrypted_id + '\'' +
                ", image='" + image + '\'' +
                '}';
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getEncrypted_id() {
        return encrypted_id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_useful_for_me() {
        return is_useful_for_me;
    }

    public int getRead_count() {
        return read_count;
    }

    public long getTime() {
        return time;
    }

    public int getUseful_count() {
        return useful_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getWork_name() {
        return work_name;
    }

    public String getWork_outline() {
        return work_outline;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Unlike the other setters here, this one and setImage return this, so only these two can be
     * chained, e.g. new Article().setEncrypted_id(x).setImage(y); the void setters cannot follow
     * in the same chain.
     */
    public Article setEncrypted_id(String encrypted_id) {
        this.encrypted_id = encrypted_id;
        return this;
    }

    public Article setImage(String image) {
        this.image = image;
        return this;
    }

    public void setIs_useful_for_me(int is_useful_for_me) {
        this.is_useful_for_me = is_useful_for_me;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUseful_count(int useful_count) {
        this.useful_count = useful_count;
    }

    /**
     * user_id is an int and stays 0 until set; user_name is stored separately, and nothing here
     * keeps the two consistent.
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public void setWork_outline(String work_outline) {
        this.work_outline = work_outline;
    }
}
