/*
 * Holds the result of a version check: whether a new version exists, its link and id as strings,
 * and whether updating is required. The two flags are independent; nothing here stops must_update
 * from being true while new_version is false.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class VersionInfo extends BaseBean {

    private boolean new_version;
    private String new_version_link;
    private String new_version_id;
    private boolean must_update;

    /**
     * Quotes the link and the id, so missing values print as 'null'.
     */
    @Override
    public String toString() {
        return "VersionInfo{" +
                "new_version=" + new_version +
                ", new_version_link='" + new_version_link + '\'' +
                ", new_version_id='" + new_version_id + '\'' +
                ", must_update=" + must_update +
                '}';
    }

    public boolean isNew_version() {
        return new_version;
    }

    public void setNew_version(boolean new_version) {
        this.new_version = new_version;
    }

    public String getNew_version_link() {
        return new_version_link;
    }

    public void setNew_version_link(String new_version_link) {
        this.new_version_link = new_version_link;
    }

    public String getNew_version_id() {
        return new_version_id;
    }

    public void setNew_version_id(String new_version_id) {
        this.new_version_id = new_version_id;
    }

    /**
     * Defaults to false, as does new_version, so a fresh instance reports no update of either
     * kind.
     */
    public boolean isMust_update() {
        return must_update;
    }

    public void setMust_update(boolean must_update) {
        this.must_update = must_update;
    }
}
