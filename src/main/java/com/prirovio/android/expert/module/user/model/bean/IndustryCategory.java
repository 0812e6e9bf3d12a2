/*
 * Holds a top-level industry as plain data: name, string id, image address, a more flag and the
 * list of Industry entries under it.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.expert.model.bean.Industry;

import java.util.List;

/**
 * A top-level industry with its sub industries (the first entry stands for the whole industry).
 */
public class IndustryCategory extends BaseBean {
    private String category;
    /**
     * A string here, unlike the int ids of other beans, so compare it with equals rather than ==.
     */
    private String category_id;
    private String image_url;
    private boolean has_more;
    /**
     * Stays null until set; no empty list is created by default.
     */
    private List<Industry> industries;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setIndustries(List<Industry> industries) {
        this.industries = industries;
    }
}
