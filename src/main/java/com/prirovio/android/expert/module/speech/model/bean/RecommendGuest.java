/*
 * Describes one recommended guest: avatar, name, title, uid, live count and an int subscription
 * flag, with UNSUBSCRIBE and SUBSCRIBE as its two named values.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class RecommendGuest extends BaseBean {

    /**
     * Values for is_subscribed; because an int field starts at 0, a guest whose flag is never set
     * reads as UNSUBSCRIBE.
     */
    public static final int UNSUBSCRIBE = 0;
    public static final int SUBSCRIBE = 1;

    private String user_avatar;
    private int live_count;
    private int uid;
    private String user_title;
    private String username;
    private int is_subscribed;

    public RecommendGuest() {
    }

    /**
     * Sets only uid; all other fields stay null or 0, so such an instance reads as unsubscribed
     * with no name or avatar.
     */
    public RecommendGuest(int uid) {
        this.uid = uid;
    }


    @Override
    public String toString() {
        return "RecommendGuest{" +
                "user_avatar='" + user_avatar + '\'' +
                ", live_count=" + live_count +
                ", uid=" + uid +
                ", user_title='" + user_title + '\'' +
                ", username='" + username + '\'' +
                ", is_subscribed=" + is_subscribed +
                '}';
    }

    public int getIs_subscribed() {
        return is_subscribed;
    }

    public int getLive_count() {
        return live_count;
    }

    public int getUid() {
        return uid;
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
     * Any int is stored; nothing restricts it to the two constants, so a value other than 0 or 1
     * is kept as given.
     */
    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setLive_count(int live_count) {
        this.live_count = live_count;
    }

    public void setUid(int uid) {
        this.uid = uid;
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
}
