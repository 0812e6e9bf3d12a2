/*
 * Holds six text fields for one recommendation entry: content, date, invited status and three
 * reward or envelope texts. Every value is a String, including the date and the reward amounts, so
 * any parsing, formatting or sums are up to the caller. The setters return this for chaining.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class MyRecommendDetail extends BaseBean {

    private String content;
    private String date;
    /**
     * invited_status is a String, not an int code, so compare it with equals rather than ==.
     */
    private String invited_status;
    private String tip_reward;
    private String recommend_reward;
    private String tip_red_envelope;

    /**
     * Wraps every value in quotes, so unset fields print as 'null', e.g. content='null'.
     */
    @Override
    public String toString() {
        return "MyRecommendDetail{" +
                "content='" + content + '\'' +
                ", date='" + date + '\'' +
                ", invited_status='" + invited_status + '\'' +
                ", tip_reward='" + tip_reward + '\'' +
                ", recommend_reward='" + recommend_reward + '\'' +
                ", tip_red_envelope='" + tip_red_envelope + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getInvited_status() {
        return invited_status;
    }

    public String getRecommend_reward() {
        return recommend_reward;
    }

    public String getTip_red_envelope() {
        return tip_red_envelope;
    }

    public String getTip_reward() {
        return tip_reward;
    }

    /**
     * Returns this, so a detail can be filled in one chain such as
     * setContent(a).setDate(b).setTip_reward(c).
     */
    public MyRecommendDetail setContent(String content) {
        this.content = content;
        return this;
    }

    public MyRecommendDetail setDate(String date) {
        this.date = date;
        return this;
    }

    public MyRecommendDetail setInvited_status(String invited_status) {
        this.invited_status = invited_status;
        return this;
    }

    public MyRecommendDetail setRecommend_reward(String recommend_reward) {
        this.recommend_reward = recommend_reward;
        return this;
    }

    public MyRecommendDetail setTip_red_envelope(String tip_red_envelope) {
        this.tip_red_envelope = tip_red_envelope;
        return this;
    }

    public MyRecommendDetail setTip_reward(String tip_reward) {
        this.tip_reward = tip_reward;
        return this;
    }
}
