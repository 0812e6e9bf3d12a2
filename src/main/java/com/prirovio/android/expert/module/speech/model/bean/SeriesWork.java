/*
 * Holds one work in a series: the guest's name, title and uid, a live id, a square_material
 * string, and three int counters for duration, listens and useful marks. Each setter stores its
 * value and returns this, so an instance can be filled in one chained expression, for example new
 * SeriesWork().setLive_id(3).setWorks_name(n). Nothing is checked or computed; ints start at 0 and
 * strings at null.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class SeriesWork extends BaseBean {

    private String guest_name;
    private String guest_title;
    private int guest_uid;
    private int live_id;
    private String square_material;
    /**
     * Held as an int here, whereas Speeches keeps its duration as a String beside an int
     * live_duration.
     */
    private int works_duration;
    private int works_listen_count;
    private String works_name;
    private int works_useful_count;

    /**
     * Lists all nine fields in declaration order and quotes the four string fields; unset strings
     * appear as 'null'.
     */
    @Override
    public String toString() {
        return "SeriesWork{" +
                "guest_name='" + guest_name + '\'' +
                ", guest_title='" + guest_title + '\'' +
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

    /**
     * The object returned is this same instance, not a copy, so every call in a chain changes one
     * object.
     */
    public SeriesWork setGuest_name(String guest_name) {
        this.guest_name = guest_name;
        return this;
    }

    public SeriesWork setGuest_title(String guest_title) {
        this.guest_title = guest_title;
        return this;
    }

    public SeriesWork setGuest_uid(int guest_uid) {
        this.guest_uid = guest_uid;
        return this;
    }

    public SeriesWork setLive_id(int live_id) {
        this.live_id = live_id;
        return this;
    }

    public SeriesWork setSquare_material(String square_material) {
        this.square_material = square_material;
        return this;
    }

    public SeriesWork setWorks_duration(int works_duration) {
        this.works_duration = works_duration;
        return this;
    }

    public SeriesWork setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
        return this;
    }

    public SeriesWork setWorks_name(String works_name) {
        this.works_name = works_name;
        return this;
    }

    public SeriesWork setWorks_useful_count(int works_useful_count) {
        this.works_useful_count = works_useful_count;
        return this;
    }
}
