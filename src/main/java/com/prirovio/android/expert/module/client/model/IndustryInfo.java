/*
 * Carries one industry choice for the filter popup: the server's id and names plus a local
 * selection flag. The flag starts false on every new instance and is changed only through
 * setSelect.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry filter entry (with its first-level industry); isSelect is the popup's local choice.
 */
public class IndustryInfo extends BaseBean {

    private int industry_id;
    private String industry;
    private String zero_industry;
    /**
     * Defaults to false, so every entry starts unselected.
     */
    private boolean isSelect;

    public int getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getZero_industry() {
        return zero_industry;
    }

    public void setZero_industry(String zero_industry) {
        this.zero_industry = zero_industry;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * By bean naming, isSelect and setSelect both map to a property called select, not isSelect.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }
}
