/*
 * Groups the recommendation home data: focus pictures, a list of new CommonWork entries, a time
 * value, a consultant flag kept as text, and the top-right button status. Every field has a plain
 * getter and setter, and toString prints all five.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class RecommendHomeData extends BaseBean {
    /**
     * Possible values of live_up_right_status; they are Strings, so compare them with equals
     * rather than ==.
     */
    public static final String LIVE_STATUS_SPEECH_A = "A";
    public static final String LIVE_STATUS_SPEECH_B = "B";
    public static final String LIVE_STATUS_SPEECH_C = "C";

    private String live_up_right_status;    //the status of top right corner button which value is one of A and B and C.
    private List<SpeechFocusPicture> live_fp;
    /**
     * Holds CommonWork items, whereas RecommendTotalSpeeches keeps its live_new as Speeches.
     */
    private List<CommonWork> live_new;
    /**
     * A long stored as given; no unit or conversion is applied here.
     */
    private long time;
    /**
     * Kept as a String rather than a boolean, so any text is stored and callers decide how to read
     * it.
     */
    private String is_show_consultant;


    @Override
    public String toString() {
        return "RecommendHomeData{" +
                "live_up_right_status='" + live_up_right_status + '\'' +
                ", live_fp=" + live_fp +
                ", live_new=" + live_new +
                ", time=" + time +
                ", is_show_consultant='" + is_show_consultant + '\'' +
                '}';
    }

    public String getIs_show_consultant() {
        return is_show_consultant;
    }

    public List<SpeechFocusPicture> getLive_fp() {
        return live_fp;
    }

    public List<CommonWork> getLive_new() {
        return live_new;
    }

    public String getLive_up_right_status() {
        return live_up_right_status;
    }

    public long getTime() {
        return time;
    }

    public void setIs_show_consultant(String is_show_consultant) {
        this.is_show_consultant = is_show_consultant;
    }

    public void setLive_fp(List<SpeechFocusPicture> live_fp) {
        this.live_fp = live_fp;
    }

    public void setLive_new(List<CommonWork> live_new) {
        this.live_new = live_new;
    }

    /**
     * Any string is accepted; nothing restricts it to A, B or C.
     */
    public void setLive_up_right_status(String live_up_right_status) {
        this.live_up_right_status = live_up_right_status;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
