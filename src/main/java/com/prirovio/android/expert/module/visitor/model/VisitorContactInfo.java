/*
 * Holds the visitor contact phone and email returned by VisitorService.getEmail2Phone; the setters
 * return this so both can be set in one chained expression, and toString prints each value in
 * single quotes, a null showing as 'null'.
 */
package com.prirovio.android.expert.module.visitor.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class VisitorContactInfo extends BaseBean {

    private String phone;
    private String email;

    @Override
    public String toString() {
        return "VisitorContactInfo{" +
                "phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public VisitorContactInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public VisitorContactInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }

}
