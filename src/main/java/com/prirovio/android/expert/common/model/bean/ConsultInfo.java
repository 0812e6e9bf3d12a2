/*
 * Holds the signing state of a consultation: an int signed marker, a signing time, the nested
 * ConsultAgreementInfo, a tc string, a check time and an approval id. Only setTc, setCheck_time
 * and setRate_change_approval_id return this for chaining; the other setters are void.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConsultInfo extends BaseBean {

    /**
     * 是否签字
     */
    private int is_signed;
    /**
     * 签字时间
     */
    private long signed_time;
    /**
     * May be null; toString then prints agreement=null, and otherwise the nested object's own
     * toString.
     */
    private ConsultAgreementInfo agreement;
    private String tc;
    /**
     * 审核时间
     */
    private String check_time;
    /**
     * 审核id
     */
    private int rate_change_approval_id;

    @Override
    public String toString() {
        return "ConsultInfo{" +
                "signed_time=" + signed_time +
                ", agreement=" + agreement +
                ", is_signed=" + is_signed +
                ", tc='" + tc + '\'' +
                ", check_time='" + check_time + '\'' +
                ", rate_change_approval_id=" + rate_change_approval_id +
                '}';
    }

    public int getIs_signed() {
        return is_signed;
    }

    public void setIs_signed(int is_signed) {
        this.is_signed = is_signed;
    }

    public String getTc() {
        return tc;
    }

    /**
     * Returns this, so calls can be chained, as in info.setTc(t).setCheck_time(c). setIs_signed
     * cannot join such a chain because it returns void.
     */
    public ConsultInfo setTc(String tc) {
        this.tc = tc;
        return this;
    }

    public String getCheck_time() {
        return check_time;
    }

    /**
     * Stores the time as a String while signed_time is a long; the two are never converted or
     * compared here.
     */
    public ConsultInfo setCheck_time(String check_time) {
        this.check_time = check_time;
        return this;
    }

    public int getRate_change_approval_id() {
        return rate_change_approval_id;
    }

    public ConsultInfo setRate_change_approval_id(int rate_change_approval_id) {
        this.rate_change_approval_id = rate_change_approval_id;
        return this;
    }

    public long getSigned_time() {
        return signed_time;
    }

    public void setSigned_time(long signed_time) {
        this.signed_time = signed_time;
    }

    public ConsultAgreementInfo getAgreement() {
        return agreement;
    }

    public void setAgreement(ConsultAgreementInfo agreement) {
        this.agreement = agreement;
    }
}
