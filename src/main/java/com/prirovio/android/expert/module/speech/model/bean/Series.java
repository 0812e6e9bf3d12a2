/*
 * Holds one series record as plain fields: ids, counts, a title, an image string, two long
 * timestamps and the author's name and title. Values are only stored and read back, and nothing
 * here checks or derives them. Every setter except setUser_count returns this, so calls can be
 * chained, for example new Series().setSeries_id(5).setSeries_title(t). setUser_count returns void
 * and has to be called as its own statement.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Every field starts at the Java default until a setter writes it: 0 for the numeric ones and null
 * for the strings.
 */
public class Series extends BaseBean {

    private int series_category;
    private int series_count;
    private int series_id;
    private String series_img;
    private long series_pub_time;
    private String series_title;
    private long series_update_time;
    private int uid;
    private int user_count;

    private String author_name;
    private String author_title;

    /**
     * Prints all eleven fields and wraps the string fields in single quotes. A string never set
     * prints as the word null, so a fresh object gives series_img='null'.
     */
    @Override
    public String toString() {
        return "Series{" +
                "series_category=" + series_category +
                ", series_count=" + series_count +
                ", series_id=" + series_id +
                ", series_img='" + series_img + '\'' +
                ", series_pub_time=" + series_pub_time +
                ", series_title='" + series_title + '\'' +
                ", series_update_time=" + series_update_time +
                ", uid=" + uid +
                ", user_count=" + user_count +
                ", author_name='" + author_name + '\'' +
                ", author_title='" + author_title + '\'' +
                '}';
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public int getSeries_category() {
        return series_category;
    }

    public int getSeries_count() {
        return series_count;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getSeries_img() {
        return series_img;
    }

    public long getSeries_pub_time() {
        return series_pub_time;
    }

    public String getSeries_title() {
        return series_title;
    }

    public long getSeries_update_time() {
        return series_update_time;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_count() {
        return user_count;
    }

    public Series setAuthor_name(String author_name) {
        this.author_name = author_name;
        return this;
    }

    public Series setAuthor_title(String author_title) {
        this.author_title = author_title;
        return this;
    }

    public Series setSeries_category(int series_category) {
        this.series_category = series_category;
        return this;
    }

    public Series setSeries_count(int series_count) {
        this.series_count = series_count;
        return this;
    }

    public Series setSeries_id(int series_id) {
        this.series_id = series_id;
        return this;
    }

    public Series setSeries_img(String series_img) {
        this.series_img = series_img;
        return this;
    }

    public Series setSeries_pub_time(long series_pub_time) {
        this.series_pub_time = series_pub_time;
        return this;
    }

    public Series setSeries_title(String series_title) {
        this.series_title = series_title;
        return this;
    }

    public Series setSeries_update_time(long series_update_time) {
        this.series_update_time = series_update_time;
        return this;
    }

    public Series setUid(int uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Unlike the other setters this one returns nothing, so no other call can follow it in a chain
     * and its result cannot be assigned.
     */
    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }
}
