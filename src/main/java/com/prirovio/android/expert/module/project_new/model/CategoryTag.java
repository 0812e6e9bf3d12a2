/*
 * Holds one category's int id and its name with accessors; nothing is derived.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A top-level experience tag category.
 */
public class CategoryTag extends BaseBean {
    /**
     * An int id, so an unset value reads as 0 rather than null.
     */
    private int category_id;
    private String category;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
