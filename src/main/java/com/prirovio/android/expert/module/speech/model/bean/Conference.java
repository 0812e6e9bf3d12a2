/*
 * Holds one conference as a list entry: int code constants, ids, title, author, image and three
 * raw timestamps. Values go in through setters, most of which return this so calls can be chained,
 * and come back out through matching getters. Nothing is computed or checked, and toString lists
 * every field for logging.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class Conference extends BaseBean {
    /**
     * This class has no int status field, only the text status_str, so nothing here is compared
     * with these four codes.
     */
    public static final int STATUS_SAVE = 0;
    public static final int STATUS_PUBLISH = 1;
    public static final int STATUS_END = 2;
    public static final int STATUS_OVER = 3;

    /**
     * Codes for participate_status, 0 to 2. The setter accepts any int, so a value outside this
     * set is stored as given.
     */
    public static final int JOIN_STATUS_NO = 0;
    public static final int JOIN_STATUS_COMPLETED = 1;
    public static final int JOIN_STATUS_UN = 2;


    /**
     * Codes for conference_type. There is no 0, so a conference_type left at its default of 0
     * matches neither.
     */
    public static final int CONFERENCE_TYPE_PHONE = 1;
    public static final int CONFERENCE_TYPE_OFF_LINE = 2;


    /**
     * Codes for apply_status, numbered 0 to 3 in order. The last two are declared with APPLAY, so
     * any reference must use that name.
     */
    public static final int APPLY_STATUS_NO = 0;
    public static final int APPLY_STATUS_APPLY = 1;
    public static final int APPLAY_STATUS_SUCCESS = 2;
    public static final int APPLAY_STATUS_FAIL = 3;


    /**
     * Codes for buy_status, 0 to 3. A buy_status that was never set stays 0, which equals
     * BUY_STATUS_UNBUY.
     */
    public static final int BUY_STATUS_UNBUY = 0;
    public static final int BUY_STATUS_APPLY_BUY = 1;
    public static final int BUY_STATUS_SUCCESS = 2;
    public static final int BUY_STATUS_FAIL = 3;


    /**
     * Int fields default to 0 and String fields to null until set, so an unset apply_status reads
     * as APPLY_STATUS_NO.
     */
    private int apply_status;
    private String author;
    private int buy_status;
    private int conference_id;
    private String image_url;
    private int participate_status;
    private String status_str;
    private String title;
    private int conference_type;

    public int getApply_status() {
        return apply_status;
    }

    public String getAuthor() {
        return author;
    }

    public int getBuy_status() {
        return buy_status;
    }

    public int getConference_id() {
        return conference_id;
    }

    public int getConference_type() {
        return conference_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getParticipate_status() {
        return participate_status;
    }

    /**
     * Returns the raw long as stored. The class fixes no unit for it, and 0 means it was never
     * set.
     */
    public long getPub_time() {
        return pub_time;
    }

    public long getStart_time() {
        return start_time;
    }

    private long pub_time;

    public String getStatus_str() {
        return status_str;
    }

    public String getTitle() {
        return title;
    }

    public Conference setApply_status(int apply_status) {
        this.apply_status = apply_status;
        return this;
    }

    public Conference setAuthor(String author) {
        this.author = author;
        return this;
    }

    public Conference setBuy_status(int buy_status) {
        this.buy_status = buy_status;
        return this;
    }

    public Conference setConference_id(int conference_id) {
        this.conference_id = conference_id;
        return this;
    }

    public Conference setConference_type(int conference_type) {
        this.conference_type = conference_type;
        return this;
    }

    public Conference setImage_url(String image_url) {
        this.image_url = image_url;
        return this;
    }

    public Conference setParticipate_status(int participate_status) {
        this.participate_status = participate_status;
        return this;
    }

    public Conference setPub_time(long pub_time) {
        this.pub_time = pub_time;
        return this;
    }

    /**
     * Unlike most setters here this returns void, so it cannot sit inside a chain of calls.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public Conference setStatus_str(String status_str) {
        this.status_str = status_str;
        return this;
    }

    public Conference setTitle(String title) {
        this.title = title;
        return this;
    }

    private long start_time;


    /**
     * Also returns void, so it cannot be chained either.
     */
    public void setWorks_create_time(long works_create_time) {
        this.works_create_time = works_create_time;
    }

    public long getWorks_create_time() {

        return works_create_time;
    }

    private long works_create_time;

    /**
     * Prints the fields in a fixed order and quotes the Strings. A null String prints as null
     * inside the quotes, for example author='null'.
     */
    @Override
    public String toString() {
        return "Conference{" +
                "apply_status=" + apply_status +
                ", author='" + author + '\'' +
                ", buy_status=" + buy_status +
                ", conference_id=" + conference_id +
                ", image_url='" + image_url + '\'' +
                ", participate_status=" + participate_status +
                ", status_str='" + status_str + '\'' +
                ", title='" + title + '\'' +
                ", conference_type=" + conference_type +
                ", pub_time=" + pub_time +
                ", works_create_time=" + works_create_time +
                ", start_time=" + start_time +
                '}';
    }
}
