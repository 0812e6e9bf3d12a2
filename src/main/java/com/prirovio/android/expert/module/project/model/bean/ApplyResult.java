/*
 * Holds a single integer apply_quota, which reads as zero until it is set.
 */
package com.prirovio.android.expert.module.project.model.bean;

public class ApplyResult {
    private int apply_quota;

    public int getApply_quota() {
        return apply_quota;
    }

    public void setApply_quota(int apply_quota) {
        this.apply_quota = apply_quota;
    }
}
