/*
 * Holds one short work entry with guest details, a media_url string, an outline, a publish time,
 * and listen and useful counters; SeriesDetailInfo keeps a list of these. Every setter returns
 * void, so fields are set one statement at a time. The is_useful_for_me field is public, so code
 * can read or change it directly as well as through its getter and setter, and both routes touch
 * the same value.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ShortTopic extends BaseBean {

    private int category_id;
    private String guest_avatar;
    private int guest_id;
    private String guest_name;
    private String guest_title;
    /**
     * Public, unlike every other field here. A direct write and setIs_useful_for_me have the same
     * effect, and neither limits the value to any range.
     */
    public int is_useful_for_me;
    private int live_id;
    private String media_url;
    private String work_outline;
    private int works_duration;
    private int works_listen_count;
    private String works_name;
    /**
     * A long, while the ids and counters are ints; it is 0 until set.
     */
    private long works_pub_time;
    private int works_useful_count;

    /**
     * Prints all fourteen fields, but not in declaration order: works_listen_count comes last,
     * after works_useful_count, so the printed order differs from the field list above.
     */
    @Override
    public String toString() {
        return "ShortTopic{" +
                "category_id=" + category_id +
                ", guest_avatar='" + guest_avatar + '\'' +
                ", guest_id=" + guest_id +
                ", guest_name='" + guest_name + '\'' +
                ", guest_title='" + guest_title + '\'' +
                ", is_useful_for_me=" + is_useful_for_me +
                ", live_id=" + live_id +
                ", media_url='" + media_url + '\'' +
                ", work_outline='" + work_outline + '\'' +
                ", works_duration=" + works_duration +
                ", works_name='" + works_name + '\'' +
                ", works_pub_time=" + works_pub_time +
                ", works_useful_count=" + works_useful_count +
                ", works_listen_count=" + works_listen_count +
                '}';
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getGuest_avatar() {
        return guest_avatar;
    }

    public int getGuest_id() {
        return guest_id;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public String getGuest_title() {
        return guest_title;
    }

    /**
     * Returns the same field that outside code may also change directly.
     */
    public int getIs_useful_for_me() {
        return is_useful_for_me;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getWork_outline() {
        return work_outline;
    }

    public int getWorks_duration() {
        return works_duration;
    }

    public int getWorks_listen_count() {
        return works_listen_count;
    }

    public String getWorks_name() {
        return works_name;
    }

    public long getWorks_pub_time() {
        return works_pub_time;
    }

    public int getWorks_useful_count() {
        return works_useful_count;
    }

    /**
     * Each setter here stores the value as given with no check. An int left unset reads as 0,
     * which a caller cannot tell apart from a real 0.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setGuest_avatar(String guest_avatar) {
        this.guest_avatar = guest_avatar;
    }

    public void setGuest_id(int guest_id) {
        this.guest_id = guest_id;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public void setGuest_title(String guest_title) {
        this.guest_title = guest_title;
    }

    public void setIs_useful_for_me(int is_useful_for_me) {
        this.is_useful_for_me = is_useful_for_me;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setWork_outline(String work_outline) {
        this.work_outline = work_outline;
    }

    public void setWorks_duration(int works_duration) {
        this.works_duration = works_duration;
    }

    public void setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
    }

    public void setWorks_name(String works_name) {
        this.works_name = works_name;
    }

    public void setWorks_pub_time(long works_pub_time) {
        this.works_pub_time = works_pub_time;
    }

    public void setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
    }
}
