/*
 * Carries one aggregated industry entry made of an int id, a name, a second name string, a count
 * and a local selection flag, with chaining setters throughout.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class IndustryAggInfo extends BaseBean {

    //一级行业id
    private int industry_id;

    //一级行业名称
    private String industry_name;

    /**
     * Set and read independently of industry_name; nothing in this class relates the two.
     */
    private String zero_industry_name;

    //聚合数量
    private int count;

    //这个属性仅仅用来标记根据行业筛选时是否选中了它，和后台无关。
    private boolean isSelect;

    /**
     * Omits isSelect, so the selection state never shows up in this output.
     */
    @Override
    public String toString() {
        return "IndustryAggInfo{" +
                "count=" + count +
                ", industry_id=" + industry_id +
                ", industry_name='" + industry_name + '\'' +
                ", zero_industry_name='" + zero_industry_name + '\'' +
                '}';
    }

    public int getCount() {
        return count;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getZero_industry_name() {
        return zero_industry_name;
    }

    /**
     * Defaults to false for a new instance, since the boolean field is never initialised.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public IndustryAggInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public IndustryAggInfo setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
        return this;
    }

    public IndustryAggInfo setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
        return this;
    }

    /**
     * Named setSelect while the field and getter use isSelect; it returns the same object so it
     * can be chained with the other setters.
     */
    public IndustryAggInfo setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public IndustryAggInfo setZero_industry_name(String zero_industry_name) {
        this.zero_industry_name = zero_industry_name;
        return this;
    }
}
