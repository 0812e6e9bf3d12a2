/*
 * Describes one slide as plain data; the type code decides which other fields matter, with link
 * used for a web page and model for a speech.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A focus picture of the speech home slider. type: 0 live, 1 product, 2 review, 3 web page (link); model is the speech for 0 and 2.
 */
public class SpeechFocusPicture extends BaseBean {

    private int id;
    /**
     * Read by the caller to choose what a tap does; as an int, an unset value reads as 0, the live
     * type.
     */
    private int type;
    private String title;
    private String image_url;
    private String link;
    /**
     * The same Speeches type serves both the live and the review case; only the type field tells
     * them apart.
     */
    private Speeches model;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Speeches getModel() {
        return model;
    }

    public void setModel(Speeches model) {
        this.model = model;
    }
}
