/*
 * Holds a company's name and English name together with a selection flag that defaults to false.
 * All setters return the instance for chaining, and toString prints the two names and the flag.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class FamiliarCompany extends BaseBean {
    private String company_eng_name;
    private String company_name;
    /**
     * The getter and setter drop the is prefix differently: isSelected() reads the flag and
     * setSelected(boolean) writes it.
     */
    private boolean isSelected;

    /**
     * Prints company_name first even though company_eng_name is declared first.
     */
    @Override
    public String toString() {
        return "FamiliarCompany{" +
                "company_name='" + company_name + '\'' +
                ", company_eng_name='" + company_eng_name + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public String getCompany_eng_name() {
        return company_eng_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public FamiliarCompany setCompany_eng_name(String company_eng_name) {
        this.company_eng_name = company_eng_name;
        return this;
    }

    public FamiliarCompany setCompany_name(String company_name) {
        this.company_name = company_name;
        return this;
    }

    public FamiliarCompany setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }
}
