/*
 * Plain holder of the check state and its reason text; the status code is not range-checked here.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * Identity check state: status 0 in review, 1 passed, 2 rejected (with the reason).
 */
public class IdentityInfo extends BaseBean {
    private int status;
    /**
     * Meaningful only for the rejected state, status 2. Nothing here clears it when the status
     * changes.
     */
    private String reject_reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReject_reason() {
        return reject_reason;
    }

    public void setReject_reason(String reject_reason) {
        this.reject_reason = reject_reason;
    }
}
