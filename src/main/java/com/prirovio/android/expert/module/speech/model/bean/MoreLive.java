/*
 * Carries a summary of one live session and is the element type of the more_live list in LiveRoom.
 * It has 22 fields, each with a matching getter and setter, and a toString that prints every one
 * of them. Unlike LiveRoom, it stores the host's avatar, name, title and uid directly as its own
 * fields, so no step like initLiveRoom is needed before reading them. No method checks or converts
 * a value: each setter stores what it receives and each getter returns it unchanged.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class MoreLive extends BaseBean {
    /**
     * Stored as given; no ordering or comparison on it happens in this class.
     */
    private int hot_index;
    private int live_id;
    private String live_name;
    /**
     * The int status and status_str are stored separately and neither is derived from the other,
     * so a caller changing one must set the other itself to keep them consistent.
     */
    private int live_status;
    private int live_type;
    private String material;
    /**
     * plan_start_time, start_time, live_duration and works_create_time are longs, while
     * stop_seconds is an int; none of them is converted or checked here.
     */
    private long plan_start_time;
    private int room_id;
    private int room_type;
    /**
     * Holds the host avatar directly, where LiveRoom takes the avatar from its roomer_detail
     * during initLiveRoom.
     */
    private String roomer_avatar;
    private String roomer_name;
    private String roomer_title;
    private int roomer_uid;
    private long start_time;
    private String status_str;
    private int stop_seconds;
    /**
     * The works_ fields sit beside the live_ fields in the same object; nothing here relates
     * works_status to live_status.
     */
    private int works_status;
    /**
     * Kept beside material as a separate string; neither is filled from the other.
     */
    private String square_material;
    private long live_duration;
    private long works_create_time;
    private int works_listen_count;
    private int works_useful_count;

    @Override
    public String toString() {
        // Prints all 22 fields in an order that differs from the declaration order, quoting the
        // string fields.
        return "MoreLive{" +
                "live_id=" + live_id +
                ", live_name='" + live_name + '\'' +
                ", live_status=" + live_status +
                ", roomer_avatar='" + roomer_avatar + '\'' +
                ", roomer_name='" + roomer_name + '\'' +
                ", roomer_title='" + roomer_title + '\'' +
                ", hot_index=" + hot_index +
                ", live_type=" + live_type +
                ", material='" + material + '\'' +
                ", plan_start_time=" + plan_start_time +
                ", room_id=" + room_id +
                ", room_type=" + room_type +
                ", roomer_uid=" + roomer_uid +
                ", start_time=" + start_time +
                ", status_str='" + status_str + '\'' +
                ", stop_seconds=" + stop_seconds +
                ", works_status=" + works_status +
                ", square_material='" + square_material + '\'' +
                ", live_duration=" + live_duration +
                ", works_create_time=" + works_create_time +
                ", works_listen_count=" + works_listen_count +
                ", works_useful_count=" + works_useful_count +
                '}';
    }

    public int getHot_index() {
        return hot_index;
    }

    public long getLive_duration() {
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

    public void setHot_index(int hot_index) {
        this.hot_index = hot_index;
    }

    public void setLive_duration(long live_duration) {
        this.live_duration = live_duration;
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

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    /**
     * Takes an int, so this field cannot hold the long range that the other time setters accept.
     */
    public void setStop_seconds(int stop_seconds) {
        this.stop_seconds = stop_seconds;
    }

    public void setWorks_create_time(long works_create_time) {
        this.works_create_time = works_create_time;
    }

    public void setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
    }

    public void setWorks_status(int works_status) {
        this.works_status = works_status;
    }

    public void setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
    }
}
