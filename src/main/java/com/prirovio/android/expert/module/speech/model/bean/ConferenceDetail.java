/*
 * Carries the full record of one conference: the same code sets as Conference, plus charges, start
 * time in raw and text form, a content image, a live_id and a list of ConferenceParagraph
 * sections. Every setter stores its argument unchanged and returns this, so fields can be filled
 * in one chain. Getters return the stored references, the paragraph list included, without copying
 * them. toString prints all nineteen fields.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ConferenceDetail extends BaseBean {
    /**
     * Unlike Conference, this class stores an int status, so these codes can be compared with
     * getStatus().
     */
    public static final int STATUS_SAVE = 0; //已保存
    public static final int STATUS_PUBLISH = 1; //已发布
    public static final int STATUS_END = 2; //已结束
    public static final int STATUS_OVER =3; //已下架


    /**
     * The setter does no range check, so values outside 0 to 2 are stored unchanged.
     */
    public static final int JOIN_STATUS_NO = 0; //未参会/未报名
    public static final int JOIN_STATUS_COMPLETED = 1; //已参会/已报名
    public static final int JOIN_STATUS_UN = 2; //未知


    /**
     * conference_type_str holds a separate text form of the type. The two are set independently,
     * so nothing here keeps them in step.
     */
    public static final int CONFERENCE_TYPE_PHONE = 1; //电话会
    public static final int CONFERENCE_TYPE_OFF_LINE = 2;//现场会


    /**
     * Same values as the apply codes in Conference, including the APPLAY names.
     */
    public static final int APPLY_STATUS_NO = 0; //未报名
    public static final int APPLY_STATUS_APPLY = 1; //点击报名
    public static final int APPLAY_STATUS_SUCCESS = 2; //报名成功
    public static final int APPLAY_STATUS_FAIL = 3; //报名失败


    /**
     * An unset buy_status reads 0, which is BUY_STATUS_UNBUY.
     */
    public static final int BUY_STATUS_UNBUY = 0; //未购买
    public static final int BUY_STATUS_APPLY_BUY = 1; //点击购买
    public static final int BUY_STATUS_SUCCESS = 2; //购买成功
    public static final int BUY_STATUS_FAIL = 3; //购买失败


    private int apply_status;
    private int buy_status;
    /**
     * charges and charges_str are both Strings and are set separately. Nothing here parses them,
     * so any numeric use must convert charges first.
     */
    private String charges;
    private String charges_str;
    private String list_image;

    public int getApply_status() {
        return apply_status;
    }

    public int getBuy_status() {
        return buy_status;
    }

    public String getCharges() {
        return charges;
    }

    public String getCharges_str() {
        return charges_str;
    }

    public int getConference_id() {
        return conference_id;
    }

    public int getConference_type() {
        return conference_type;
    }

    public String getConference_type_str() {
        return conference_type_str;
    }

    public String getContent_image_url() {
        return content_image_url;
    }

    /**
     * Returns the int as stored. The class defines no set of values for it, and an unset field
     * reads 0.
     */
    public int getIs_after_start() {
        return is_after_start;
    }

    public int getIs_client() {
        return is_client;
    }

    public String getList_image() {
        return list_image;
    }

    public int getLive_id() {
        return live_id;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it show in this object. The
     * list is null until set.
     */
    public List<ConferenceParagraph> getParagraph_list() {
        return paragraph_list;
    }

    public int getParticipate_status() {
        return participate_status;
    }

    public long getPub_time() {
        return pub_time;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * start_time_str is not derived from start_time. Each holds whatever was set, so the two can
     * disagree.
     */
    public String getStart_time_str() {
        return start_time_str;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ConferenceDetail setApply_status(int apply_status) {
        this.apply_status = apply_status;
        return this;
    }

    public ConferenceDetail setBuy_status(int buy_status) {
        this.buy_status = buy_status;
        return this;
    }

    public ConferenceDetail setCharges(String charges) {
        this.charges = charges;
        return this;
    }

    public ConferenceDetail setCharges_str(String charges_str) {
        this.charges_str = charges_str;
        return this;
    }

    public ConferenceDetail setConference_id(int conference_id) {
        this.conference_id = conference_id;
        return this;
    }

    public ConferenceDetail setConference_type(int conference_type) {
        this.conference_type = conference_type;
        return this;
    }

    public ConferenceDetail setConference_type_str(String conference_type_str) {
        this.conference_type_str = conference_type_str;
        return this;
    }

    public ConferenceDetail setContent_image_url(String content_image_url) {
        this.content_image_url = content_image_url;
        return this;
    }

    public ConferenceDetail setIs_after_start(int is_after_start) {
        this.is_after_start = is_after_start;
        return this;
    }

    public ConferenceDetail setIs_client(int is_client) {
        this.is_client = is_client;
        return this;
    }

    public ConferenceDetail setList_image(String list_image) {
        this.list_image = list_image;
        return this;
    }

    public ConferenceDetail setLive_id(int live_id) {
        this.live_id = live_id;
        return this;
    }

    public ConferenceDetail setParagraph_list(List<ConferenceParagraph> paragraph_list) {
        this.paragraph_list = paragraph_list;
        return this;
    }

    public ConferenceDetail setParticipate_status(int participate_status) {
        this.participate_status = participate_status;
        return this;
    }

    public ConferenceDetail setPub_time(long pub_time) {
        this.pub_time = pub_time;
        return this;
    }

    public ConferenceDetail setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public ConferenceDetail setStart_time_str(String start_time_str) {
        this.start_time_str = start_time_str;
        return this;
    }

    public ConferenceDetail setStatus(int status) {
        this.status = status;
        return this;
    }

    public ConferenceDetail setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * These fields are declared after the methods that use them. Declaration order has no effect
     * on access.
     */
    private int conference_id;
    private String content_image_url;
    private int is_after_start;
    private int is_client;
    private List<ConferenceParagraph> paragraph_list;
    private int participate_status;
    private long pub_time;
    private long start_time;
    private int status;
    private String title;
    private int live_id;
    private String start_time_str;
    private String conference_type_str;
    private int conference_type;

    /**
     * paragraph_list prints through each ConferenceParagraph's own toString, so the output grows
     * with the number of sections.
     */
    @Override
    public String toString() {
        return "ConferenceDetail{" +
                "apply_status=" + apply_status +
                ", buy_status=" + buy_status +
                ", charges='" + charges + '\'' +
                ", charges_str='" + charges_str + '\'' +
                ", list_image='" + list_image + '\'' +
                ", conference_id=" + conference_id +
                ", content_image_url='" + content_image_url + '\'' +
                ", is_after_start=" + is_after_start +
                ", is_client=" + is_client +
                ", paragraph_list=" + paragraph_list +
                ", participate_status=" + participate_status +
                ", pub_time=" + pub_time +
                ", start_time=" + start_time +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", live_id=" + live_id +
                ", start_time_str='" + start_time_str + '\'' +
                ", conference_type_str='" + conference_type_str + '\'' +
                ", conference_type=" + conference_type +
                '}';
    }
}
