/*
 * Carries a phone and an email string. Both setters return this, so the two values can be set in
 * one chained expression.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CompanyInfo extends BaseBean {
    private String phone;
    private String email;

    /**
     * Both values are printed inside single quotes, so an unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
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

    public CompanyInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public CompanyInfo setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
