/*
 * Pairs one Recruitment with an is_applied flag; the flag is false and the Recruitment is null
 * until they are set.
 */
package com.prirovio.android.expert.module.project.model.bean;

public class ChanceDetail {
    private boolean is_applied;
    private Recruitment chance_detail;

    @Override
    public String toString() {
        return "ChanceDetail{" +
                "is_applied=" + is_applied +
                ", chance_detail=" + chance_detail +
                '}';
    }

    public Recruitment getChance_detail() {
        return chance_detail;
    }

    /**
     * This boolean getter keeps the field's own name, so callers call is_applied() rather than an
     * isX-style method.
     */
    public boolean is_applied() {
        return is_applied;
    }

    public void setChance_detail(Recruitment chance_detail) {
        this.chance_detail = chance_detail;
    }

    public void setIs_applied(boolean is_applied) {
        this.is_applied = is_applied;
    }
}
