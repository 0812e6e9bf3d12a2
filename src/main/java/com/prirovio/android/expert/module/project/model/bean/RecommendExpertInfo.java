/*
 * One record type serves both shapes. A call fills the reward and content fields, while an own
 * recommendation fills the status texts and pay ids. Fields a record never sets keep Java's
 * defaults of 0, false or null. All values are plain fields with accessors, and nothing is checked
 * or derived.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A call for expert recommendations (reward, content, state) or one of the user's own recommendations (status texts, pay ids). type 1 is a common call, is_previous 1 an expired one.
 */
public class RecommendExpertInfo extends BaseBean {

    private int id;
    /**
     * An int code. Only the value 1 has a stated meaning, and nothing here restricts the range.
     */
    private int type;
    /**
     * An int flag rather than a boolean, so test it with == 1.
     */
    private int is_previous;
    private int self_rec_id;
    private String content;
    /**
     * Kept apart from content; nothing here keeps the two texts in step.
     */
    private String content_highlight;
    /**
     * A long whose unit this class does not fix; confirm the unit before turning it into a date.
     */
    private long create_time;
    /**
     * Both reward amounts are ints, so they hold whole units only.
     */
    private int rewards;
    private int tips_rewards;
    /**
     * The getter is isIs_high_rate because the boolean accessor prefix is added in front of a
     * field name that already starts with "is".
     */
    private boolean is_high_rate;
    /**
     * These three status texts are strings, not codes, so no state logic lives in this class.
     */
    private String status_a;
    private String status_b;
    private String status_c;
    /**
     * Each pay id is a separate int beside its matching amount field. An unset id reads as 0.
     */
    private int tips_pay_id;
    private int reward_pay_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_previous() {
        return is_previous;
    }

    public void setIs_previous(int is_previous) {
        this.is_previous = is_previous;
    }

    public int getSelf_rec_id() {
        return self_rec_id;
    }

    public void setSelf_rec_id(int self_rec_id) {
        this.self_rec_id = self_rec_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_highlight() {
        return content_highlight;
    }

    public void setContent_highlight(String content_highlight) {
        this.content_highlight = content_highlight;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getRewards() {
        return rewards;
    }

    public void setRewards(int rewards) {
        this.rewards = rewards;
    }

    public int getTips_rewards() {
        return tips_rewards;
    }

    public void setTips_rewards(int tips_rewards) {
        this.tips_rewards = tips_rewards;
    }

    public boolean isIs_high_rate() {
        return is_high_rate;
    }

    public void setIs_high_rate(boolean is_high_rate) {
        this.is_high_rate = is_high_rate;
    }

    public String getStatus_a() {
        return status_a;
    }

    public void setStatus_a(String status_a) {
        this.status_a = status_a;
    }

    public String getStatus_b() {
        return status_b;
    }

    public void setStatus_b(String status_b) {
        this.status_b = status_b;
    }

    public String getStatus_c() {
        return status_c;
    }

    public void setStatus_c(String status_c) {
        this.status_c = status_c;
    }

    public int getTips_pay_id() {
        return tips_pay_id;
    }

    public void setTips_pay_id(int tips_pay_id) {
        this.tips_pay_id = tips_pay_id;
    }

    public int getReward_pay_id() {
        return reward_pay_id;
    }

    public void setReward_pay_id(int reward_pay_id) {
        this.reward_pay_id = reward_pay_id;
    }
}
