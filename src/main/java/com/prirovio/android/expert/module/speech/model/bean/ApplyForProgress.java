/*
 * Holds the state of a request to open a live room: the room name, outline, host title, planned
 * live time and an integer verify status. These are read and written through plain getters and
 * setters. Either constructor may be used, and neither checks its arguments.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 开启直播间申请进度
 */


public class ApplyForProgress extends BaseBean {


    /**
     * room_outline : 简介
     * verify_status : 1
     * room_name : 名
     * roomer_title : 头衔
     * plan_live_time : 1491635280
     */

    private String room_outline;
    private int verify_status;
    private String room_name;
    private String roomer_title;
    /**
     * Kept as a String, so the digits shown in the sample above are neither parsed nor checked
     * here; callers that need a number must convert it themselves.
     */
    private String plan_live_time;

    /**
     * Leaves the four strings null and verify_status at 0 until the setters run.
     */
    public ApplyForProgress() {
    }

    /**
     * Copies each argument into the field of the same name; null strings and any int verify status
     * are accepted as given.
     */
    public ApplyForProgress(String room_outline, int verify_status, String room_name, String roomer_title, String plan_live_time) {
        this.room_outline = room_outline;
        this.verify_status = verify_status;
        this.room_name = room_name;
        this.roomer_title = roomer_title;
        this.plan_live_time = plan_live_time;
    }

    public String getPlan_live_time() {
        return plan_live_time;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_outline() {
        return room_outline;
    }

    public String getRoomer_title() {
        return roomer_title;
    }

    public int getVerify_status() {
        return verify_status;
    }

    public void setPlan_live_time(String plan_live_time) {
        this.plan_live_time = plan_live_time;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_outline(String room_outline) {
        this.room_outline = room_outline;
    }

    public void setRoomer_title(String roomer_title) {
        this.roomer_title = roomer_title;
    }

    public void setVerify_status(int verify_status) {
        this.verify_status = verify_status;
    }
}
