/*
 * Holds one viewpoint item: a titled media entry with its duration, the speaker's name, title and
 * avatar, a related live task, and a flag for whether the viewpoint is public. It is a mutable
 * bean filled through its setters. Two instances count as equal when their id fields match.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ViewPoint extends BaseBean {
    private int duration;
    private int id;
    private boolean is_live_public;//是否是对外观点
    private String live_name;
    private int live_task_id;//相关直播
    private String media_url;
    private int roomer_uid;//演讲嘉宾id
    private String square_material;
    private String title;// 提议标题
    private String user_avatar;
    private String user_title;
    private String username;//演讲嘉宾名字

    @Override
    public boolean equals(Object o) {
        // Equality rests on id alone. Two beans with different titles or media but the same id are
        // equal, so List.contains or indexOf finds an item already held even if its other fields
        // have since changed.
        if (o instanceof ViewPoint) {
            ViewPoint other = (ViewPoint) o;
            return other.getId() == id;
        }
        // For anything that is not a ViewPoint, including null, the result comes from BaseBean's
        // equals.
        return super.equals(o);
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLive_name() {
        return live_name;
    }

    public int getLive_task_id() {
        return live_task_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public String getSquare_material() {
        return square_material;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The getter keeps the field's own name instead of the usual isX form; setIs_live_public is
     * its matching setter.
     */
    public boolean is_live_public() {
        return is_live_public;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_live_public(boolean is_live_public) {
        this.is_live_public = is_live_public;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public void setLive_task_id(int live_task_id) {
        this.live_task_id = live_task_id;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Prints every field except is_live_public, so the public flag never appears in logged output.
     * String fields are quoted and show as 'null' when unset.
     */
    @Override
    public String toString() {
        return "ViewPoint{" +
                "duration=" + duration +
                ", live_task_id=" + live_task_id +
                ", roomer_uid=" + roomer_uid +
                ", user_avatar='" + user_avatar + '\'' +
                ", media_url='" + media_url + '\'' +
                ", square_material='" + square_material + '\'' +
                ", live_name='" + live_name + '\'' +
                ", title='" + title + '\'' +
                ", user_title='" + user_title + '\'' +
                ", username='" + username + '\'' +
                ", id=" + id +
                '}';
    }
}
