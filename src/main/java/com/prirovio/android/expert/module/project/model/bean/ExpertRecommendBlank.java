/*
 * Holds six string fields: two identifiers, a contact way and a contact type, an invite name and a
 * reason. Each field has a plain getter and a void setter, and nothing is checked or derived.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ExpertRecommendBlank extends BaseBean{
    /**
     * All fields start as null. There is no toString override in this class, unlike most sibling
     * beans.
     */
    private String project_id;
    private String projpub_id;
    private String contact_way;
    /**
     * contact_type and contact_way are independent strings; nothing here keeps them consistent
     * with each other.
     */
    private String contact_type;
    private String invite_name;
    private String reason;

    public String getContact_type() {
        return contact_type;
    }

    public String getContact_way() {
        return contact_way;
    }

    public String getInvite_name() {
        return invite_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getProjpub_id() {
        return projpub_id;
    }

    public String getReason() {
        return reason;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public void setInvite_name(String invite_name) {
        this.invite_name = invite_name;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProjpub_id(String projpub_id) {
        this.projpub_id = projpub_id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
