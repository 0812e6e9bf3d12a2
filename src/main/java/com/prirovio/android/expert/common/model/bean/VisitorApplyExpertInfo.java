/*
 * Holds a visitor's application details: company name, contact name and contact way, all strings
 * that default to null. The setters return this and accept any value, including null or empty
 * strings, without checks.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class VisitorApplyExpertInfo extends BaseBean {


    /**
     * 单位/公司名称
     */
    private String company_name;
    /**
     * 联系人名称
     */
    private String contact_name;
    /**
     * 联系方式
     */
    private String contact_way;

    /**
     * Quotes each value, so a contact way that was never set prints contact_way='null'.
     */
    @Override
    public String toString() {
        return "VisitorApplyExpertInfo{" +
                "company_name='" + company_name + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", contact_way='" + contact_way + '\'' +
                '}';
    }

    public String getCompany_name() {
        return company_name;
    }

    /**
     * Allows chaining such as new
     * VisitorApplyExpertInfo().setCompany_name(c).setContact_name(n).setContact_way(w).
     */
    public VisitorApplyExpertInfo setCompany_name(String company_name) {
        this.company_name = company_name;
        return this;
    }

    public String getContact_name() {
        return contact_name;
    }

    public VisitorApplyExpertInfo setContact_name(String contact_name) {
        this.contact_name = contact_name;
        return this;
    }

    public String getContact_way() {
        return contact_way;
    }

    public VisitorApplyExpertInfo setContact_way(String contact_way) {
        this.contact_way = contact_way;
        return this;
    }
}
