/*
 * Holds feedback for one item identified by live_id: the counts of useful and not-useful marks,
 * this user's own vote as one of the USE_STATUS codes, and a list of tags, each with a selected
 * flag. Setters store values and return this for chaining. No count is recalculated when the vote
 * changes, so the caller must update the counts and is_useful_for_me together.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateSpeech extends BaseBean {

    /**
     * An unset vote reads 0, which is USE_STATUS_NO_VOTE.
     */
    public static final int USE_STATUS_NO_VOTE = 0;
    public static final int USE_STATUS_USEFUL = 1;
    public static final int USE_STATUS_UN_USEFUL = 2;

    /**
     * Starts as an empty list, so getTags() returns non-null until setTags is called with null.
     */
    private List<EvaluateTagStatus> tags =new ArrayList<>();
    /**
     * 是否对我有用：0未投票 1有用 2无用
     */
    private int is_useful_for_me;
    private int live_id;
    private int un_useful_count;
    private int useful_count;

    public int getIs_useful_for_me() {
        return is_useful_for_me;
    }

    public int getLive_id() {
        return live_id;
    }

    public List<EvaluateTagStatus> getTags() {
        return tags;
    }

    public int getUn_useful_count() {
        return un_useful_count;
    }

    public int getUseful_count() {
        return useful_count;
    }

    public EvaluateSpeech setIs_useful_for_me(int is_useful_for_me) {
        this.is_useful_for_me = is_useful_for_me;
        return this;
    }

    public EvaluateSpeech setLive_id(int live_id) {
        this.live_id = live_id;
        return this;
    }

    public EvaluateSpeech setTags(List<EvaluateTagStatus> tags) {
        this.tags = tags;
        return this;
    }

    public EvaluateSpeech setUn_useful_count(int un_useful_count) {
        this.un_useful_count = un_useful_count;
        return this;
    }

    public EvaluateSpeech setUseful_count(int useful_count) {
        this.useful_count = useful_count;
        return this;
    }

    @Override
    public String toString() {
        return "EvaluateSpeech{" +
                "tags=" + tags +
                ", is_useful_for_me=" + is_useful_for_me +
                ", live_id=" + live_id +
                ", un_useful_count=" + un_useful_count +
                ", useful_count=" + useful_count +
                '}';
    }
}
