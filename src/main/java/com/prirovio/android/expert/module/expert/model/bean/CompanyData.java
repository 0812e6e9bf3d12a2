/*
 * Holds a company's name and its English name. Both start as null, and nothing here checks or
 * converts them.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class CompanyData extends BaseBean {
    private String company_name;
    private String company_eng_name;

    public String getCompany_eng_name() {
        return company_eng_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * Returns this instance so calls can chain, e.g. new
     * CompanyData().setCompany_name(a).setCompany_eng_name(b).
     */
    public CompanyData setCompany_eng_name(String company_eng_name) {
        this.company_eng_name = company_eng_name;
        return this;
    }

    public CompanyData setCompany_name(String company_name) {
        this.company_name = company_name;
        return this;
    }

    /**
     * A null field prints as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "CompanyData{" +
                "company_name='" + company_name + '\'' +
                ", company_eng_name='" + company_eng_name + '\'' +
                '}';
    }
}
