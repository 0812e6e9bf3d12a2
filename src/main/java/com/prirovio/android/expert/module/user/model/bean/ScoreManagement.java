/*
 * Holds a current score, a limit score and a list of rule strings, each with a plain getter and
 * setter. Nothing here checks that the current score stays within the limit.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ScoreManagement extends BaseBean {
    private int limit_score;
    private int current_score;
    /**
     * The rules list is returned as stored, so null means it was never set.
     */
    private List<String> score_rules;

    public int getCurrent_score() {
        return current_score;
    }

    public int getLimit_score() {
        return limit_score;
    }

    public List<String> getScore_rules() {
        return score_rules;
    }

    public void setCurrent_score(int current_score) {
        this.current_score = current_score;
    }

    public void setLimit_score(int limit_score) {
        this.limit_score = limit_score;
    }

    public void setScore_rules(List<String> score_rules) {
        this.score_rules = score_rules;
    }
}
