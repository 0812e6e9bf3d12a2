/*
 * Holds one draw's data: float award amounts, text for award detail and duration, counts, id,
 * status, a points sum and four long timestamps. Every method other than toString reads or writes
 * one field, and toString prints all fourteen fields.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 开奖信息
 */

public class SelectCurrentData extends BaseBean{

    /**
     * The three amounts are floats, which keep about seven significant digits; for example,
     * 1234567.89 is held as 1234567.875 and prints as 1234567.9.
     */
    private float award_cash;
    private String award_detail;
    private float big_award;
    private long create_time;
    /**
     * Same name and type as the field in SelectDetail, but neither class links the two.
     */
    private int draw_numbers;
    /**
     * A string, unlike the four long timestamps, so it is kept as given rather than as a number.
     */
    private String during_time;
    private long end_time;
    private int id;
    /**
     * lottery_time, create_time, start_time and end_time are all longs, with no unit given in this
     * class.
     */
    private long lottery_time;
    private float small_award;
    private int small_award_count;
    private long start_time;
    /**
     * Status is a raw int; this class defines no constants for its values.
     */
    private int status;
    /**
     * Like every numeric field here, it reads 0 when never set, so 0 cannot be told apart from a
     * missing value.
     */
    private int sum_integral;

    @Override
    public String toString() {
        return "SelectCurrentData{" +
                "award_cash=" + award_cash +
                ", award_detail='" + award_detail + '\'' +
                ", big_award=" + big_award +
                ", create_time=" + create_time +
                ", draw_numbers=" + draw_numbers +
                ", during_time='" + during_time + '\'' +
                ", end_time=" + end_time +
                ", id=" + id +
                ", lottery_time=" + lottery_time +
                ", small_award=" + small_award +
                ", small_award_count=" + small_award_count +
                ", start_time=" + start_time +
                ", status=" + status +
                ", sum_integral=" + sum_integral +
                '}';
    }

    public float getAward_cash() {
        return award_cash;
    }

    public String getAward_detail() {
        return award_detail;
    }

    public float getBig_award() {
        return big_award;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDraw_numbers() {
        return draw_numbers;
    }

    public String getDuring_time() {
        return during_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public long getLottery_time() {
        return lottery_time;
    }

    public float getSmall_award() {
        return small_award;
    }

    public int getSmall_award_count() {
        return small_award_count;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getSum_integral() {
        return sum_integral;
    }

    public void setAward_cash(float award_cash) {
        this.award_cash = award_cash;
    }

    public void setAward_detail(String award_detail) {
        this.award_detail = award_detail;
    }

    public void setBig_award(float big_award) {
        this.big_award = big_award;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDraw_numbers(int draw_numbers) {
        this.draw_numbers = draw_numbers;
    }

    public void setDuring_time(String during_time) {
        this.during_time = during_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLottery_time(long lottery_time) {
        this.lottery_time = lottery_time;
    }

    public void setSmall_award(float small_award) {
        this.small_award = small_award;
    }

    public void setSmall_award_count(int small_award_count) {
        this.small_award_count = small_award_count;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSum_integral(int sum_integral) {
        this.sum_integral = sum_integral;
    }
}
