/*
 * Holds the details of one audio work: author data, category, counters, subscription and
 * usefulness flags, media URL, text fields, image URLs, fragments and three lists of related
 * works. Field names mirror the keys in the sample block above. Apart from the fields, the static
 * constants and a toString that prints every field, its methods are plain getters and setters. The
 * constants name the values for live_type and is_useful_for_me, but nothing here enforces them.
 * Setters keep the passed references, and list getters hand back the stored list, so changes from
 * either side affect this object.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取直播间声音类型返回
 *
 */
public class AudioWork extends BaseBean {

    /**
     * author_avatar : http://img.example/upload/abc.png
     * author_desc : 这里是介绍
     * author_name : 示例作者
     * author_uid : 524777
     * author_works_list : [{"author_uid":1,"live_id":1,"works_name":"testname1","works_pub_time":12345678},{"author_uid":5,"live_id":12,"works_name":"testname2","works_pub_time":87654321}]
     * category_id : 564
     * category_name : leixin
     * category_works_list : [{"author_uid":1,"live_id":1,"works_name":"testname1","works_pub_time":12345678},{"author_uid":5,"live_id":12,"works_name":"testname2","works_pub_time":87654321}]
     * comment_count : 6
     * is_subscribed : true
     * live_id : 89711
     * live_type : 1
     * recommend_works_list : [{"author_uid":1,"live_id":1,"works_name":"testname1","works_pub_time":12345678},{"author_uid":5,"live_id":12,"works_name":"testname2","works_pub_time":87654321}]
     * speech_desc : 这里是音频的简介
     * speech_fragments : [{"fragment_desc":"这是总结钟的第一段","fragment_img_url":"http://img.example/mlSJKEFOJ.png","fragment_time":1489225566},{"fragment_desc":"这是总结钟的第二段","fragment_img_url":"https://img.example/opZMklCiw.png","fragment_time":1489225566}]
     * speech_imgs : ["http://img.example/jSDKfha.png","http://img.example/iZOMNFu.jpg","http://img.example/ntJVdHmi.jpg"]
     * speech_outline : 这是大纲，本节内容重点在于aaaaaa
     * speech_tips : 内容提示
     * stop_seconds : 1234
     * useful_count : 6
     * works_listen_count : 1234
     * works_media_url : http://media.example/9/9504/t9504_1.mp3
     * works_name : 这里是音频名称
     * works_pub_time : 1489225566
     */

    private String author_avatar;
    private String author_desc;
    private String author_name;
    private int author_uid;
    private int category_id;
    private String category_name;
    private int comment_count;
    private boolean is_subscribed;
    private int live_id;
    /**
     * Compared against LIVE_TYPE (0) and LIVE_TYPE_CONFERENCE (1) declared below. A fresh instance
     * holds 0, which equals LIVE_TYPE, so an unset value reads the same as the live type.
     */
    private int live_type;
    //0=直播类型
    public static final int LIVE_TYPE = 0;
    //1=会议类型
    public static final int LIVE_TYPE_CONFERENCE = 1;
    private String speech_tips;
    private int stop_seconds;
    private int useful_count;
    private int works_listen_count;
    private String works_media_url;
    private String works_name;
    /**
     * Held as a long, unlike the int counters around it; the sample value fits an int too, but
     * values past 2147483647 fit only here.
     */
    private long works_pub_time;
    private String material;
    private String square_material;
    /**
     * Takes one of the IS_USEFUL_* values declared below; its default 0 equals IS_USEFUL_UNKNOWN,
     * so an instance whose value was never set reports unknown.
     */
    private int is_useful_for_me;
    private String speech_desc;
    private String speech_outline;
    private List<OtherWork> author_works_list;//用来该作者的其他作品
    private List<OtherWork> category_works_list;//返回的是同类别的其他作品
    /**
     * Like the two lists above it, this starts as null rather than empty, so callers must check
     * for null before iterating.
     */
    private List<OtherWork> recommend_works_list;

    //0为未知，1为有用， 2为没用
    public static final int IS_USEFUL_UNKNOWN = 0;
    public static final int IS_USEFUL_POSITIVE = 1;
    public static final int IS_USEFUL_NEGATIVE = 2;

    /**
     * Unlike the other lists, this starts as an empty ArrayList, so getSpeech_imgs returns a
     * non-null list until setSpeech_imgs(null) or another assignment replaces it.
     */
    private List<String> speech_imgs = new ArrayList<>();
    /**
     * Starts null, like the related-work lists.
     */
    private List<AudioContentParagraph> speech_fragments;

