/*
 * Holds one record with award_cash, award_type, create_time, draw_id, draw_numbers, id, integral,
 * uid and username. It is the element type of LastDrawPageData's list and of MySelectPageInfo's
 * draw_history_list, and each method other than toString reads or writes one field.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 选号记录
 */

public class SelectDetail extends BaseBean{

    /**
     * A float like the amounts in SelectCurrentData, unlike the double award_cash in
     * RedPacketGetMsg.
     */
    private float award_cash;
    private int award_type;
    /**
     * A long timestamp with no unit stated in this class.
     */
    private long create_time;
    /**
     * Links this record to a draw by id only; the draw's own data is not held here.
     */
    private int draw_id;
    private int draw_numbers;
    private int id;
    private int integral;
    private int uid;
    /**
     * toString quotes only username, so a null prints as 'null' in quotes.
     */
    private String username;

    @Override
    public String toString() {
        return "SelectDetail{" +
                "award_cash=" + award_cash +
                ", award_type=" + award_type +
                ", create_time=" + create_time +
                ", draw_id=" + draw_id +
                ", draw_numbers=" + draw_numbers +
                ", id=" + id +
                ", integral=" + integral +
                ", uid=" + uid +
                ", username='" + username + '\'' +
                '}';
    }

    public float getAward_cash() {
        return award_cash;
    }

    public int getAward_type() {
        return award_type;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public int getDraw_numbers() {
        return draw_numbers;
    }

    public int getId() {
        return id;
    }

    public int getIntegral() {
        return integral;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setAward_cash(float award_cash) {
        this.award_cash = award_cash;
    }

    public void setAward_type(int award_type) {
        this.award_type = award_type;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public void setDraw_numbers(int draw_numbers) {
        this.draw_numbers = draw_numbers;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
