/*
 * Holds a client contact as plain strings (company, person's name, fixed-line and mobile numbers,
 * and email), each with a getter and setter, none checked or formatted.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * The client company contact shown on the client profile.
 */
public class ContactInfo extends BaseBean {
    private String company_name;
    private String username;
    /**
     * Kept apart from mobilenum; stored as strings, both keep leading zeros and plus signs, which
     * a numeric type would drop.
     */
    private String telephone;
    private String mobilenum;
    private String email;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getMobilenum() {
        return mobilenum;
    }

    public void setMobilenum(String mobilenum) {
        this.mobilenum = mobilenum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
