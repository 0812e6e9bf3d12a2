/*
 * Holds one work entry: the guest's name, title and uid, the live_id it belongs to, a
 * square_material string, and the work's name, duration and listen and useful counts. Each of its
 * nine fields has a plain getter and setter that store and return the value unchanged, and
 * toString prints all of them.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class OtherWork extends BaseBean {

    /**
     * Names the person with guest_ fields, where MoreLive and LiveRoom use roomer_ fields for the
     * host.
     */
    private String guest_name;
    private String guest_title;
    private int guest_uid;
    private int live_id;
    private String square_material;
    /**
     * An int here, whereas MoreLive keeps live_duration as a long.
     */
    private int works_duration;
    private int works_listen_count;
    private String works_name;
    private int works_useful_count;

    @Override
    public String toString() {
        // Prints each field as name=value, quoting the string fields.
        return "OtherWork{" +
                "guest_name='" + guest_name + '\'' +
                "guest_title='" + guest_title + '\'' +
                ", guest_uid=" + guest_uid +
                ", live_id=" + live_id +
                ", square_material='" + square_material + '\'' +
                ", works_duration=" + works_duration +
                ", works_listen_count=" + works_listen_count +
                ", works_name='" + works_name + '\'' +
                ", works_useful_count=" + works_useful_count +
                '}';
    }

    public String getGuest_name() {
        return guest_name;
    }

    public String getGuest_title() {
        return guest_title;
    }

    public int getGuest_uid() {
        return guest_uid;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getSquare_material() {
        return square_material;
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

    public int getWorks_useful_count() {
        return works_useful_count;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public void setGuest_title(String guest_title) {
        this.guest_title = guest_title;
    }

    public void setGuest_uid(int guest_uid) {
        this.guest_uid = guest_uid;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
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

    public void setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
    }
}
