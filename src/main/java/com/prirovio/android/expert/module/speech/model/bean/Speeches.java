/*
 * Holds one live or recorded audio session: ids for the live, room and host, names, status text,
 * image strings, timing values, and listen and useful counters. Three groups of int constants give
 * named values for the live type, the room type and a room status. The fields stay plain ints, and
 * nothing here checks them against those constants. Most setters return void, but the six for
 * live_duration, start_time, stop_seconds, works_create_time, works_listen_count and
 * works_useful_count return this, so only those can be chained.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Speeches extends BaseBean {

    //直播类型
    public static final int LIVE_TYPE_PUBLIC = 0;
    /**
     * With LIVE_TYPE_PUBLIC above, these are the two live_type values. Because the public value is
     * 0, the default of an int field, a live_type that is never set reads as public.
     */
    public static final int LIVE_TYPE_PRIVATE = 1;

    //直播间类型
    public static final int ROOM_TYPE_AUDIO_LIVE = 1;
    /**
     * ROOM_TYPE_AUDIO_LIVE above is 1 and this is 2, so a room_type left at its default of 0
     * matches neither room type.
     */
    public static final int ROOM_TYPE_AUDIO_RECORD = 2;

    //直播间状态
    public static final int ROOM_OTHER = 0;
    /**
     * ROOM_OTHER above is 0, the int default, while these three run from 1 to 3, so an int that is
     * never filled in compares equal to ROOM_OTHER and to none of these.
     */
    public static final int ROOM_FORECAST = 1;
    public static final int ROOM_LIVING = 2;
    public static final int ROOM_LIVE_END = 3;

    /**
     * Kept as a String, unlike the int live_duration below, so it is stored and printed as given
     * and never used in arithmetic here.
     */
    private String duration;
    private int hot_index;
    private int live_duration;
    private int live_id;
    private String live_name;
    private int live_status;
    private int live_type;//直播类型
    private String material;
    /**
     * This and the other time fields are longs and stay 0 until set.
     */
    private long plan_start_time;
    private int room_id;
    private int room_type;//直播间类型
    private String roomer_avatar;
    private String roomer_name;
    private String roomer_title;
    private int roomer_uid;
    private String search_tips;
    private String square_material;
    private long start_time;
    /**
     * A ready-made status text stored beside the numeric live_status. Nothing here keeps the two
     * in step, so setting one leaves the other unchanged.
     */
    private String status_str;
    private int stop_seconds;
    private int works_status;
    private long works_create_time;
    private int works_listen_count;
    private int works_useful_count;

    /**
     * Prints all twenty-four fields, quoting the string fields, in an order that differs from
     * their declaration; unset strings print as 'null'.
     */
    @Override
    public String toString() {
        return "Speeches{" +
                "hot_index=" + hot_index +
                ", live_id=" + live_id +
                ", live_name='" + live_name + '\'' +
                ", live_status=" + live_status +
                ", roomer_avatar='" + roomer_avatar + '\'' +
                ", roomer_name='" + roomer_name + '\'' +
                ", roomer_title='" + roomer_title + '\'' +
                ", status_str='" + status_str + '\'' +
                ", room_id=" + room_id +
                ", roomer_uid=" + roomer_uid +
                ", material='" + material + '\'' +
                ", room_type=" + room_type +
                ", square_material='" + square_material + '\'' +
                ", live_type=" + live_type +
                ", search_tips='" + search_tips + '\'' +
                ", works_status=" + works_status +
                ", duration='" + duration + '\'' +
                ", stop_seconds=" + stop_seconds +
                ", start_time=" + start_time +
                ", works_listen_count=" + works_listen_count +
                ", works_useful_count=" + works_useful_count +
                ", works_create_time=" + works_create_time +
                ", live_duration=" + live_duration +
                ", plan_start_time=" + plan_start_time +
                '}';
    }

    public String getDuration() {
        return duration;
    }

    public int getHot_index() {
        return hot_index;
    }

    public int getLive_duration() {
        return live_duration;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getLive_type() {
        return live_type;
    }

    public String getMaterial() {
        return material;
    }

    public long getPlan_start_time() {
        return plan_start_time;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getRoom_type() {
        return room_type;
    }

    public String getRoomer_avatar() {
        return roomer_avatar;
    }

    public String getRoomer_name() {
        return roomer_name;
    }

    public String getRoomer_title() {
        return roomer_title;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public String getSearch_tips() {
        return search_tips;
    }

    public String getSquare_material() {
        return square_material;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getStatus_str() {
        return status_str;
    }

    public int getStop_seconds() {
        return stop_seconds;
    }

    public long getWorks_create_time() {
        return works_create_time;
    }

    public int getWorks_listen_count() {
        return works_listen_count;
    }

    public int getWorks_status() {
        return works_status;
    }

    public int getWorks_useful_count() {
        return works_useful_count;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHot_index(int hot_index) {
        this.hot_index = hot_index;
    }

    /**
     * One of the six chaining setters: it returns this instance so that more of those six can
     * follow, while the void setters must be called separately.
     */
    public Speeches setLive_duration(int live_duration) {
        this.live_duration = live_duration;
        return this;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setPlan_start_time(long plan_start_time) {
        this.plan_start_time = plan_start_time;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public void setRoomer_avatar(String roomer_avatar) {
        this.roomer_avatar = roomer_avatar;
    }

    public void setRoomer_name(String roomer_name) {
        this.roomer_name = roomer_name;
    }

    public void setRoomer_title(String roomer_title) {
        this.roomer_title = roomer_title;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }

    public void setSearch_tips(String search_tips) {
        this.search_tips = search_tips;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public Speeches setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public Speeches setStop_seconds(int stop_seconds) {
        this.stop_seconds = stop_seconds;
        return this;
    }

    public Speeches setWorks_create_time(long works_create_time) {
        this.works_create_time = works_create_time;
        return this;
    }

    public Speeches setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
        return this;
    }

    /**
     * Returns void, so it can end a chain but no call can follow it.
     */
    public void setWorks_status(int works_status) {
        this.works_status = works_status;
    }

    public Speeches setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
        return this;
    }
}
