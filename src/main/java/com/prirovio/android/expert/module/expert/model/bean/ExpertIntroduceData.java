/*
 * Holds a reward rule, an invite code and an unclaimed reward as plain strings, with getters and
 * void setters. Nothing is parsed or validated, so the reward amount stays text, and any field may
 * be null until it is set.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ExpertIntroduceData extends BaseBean {
    private String reward_rule;
    private String invite_code;
    private String unclaimed_reward;

    public String getInvite_code() {
        return invite_code;
    }

    public String getReward_rule() {
        return reward_rule;
    }

    public String getUnclaimed_reward() {
        return unclaimed_reward;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setReward_rule(String reward_rule) {
        this.reward_rule = reward_rule;
    }

    public void setUnclaimed_reward(String unclaimed_reward) {
        this.unclaimed_reward = unclaimed_reward;
    }
}
