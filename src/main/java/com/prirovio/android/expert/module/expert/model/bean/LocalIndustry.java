package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry of a city in the local expert search: name and picture.
 */
public class LocalIndustry extends BaseBean {
    /**
     * Both fields are strings as sent and stay null when the response leaves them out.
     */
    private String name;
    private String image_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
