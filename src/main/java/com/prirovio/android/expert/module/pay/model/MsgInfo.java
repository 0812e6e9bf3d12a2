/*
 * Holds the stored payout card and tax details as plain fields with accessors. No field is
 * validated or derived from another, so the caller must keep related fields such as bankId and
 * bankName in step.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * The stored bank card and tax receipt details.
 */
public class MsgInfo extends BaseBean {
    /**
     * The id and the name are separate fields; setting one never updates the other.
     */
    private int bankId;
    private String bankName;
    /**
     * The card number is kept as text, so leading zeros and long digit runs survive intact, which
     * an int or long could not guarantee.
     */
    private String bankNo;
    private String realName;
    private String realEnglishName;
    private String accountBankName;
    private String idNo;
    /**
     * An int code with no range check here; an unset value reads as 0.
     */
    private int identityType;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRealEnglishName() {
        return realEnglishName;
    }

    public void setRealEnglishName(String realEnglishName) {
        this.realEnglishName = realEnglishName;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }
}
