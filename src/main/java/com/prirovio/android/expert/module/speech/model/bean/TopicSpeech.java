/*
 * Holds one speech in a topic: comment and useful counts, a duration, a live id, a media_url
 * string, a title, and the speaker's uid, avatar, title and username. Every setter returns this,
 * so an instance can be filled in one chain. Nothing is checked or computed; ints start at 0 and
 * strings at null.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TopicSpeech extends BaseBean {

    private int comment_count;
    private int duration;
    /**
     * Private here, while ShortTopic keeps a field of the same name public, so in this class it
     * can only be reached through its getter and setter.
     */
    private int is_useful_for_me;
    private int live_id;
    private String media_url;
    /**
     * A String, not a long like the publish times in Topic and ShortTopic, so it is stored and
     * printed exactly as given and is not compared as a number here.
     */
    private String pub_time;
    private String title;
    private int uid;
    private int useful_count;
    private String user_avatar;
    private String user_title;
    private String username;

    /**
     * Prints all twelve fields in declaration order and quotes the six string fields, each of
     * which prints as 'null' if unset.
     */
    @Override
    public String toString() {
        return "TopicSpeech{" +
                "comment_count=" + comment_count +
                ", duration=" + duration +
                ", is_useful_for_me=" + is_useful_for_me +
                ", live_id=" + live_id +
                ", media_url='" + media_url + '\'' +
                ", pub_time='" + pub_time + '\'' +
                ", title='" + title + '\'' +
                ", uid=" + uid +
                ", useful_count=" + useful_count +
                ", user_avatar='" + user_avatar + '\'' +
                ", user_title='" + user_title + '\'' +
                ", username='" + username + '\'' +
                '}';
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getDuration() {
        return duration;
    }

    public int getIs_useful_for_me() {
        return is_useful_for_me;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getPub_time() {
        return pub_time;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public int getUseful_count() {
        return useful_count;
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
     * Returns this instance, not a copy, so every call in a chain changes the same object.
     */
    public TopicSpeech setComment_count(int comment_count) {
        this.comment_count = comment_count;
        return this;
    }

    public TopicSpeech setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public TopicSpeech setIs_useful_for_me(int is_useful_for_me) {
        this.is_useful_for_me = is_useful_for_me;
        return this;
    }

    public TopicSpeech setLive_id(int live_id) {
        this.live_id = live_id;
        return this;
    }

    public TopicSpeech setMedia_url(String media_url) {
        this.media_url = media_url;
        return this;
    }

    public TopicSpeech setPub_time(String pub_time) {
        this.pub_time = pub_time;
        return this;
    }

    public TopicSpeech setTitle(String title) {
        this.title = title;
        return this;
    }

    public TopicSpeech setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public TopicSpeech setUseful_count(int useful_count) {
        this.useful_count = useful_count;
        return this;
    }

    public TopicSpeech setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
        return this;
    }

    public TopicSpeech setUser_title(String user_title) {
        this.user_title = user_title;
        return this;
    }

    public TopicSpeech setUsername(String username) {
        this.username = username;
        return this;
    }
}
