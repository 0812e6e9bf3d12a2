/*
 * Adds to UserInfo a company name, an industry label and two flags for the visitor account named
 * in the class comment. Each sits behind a plain getter and setter with no checks.
 */
package com.prirovio.android.expert.module.user.model.bean;

//游客的用户信息和企业信息
public class VisitorInfo extends UserInfo {
    private String client_name;//企业名称
    private String industry_label;//所属行业
    private boolean switchto_client;//游客是否可转为客户
    /**
     * Both booleans read false until set, so isSwitchto_client and isRevenue_notice return false
     * for a bean whose setters were never called.
     */
    private boolean revenue_notice;

    public String getClient_name() {
        return client_name;
    }

    public String getIndustry_label() {
        return industry_label;
    }

    public boolean isRevenue_notice() {
        return revenue_notice;
    }

    public boolean isSwitchto_client() {
        return switchto_client;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setIndustry_label(String industry_label) {
        this.industry_label = industry_label;
    }

    public void setRevenue_notice(boolean revenue_notice) {
        this.revenue_notice = revenue_notice;
    }

    public void setSwitchto_client(boolean switchto_client) {
        this.switchto_client = switchto_client;
    }
}
