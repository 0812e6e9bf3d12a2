/*
 * Carries one red packet record: award type and amount, claim counts, id fields, start, end and
 * creation times, status, uid and username. Amounts come in two forms: award_cash is a double,
 * while received_total_cash, per_cash and award_cash_str are strings, so callers must pick the
 * form they need. Every method other than toString only reads or writes one field.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 红包详情
 */

public class RedPacketGetMsg extends BaseBean{

    private int award_type;
    /**
     * A double, unlike the string amount fields; string concatenation uses Java's default
     * formatting, so 5 prints as 5.0.
     */
    private double award_cash;
    /**
     * Kept as text, so the value is held as received and no arithmetic is done on it here.
     */
    private String received_total_cash;
    private int award_count;
    /**
     * The three timestamps are longs with no unit stated in this class; compare them only with
     * values of the same unit.
     */
    private long create_time;
    private long end_time;
    /**
     * id and red_envelope_id are separate fields, and RedPacketInfo also carries its own
     * red_envelope_id next to a detail of this type.
     */
    private int id;
    private int red_envelope_id;
    private int received_count;
    private long start_time;
    private int status;
    private int uid;
    /**
     * toString wraps username and per_cash in single quotes, so a null value prints as 'null'.
     */
    private String username;
    private String per_cash;
    /**
     * The only field that toString does not print, so log output never shows this string.
     */
    private String award_cash_str;

    @Override
    public String toString() {
        return "RedPacketGetMsg{" +
                "award_type=" + award_type +
                ", award_cash=" + award_cash +
                ", received_total_cash=" + received_total_cash +
                ", award_count=" + award_count +
                ", create_time=" + create_time +
                ", end_time=" + end_time +
                ", id=" + id +
                ", red_envelope_id=" + red_envelope_id +
                ", received_count=" + received_count +
                ", start_time=" + start_time +
                ", status=" + status +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                ", per_cash='" + per_cash + '\'' +
                '}';
    }

    public double getAward_cash() {
        return award_cash;
    }

    public String getAward_cash_str() {
        return award_cash_str;
    }

    public int getAward_count() {
        return award_count;
    }

    public int getAward_type() {
        return award_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public String getPer_cash() {
        return per_cash;
    }

    public int getReceived_count() {
        return received_count;
    }

    public String getReceived_total_cash() {
        return received_total_cash;
    }

    public int getRed_envelope_id() {
        return red_envelope_id;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAward_cash(double award_cash) {
        this.award_cash = award_cash;
    }

    public void setAward_cash_str(String award_cash_str) {
        this.award_cash_str = award_cash_str;
    }

    public void setAward_count(int award_count) {
        this.award_count = award_count;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPer_cash(String per_cash) {
        this.per_cash = per_cash;
    }

    public void setReceived_count(int received_count) {
        this.received_count = received_count;
    }

    public void setReceived_total_cash(String received_total_cash) {
        this.received_total_cash = received_total_cash;
    }

    public void setRed_envelope_id(int red_envelope_id) {
        this.red_envelope_id = red_envelope_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
