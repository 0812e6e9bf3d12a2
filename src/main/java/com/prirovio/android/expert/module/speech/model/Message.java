/*
 * Carries one chat room message as plain fields with accessors. A single type covers chat text,
 * counts and system events, so the fields a message does not use keep their Java defaults. Nothing
 * is derived or validated.
 */
package com.prirovio.android.expert.module.speech.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A chat room message: chat text, praise and online counts, or a system event (messageType set on receipt).
 */
public class Message extends BaseBean {

    private int id;
    private int uid;
    private int room_id;
    private String username;
    private String image_url;
    private String message;
    /**
     * A long whose unit this class does not fix.
     */
    private long time;
    /**
     * Starts at 0 in every new instance, so any read before it is assigned sees 0.
     */
    private int messageType;
    /**
     * An int code for system events; nothing here ties it to messageType.
     */
    private int system_event_type;
    /**
     * Both counts are plain ints; nothing here keeps them non-negative.
     */
    private int praise_count;
    private int online_count;
    /**
     * An extra parameter kept as raw text; nothing here parses it.
     */
    private String trans_param;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getSystem_event_type() {
        return system_event_type;
    }

    public void setSystem_event_type(int system_event_type) {
        this.system_event_type = system_event_type;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getOnline_count() {
        return online_count;
    }

    public void setOnline_count(int online_count) {
        this.online_count = online_count;
    }

    public String getTrans_param() {
        return trans_param;
    }

    public void setTrans_param(String trans_param) {
        this.trans_param = trans_param;
    }
}
