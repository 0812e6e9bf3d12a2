/*
 * Holds only the image address of one preset head photo, as a plain string.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A preset head photo.
 */
public class Avatar extends BaseBean {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
