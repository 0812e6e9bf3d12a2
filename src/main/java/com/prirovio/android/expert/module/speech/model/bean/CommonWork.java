/*
 * Carries one work item returned with an author's audio list: ids, title, type, uid, counters, the
 * author's name and title, an image name, a gather id and a first publish time. Field names mirror
 * the keys in the sample block above. Its methods are plain getters and setters plus a toString
 * that prints all fourteen fields. No constructor is declared, so the numbers start at 0 and the
 * strings at null.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 与作者的声音接口一起返回。这里字段意义同直播间item
 * （但还未知1、是用来作为一个聚合详情信息还是做什么 2、这里并未文档的修改，所以牵扯到领域模型）
 *
 */

public class CommonWork extends BaseBean {



    /**
     * during_time : 366
     * id : 597403
     * listen_count : 0
     * live_count : 23
     * title : 示例标题
     * type : 0
     * uid : 6678
     * useful_count : 0
     * user_count : 0
     * user_title : 示例头衔
     * username : 示例用户
     * image : A5nmo28EGoqfxlhNUIJl.png
     * gather_id : 0
     * first_publish_time : 1492159722
     */

    private int during_time;
    private int id;
    private int listen_count;
    private int live_count;
    private String title;
    /**
     * Any int is accepted; this class declares no constants for its values, and the sample shows
     * 0.
     */
    private int type;
    private int uid;
    private int useful_count;
    private int user_count;
    private String user_title;
    private String username;
    /**
     * In the sample this is a bare file name rather than a full URL; nothing here adds a base
     * address to it.
     */
    private String image;
    private int gather_id;
    /**
     * Declared long while the other numeric fields are int, so only here can values beyond the int
     * range be held.
     */
    private long first_publish_time;

    /**
     * Wraps the four string fields in quotes, so a null prints as 'null'; the numeric fields print
     * as plain numbers.
     */
    @Override
    public String toString() {
        return "CommonWork{" +
                "during_time=" + during_time +
                ", id=" + id +
                ", listen_count=" + listen_count +
                ", live_count=" + live_count +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", uid=" + uid +
                ", useful_count=" + useful_count +
                ", user_count=" + user_count +
                ", user_title='" + user_title + '\'' +
                ", username='" + username + '\'' +
                ", image='" + image + '\'' +
                ", gather_id=" + gather_id +
                ", first_publish_time=" + first_publish_time +
                '}';
    }

    public int getDuring_time() {
        return during_time;
    }

    public long getFirst_publish_time() {
        return first_publish_time;
    }

    public int getGather_id() {
        return gather_id;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getListen_count() {
        return listen_count;
    }

    public int getLive_count() {
        return live_count;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getUseful_count() {
        return useful_count;
    }

    public int getUser_count() {
        return user_count;
    }

    public String getUser_title() {
        return user_title;
    }

    public String getUsername() {
        return username;
    }

    public void setDuring_time(int during_time) {
        this.during_time = during_time;
    }

    public void setFirst_publish_time(long first_publish_time) {
        this.first_publish_time = first_publish_time;
    }

    public void setGather_id(int gather_id) {
        this.gather_id = gather_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setListen_count(int listen_count) {
        this.listen_count = listen_count;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores whatever int is passed; nothing here limits type to the values seen in the sample.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUseful_count(int useful_count) {
        this.useful_count = useful_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