    /**
     * Prints every field, including the nested lists, whose text comes from each element's own
     * toString; a list that was never set prints as null.
     */
    @Override
    public String toString() {
        return "AudioWork{" +
                "author_avatar='" + author_avatar + '\'' +
                ", author_desc='" + author_desc + '\'' +
                ", author_name='" + author_name + '\'' +
                ", author_uid=" + author_uid +
                ", category_name='" + category_name + '\'' +
                ", comment_count=" + comment_count +
                ", is_subscribed=" + is_subscribed +
                ", live_id=" + live_id +
                ", live_type=" + live_type +
                ", speech_tips='" + speech_tips + '\'' +
                ", stop_seconds=" + stop_seconds +
                ", useful_count=" + useful_count +
                ", works_listen_count=" + works_listen_count +
                ", works_media_url='" + works_media_url + '\'' +
                ", works_name='" + works_name + '\'' +
                ", works_pub_time=" + works_pub_time +
                ", material='" + material + '\'' +
                ", square_material='" + square_material + '\'' +
                ", category_id=" + category_id +
                ", is_useful_for_me=" + is_useful_for_me +
                ", speech_desc='" + speech_desc + '\'' +
                ", speech_outline='" + speech_outline + '\'' +
                ", speech_imgs=" + speech_imgs +
                ", speech_fragments=" + speech_fragments +
                ", author_works_list=" + author_works_list +
                ", category_works_list=" + category_works_list +
                ", recommend_works_list=" + recommend_works_list +
                '}';
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public String getAuthor_desc() {
        return author_desc;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public int getAuthor_uid() {
        return author_uid;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes this AudioWork.
     */
    public List<OtherWork> getAuthor_works_list() {
        return author_works_list;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<OtherWork> getCategory_works_list() {
        return category_works_list;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getIs_useful_for_me() {
        return is_useful_for_me;
    }

    public int getLive_id() {
        return live_id;
    }

    public int getLive_type() {
        return live_type;
    }

    public String getMaterial() {
        return material;
    }

    public List<OtherWork> getRecommend_works_list() {
        return recommend_works_list;
    }

    public String getSpeech_desc() {
        return speech_desc;
    }

    public List<AudioContentParagraph> getSpeech_fragments() {
        return speech_fragments;
    }

    /**
     * Returns the live list; with the default empty ArrayList, adding an image URL through this
     * reference updates this object.
     */
    public List<String> getSpeech_imgs() {
        return speech_imgs;
    }

    public String getSpeech_outline() {
        return speech_outline;
    }

    public String getSpeech_tips() {
        return speech_tips;
    }

    public String getSquare_material() {
        return square_material;
    }

    public int getStop_seconds() {
        return stop_seconds;
    }

    public int getUseful_count() {
        return useful_count;
    }

    public int getWorks_listen_count() {
        return works_listen_count;
    }

    public String getWorks_media_url() {
        return works_media_url;
    }

    public String getWorks_name() {
        return works_name;
    }

    public long getWorks_pub_time() {
        return works_pub_time;
    }

    /**
     * Boolean getter named after the field; the matching setter is setIs_subscribed.
     */
    public boolean is_subscribed() {
        return is_subscribed;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setAuthor_desc(String author_desc) {
        this.author_desc = author_desc;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setAuthor_uid(int author_uid) {
        this.author_uid = author_uid;
    }

    /**
     * Stores the given reference without copying and accepts null, after which the getter returns
     * null.
     */
    public void setAuthor_works_list(List<OtherWork> author_works_list) {
        this.author_works_list = author_works_list;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_works_list(List<OtherWork> category_works_list) {
        this.category_works_list = category_works_list;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public void setIs_useful_for_me(int is_useful_for_me) {
        this.is_useful_for_me = is_useful_for_me;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setRecommend_works_list(List<OtherWork> recommend_works_list) {
        this.recommend_works_list = recommend_works_list;
    }

    public void setSpeech_desc(String speech_desc) {
        this.speech_desc = speech_desc;
    }

    public void setSpeech_fragments(List<AudioContentParagraph> speech_fragments) {
        this.speech_fragments = speech_fragments;
    }

    /**
     * Replaces the default empty list; passing null makes getSpeech_imgs return null.
     */
    public void setSpeech_imgs(List<String> speech_imgs) {
        this.speech_imgs = speech_imgs;
    }

    public void setSpeech_outline(String speech_outline) {
        this.speech_outline = speech_outline;
    }

    public void setSpeech_tips(String speech_tips) {
        this.speech_tips = speech_tips;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public void setStop_seconds(int stop_seconds) {
        this.stop_seconds = stop_seconds;
    }

    public void setUseful_count(int useful_count) {
        this.useful_count = useful_count;
    }

    public void setWorks_listen_count(int works_listen_count) {
        this.works_listen_count = works_listen_count;
    }

    public void setWorks_media_url(String works_media_url) {
        this.works_media_url = works_media_url;
    }

    public void setWorks_name(String works_name) {
        this.works_name = works_name;
    }

    public void setWorks_pub_time(long works_pub_time) {
        this.works_pub_time = works_pub_time;
    }
}
