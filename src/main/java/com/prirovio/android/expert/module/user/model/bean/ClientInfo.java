/*
 * Holds the extra data for the enterprise login user described by the class comment, layered on
 * UserInfo: a ContactInfo, a points value and two flags about switching to consultant. Each field
 * has a plain getter and setter with no checks.
 */
package com.prirovio.android.expert.module.user.model.bean;

//企业登录用户信息和企业信息
public class ClientInfo extends UserInfo {
    private ContactInfo contactinfo;
    private boolean switchto_consultant;//客户是否可转为顾问
    private boolean is_applying_for_consultant;//客户是否申请转为顾问 无的时候不填
    /**
     * The points value is a String, so callers that compare or add scores must parse it. It stays
     * null until setScore is called.
     */
    private String score;//积分

    public ContactInfo getContactinfo() {
        return contactinfo;
    }

    public String getScore() {
        return score;
    }

    public boolean isSwitchto_consultant() {
        return switchto_consultant;
    }

    public boolean is_applying_for_consultant() {
        return is_applying_for_consultant;
    }

    public void setContactinfo(ContactInfo contactinfo) {
        this.contactinfo = contactinfo;
    }

    public void setIs_applying_for_consultant(boolean is_applying_for_consultant) {
        this.is_applying_for_consultant = is_applying_for_consultant;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSwitchto_consultant(boolean switchto_consultant) {
        this.switchto_consultant = switchto_consultant;
    }
}
