/*
 * Wraps one int uid, which is 0 until it is set through the chaining setter setUid.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class VisitorUseInfo extends BaseBean {

    private int uid;

    @Override
    public String toString() {
        return "VisitorUseInfo{" +
                "uid=" + uid +
                '}';
    }

    public int getUid() {
        return uid;
    }

    /**
     * Returns this so it can be used inline, as in new VisitorUseInfo().setUid(5).
     */
    public VisitorUseInfo setUid(int uid) {
        this.uid = uid;
        return this;
    }
}
