package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A hot industry on the client home page; its category id opens the industry's expert list.
 */
public class HotIndustry extends BaseBean {

    /**
     * Kept as a string as sent; the industry's expert list is opened with this id.
     */
    private String category_id;
    private String title;
    /**
     * Picture for the card; null when absent.
     */
    private String image_url;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
