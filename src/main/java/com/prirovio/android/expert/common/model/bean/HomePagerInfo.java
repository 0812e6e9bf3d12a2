/*
 * Holds one home page entry: text content plus video, image and large image URLs, all strings that
 * default to null. Each setter returns this, so an entry can be filled in one chained expression.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class HomePagerInfo extends BaseBean {

    private String content;
    private String video_url;
    private String image_url;
    private String large_image_url;

    /**
     * Quotes each string, so an entry without a video prints video_url='null'.
     */
    @Override
    public String toString() {
        return "HomePagerInfo{" +
                "content='" + content + '\'' +
                ", video_url='" + video_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", large_image_url='" + large_image_url + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns this, as in new HomePagerInfo().setContent(c).setImage_url(u).
     */
    public HomePagerInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public String getVideo_url() {
        return video_url;
    }

    public HomePagerInfo setVideo_url(String video_url) {
        this.video_url = video_url;
        return this;
    }

    public String getImage_url() {
        return image_url;
    }

    public HomePagerInfo setImage_url(String image_url) {
        this.image_url = image_url;
        return this;
    }

    public String getLarge_image_url() {
        return large_image_url;
    }

    public HomePagerInfo setLarge_image_url(String large_image_url) {
        this.large_image_url = large_image_url;
        return this;
    }
}
