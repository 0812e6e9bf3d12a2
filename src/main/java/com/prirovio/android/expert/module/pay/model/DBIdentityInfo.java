/*
 * Wraps a single IdentityInfo under db_identity, the same name and type PayHomeInfo carries; the
 * field is null until setDb_identity is called.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class DBIdentityInfo extends BaseBean {
    private IdentityInfo db_identity;

    @Override
    public String toString() {
        return "DBIdentityInfo{" +
                "db_identity=" + db_identity +
                '}';
    }

    public IdentityInfo getDb_identity() {
        return db_identity;
    }

    public void setDb_identity(IdentityInfo db_identity) {
        this.db_identity = db_identity;
    }
}
