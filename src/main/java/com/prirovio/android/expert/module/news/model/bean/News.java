/*
 * Holds one article as plain fields, each with a getter and setter. Nothing is derived or checked,
 * so every value reads back exactly as it was set, and unset fields stay null.
 */
package com.prirovio.android.expert.module.news.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A news article in the feed: its column label (with colour), date and the page link.
 */
public class News extends BaseBean {

    private String article_id;
    private String news_title;
    /**
     * The column label is plain text, not a Column object, so it carries no column id.
     */
    private String column;
    /**
     * Kept as the raw string received; nothing here parses it into a colour.
     */
    private String background_color;
    /**
     * Stored as text rather than a timestamp, so no formatting or time-zone handling happens in
     * this class.
     */
    private String date;
    private String image_url;
    private String link;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
}
