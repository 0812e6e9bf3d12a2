/*
 * Holds one signing-agreement record for a consultation: its content, title, version number,
 * creation time, id, language and tncId, plus an acceptance flag. Every field has a plain getter
 * and setter with no checks, so nulls and any int or long value pass straight through. ConsultInfo
 * nests an instance of it.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConsultAgreementInfo extends BaseBean {

    /**
     * 签约协议内容
     */
    private String agreement_content;
    /**
     * 签约协议title
     */
    private String agreement_title;
    /**
     * 签约协议版本号
     */
    private int agreement_version;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * Record id; like every int field here it is 0 until its setter is called.
     */
    private int id;
    /**
     * 签约协议语言
     */
    private String language;
    /**
     * Kept as given; nothing in this class links it to id.
     */
    private int tncId;

    /**
     * Starts false on a new instance, and setAgreementAccept is the only code here that changes
     * it.
     */
    private boolean agreementAccept;

    public boolean isAgreementAccept() {
        return agreementAccept;
    }

    public void setAgreementAccept(boolean agreementAccept) {
        this.agreementAccept = agreementAccept;
    }

    /**
     * Prints agreementAccept first, then the other seven fields. String values are wrapped in
     * single quotes, so an unset language prints as language='null'. agreement_content is printed
     * in full, however long it is.
     */
    @Override
    public String toString() {
        return "ConsultAgreementInfo{" +
                "agreementAccept=" + agreementAccept +
                ", agreement_content='" + agreement_content + '\'' +
                ", agreement_title='" + agreement_title + '\'' +
                ", agreement_version=" + agreement_version +
                ", createTime=" + createTime +
                ", id=" + id +
                ", language='" + language + '\'' +
                ", tncId=" + tncId +
                '}';
    }

    public String getAgreement_content() {
        return agreement_content;
    }

    public void setAgreement_content(String agreement_content) {
        this.agreement_content = agreement_content;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public void setAgreement_title(String agreement_title) {
        this.agreement_title = agreement_title;
    }

    public int getAgreement_version() {
        return agreement_version;
    }

    public void setAgreement_version(int agreement_version) {
        this.agreement_version = agreement_version;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getTncId() {
        return tncId;
    }

    public void setTncId(int tncId) {
        this.tncId = tncId;
    }


}
