/*
 * Describes one task record: its id, creation and update times, the conference, contact and client
 * ids, and strings for participation way, status, origin channel and an email address. Every field
 * is exposed through a plain getter and a setter returning nothing, so setters cannot be chained.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 任务详情
 */
public class TaskDetail extends BaseBean {

    //任务id
    private int id;

    //创建时间
    private String create_time;

    //更新时间
    private String update_time;

    //会议id
    private int conference_id;

    //usercontact对应的客户经理id
    private int contact_id;

    //该usercontact对应id
    private int client_id;

    //客户参与方式
    private String participate_way;

    //客户经理状态
    private String status;

    //来源渠道
    private String origin_channel;

    //原始的后台传来的邮箱地址
    private String mom_email_address;

    /**
     * Lists all ten fields; string values are wrapped in single quotes, so an unset string prints
     * as 'null' and an unset int as 0.
     */
    @Override
    public String toString() {
        return "TaskDetail{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", conference_id=" + conference_id +
                ", contact_id=" + contact_id +
                ", client_id=" + client_id +
                ", participate_way='" + participate_way + '\'' +
                ", status='" + status + '\'' +
                ", origin_channel='" + origin_channel + '\'' +
                ", mom_email_address='" + mom_email_address + '\'' +
                '}';
    }

    /**
     * The int ids return 0 when never set, which cannot be told apart from an id that really is 0.
     */
    public int getClient_id() {
        return client_id;
    }

    public int getConference_id() {
        return conference_id;
    }

    public int getContact_id() {
        return contact_id;
    }

    /**
     * Times are kept as raw strings; no parsing or format check happens here, so any text the
     * setter receives is returned unchanged.
     */
    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Returned exactly as stored by setMom_email_address; the class does no validation or
     * trimming.
     */
    public String getMom_email_address() {
        return mom_email_address;
    }

    public String getOrigin_channel() {
        return origin_channel;
    }

    public String getParticipate_way() {
        return participate_way;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setConference_id(int conference_id) {
        this.conference_id = conference_id;
    }

    public void setContact_id(int contact_id) {
        this.contact_id = contact_id;
    }

    /**
     * Accepts null, which then shows as 'null' in toString.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMom_email_address(String mom_email_address) {
        this.mom_email_address = mom_email_address;
    }

    public void setOrigin_channel(String origin_channel) {
        this.origin_channel = origin_channel;
    }

    public void setParticipate_way(String participate_way) {
        this.participate_way = participate_way;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
