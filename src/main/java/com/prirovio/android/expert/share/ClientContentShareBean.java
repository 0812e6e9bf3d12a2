package com.prirovio.android.expert.share;

/**
 * Share data for client content (conference, topic, research): a title, the content's name as
 * description and the page link (the image is a fixed logo).
 */
public class ClientContentShareBean {

    private String title;
    private String description;
    private String link;

    /**
     * imageUrl is taken but not kept; the shared image is a fixed logo, so there is no getter for
     * it.
     */
    public ClientContentShareBean(String title, String description, String imageUrl, String link) {
        this.title = title;
        this.description = description;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }
}
