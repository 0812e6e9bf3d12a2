/*
 * Describes one tag with an id, a name, a count, an industry_id and a boolean flag. The id and
 * name setters return this; the other setters return void.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 推荐标签
 */
public class RecommendTag extends BaseBean {
    private int id;
    private String name;
    /**
     * toString prints this flag under the label isSelect rather than under its field name, so log
     * output and code use different names for it.
     */
    private boolean last_pub_industry_or_not;
    /**
     * count and industry_id are ints that default to 0. No range is enforced, so a negative count
     * is stored as given.
     */
    private int count;
    private int industry_id;

    @Override
    public String toString() {
        return "RecommendTag{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isSelect=" + last_pub_industry_or_not +
                ", count=" + count +
                ", industry_id=" + industry_id +
                '}';
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public String getName() {
        return name;
    }

    public boolean isLast_pub_industry_or_not() {
        return last_pub_industry_or_not;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Chainable, so setId(3).setName(n) fills both values in one expression.
     */
    public RecommendTag setId(int id) {
        this.id = id;
        return this;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setLast_pub_industry_or_not(boolean last_pub_industry_or_not) {
        this.last_pub_industry_or_not = last_pub_industry_or_not;
    }

    public RecommendTag setName(String name) {
        this.name = name;
        return this;
    }
}
