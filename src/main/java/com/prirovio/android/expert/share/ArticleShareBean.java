/*
 * Holds four strings for sharing an article, set once through the constructor and read through
 * getters; the nested Builder gathers the same fields one by one, and build passes them to that
 * constructor.
 */
package com.prirovio.android.expert.share;

/**
 * Share data for an article: display title, text, image url and the article's encrypted id.
 */
public class ArticleShareBean {

    private String title;
    private String description;
    private String imageUrl;
    private String article_id;

    public ArticleShareBean(String title, String description, String imageUrl, String article_id) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getArticle_id() {
        return article_id;
    }

    /**
     * Each setter returns the builder itself so that calls chain, and any field left unset is null
     * in the built object.
     */
    public static class Builder {

        private String title;
        private String description;
        private String imageUrl;
        private String article_id;

        /**
         * Can be called more than once; each call makes a new bean from the builder's current
         * values.
         */
        public ArticleShareBean build() {
            return new ArticleShareBean(title, description, imageUrl, article_id);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setArticle_id(String article_id) {
            this.article_id = article_id;
            return this;
        }
    }
}
