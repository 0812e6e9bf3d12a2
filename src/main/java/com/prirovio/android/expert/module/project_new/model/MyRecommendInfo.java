/*
 * Summary record of recommendation counts and reward amounts: totals, invited and uninvited
 * counts, completed count, several reward figures, a self recommendation value and a relation fee.
 * All eleven fields are Strings, so counts and money arrive as text, and no method here adds,
 * parses or checks them. total_reward is stored as given and is not computed from the other
 * rewards. Setters return this so several can be chained.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class MyRecommendInfo extends BaseBean {

    /**
     * recommend_total, recommend_uninvited and recommend_completed are separate strings; nothing
     * here keeps them consistent, so a total of 5 can sit beside counts that sum to something
     * else.
     */
    private String recommend_total;
    private String invited_consultant;
    /**
     * tip_reward and tip_red_envelope share their names with fields in MyRecommendDetail, but the
     * two beans are filled separately and this code never copies values between them.
     */
    private String tip_reward;
    private String tip_red_envelope;
    private String recommend_uninvited;
    private String recommend_completed;
    private String recommend_reward;

    /**
     * special_recommend_reward is a separate figure from recommend_reward; neither is derived from
     * the other.
     */
    private String special_recommend_reward;
    /**
     * Because total_reward is text, comparing amounts such as 10 and 9 as strings puts 9 after 10;
     * parse them first.
     */
    private String total_reward;
    private String self_recommend;
    private String relation_fee;

    /**
     * Prints all eleven fields in quotes; a fresh bean gives recommend_total='null' and the same
     * for the rest.
     */
    @Override
    public String toString() {
        return "MyRecommendInfo{" +
                "recommend_total='" + recommend_total + '\'' +
                ", invited_consultant='" + invited_consultant + '\'' +
                ", tip_reward='" + tip_reward + '\'' +
                ", tip_red_envelope='" + tip_red_envelope + '\'' +
                ", recommend_uninvited='" + recommend_uninvited + '\'' +
                ", recommend_completed='" + recommend_completed + '\'' +
                ", recommend_reward='" + recommend_reward + '\'' +
                ", special_recommend_reward='" + special_recommend_reward + '\'' +
                ", total_reward='" + total_reward + '\'' +
                ", self_recommend='" + self_recommend + '\'' +
                ", relation_fee='" + relation_fee + '\'' +
                '}';
    }

    public String getInvited_consultant() {
        return invited_consultant;
    }

    public String getRecommend_completed() {
        return recommend_completed;
    }

    public String getRecommend_reward() {
        return recommend_reward;
    }

    public String getRecommend_total() {
        return recommend_total;
    }

    public String getRecommend_uninvited() {
        return recommend_uninvited;
    }

    public String getRelation_fee() {
        return relation_fee;
    }

    public String getSelf_recommend() {
        return self_recommend;
    }

    public String getSpecial_recommend_reward() {
        return special_recommend_reward;
    }

    public String getTip_red_envelope() {
        return tip_red_envelope;
    }

    public String getTip_reward() {
        return tip_reward;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public MyRecommendInfo setInvited_consultant(String invited_consultant) {
        this.invited_consultant = invited_consultant;
        return this;
    }

    public MyRecommendInfo setRecommend_completed(String recommend_completed) {
        this.recommend_completed = recommend_completed;
        return this;
    }

    public MyRecommendInfo setRecommend_reward(String recommend_reward) {
        this.recommend_reward = recommend_reward;
        return this;
    }

    public MyRecommendInfo setRecommend_total(String recommend_total) {
        this.recommend_total = recommend_total;
        return this;
    }

    public MyRecommendInfo setRecommend_uninvited(String recommend_uninvited) {
        this.recommend_uninvited = recommend_uninvited;
        return this;
    }

    /**
     * relation_fee is set like the other amounts, as text with no check; null replaces any earlier
     * value.
     */
    public MyRecommendInfo setRelation_fee(String relation_fee) {
        this.relation_fee = relation_fee;
        return this;
    }

    public MyRecommendInfo setSelf_recommend(String self_recommend) {
        this.self_recommend = self_recommend;
        return this;
    }

    public MyRecommendInfo setSpecial_recommend_reward(String special_recommend_reward) {
        this.special_recommend_reward = special_recommend_reward;
        return this;
    }

    public MyRecommendInfo setTip_red_envelope(String tip_red_envelope) {
        this.tip_red_envelope = tip_red_envelope;
        return this;
    }

    public MyRecommendInfo setTip_reward(String tip_reward) {
        this.tip_reward = tip_reward;
        return this;
    }

    public MyRecommendInfo setTotal_reward(String total_reward) {
        this.total_reward = total_reward;
        return this;
    }
}
