/*
 * Groups focus pictures, hot and new Speeches lists and two boolean flags. Each field has a plain
 * getter and setter, and toString prints all five.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class RecommendTotalSpeeches extends BaseBean {

    /**
     * Same SpeechFocusPicture element type as live_fp in RecommendHomeData.
     */
    private List<SpeechFocusPicture> live_fp;
    private List<Speeches> live_hot;
    private List<Speeches> live_new;
    /**
     * Both flags start false until their setters run; their getters are named is_consultant() and
     * is_forecast_show() after the fields.
     */
    private boolean is_consultant;
    private boolean is_forecast_show;

    @Override
    public String toString() {
        // Prints live_hot first, ahead of live_fp, rather than in declaration order.
        return "RecommendTotalSpeeches{" +
                "live_hot=" + live_hot +
                ", live_fp=" + live_fp +
                ", live_new=" + live_new +
                ", is_consultant=" + is_consultant +
                ", is_forecast_show=" + is_forecast_show +
                '}';
    }

    public List<SpeechFocusPicture> getLive_fp() {
        return live_fp;
    }

    public List<Speeches> getLive_hot() {
        return live_hot;
    }

    public List<Speeches> getLive_new() {
        return live_new;
    }

    public boolean is_consultant() {
        return is_consultant;
    }

    public boolean is_forecast_show() {
        return is_forecast_show;
    }

    public void setIs_consultant(boolean is_consultant) {
        this.is_consultant = is_consultant;
    }

    public void setIs_forecast_show(boolean is_forecast_show) {
        this.is_forecast_show = is_forecast_show;
    }

    public void setLive_fp(List<SpeechFocusPicture> live_fp) {
        this.live_fp = live_fp;
    }

    public void setLive_hot(List<Speeches> live_hot) {
        this.live_hot = live_hot;
    }

    public void setLive_new(List<Speeches> live_new) {
        this.live_new = live_new;
    }
}
