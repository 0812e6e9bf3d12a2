/*
 * Holds the title, description, image URL and conference id used to share a conference. The bean
 * has chaining setters, and the nested Build class collects the same four values and creates a
 * bean from them in build().
 */
package com.prirovio.android.expert.share;

public class ConferenceShareBean {

    //分享显示标题
    private String title;
    //  分享内容
    private String description;
    // 分享的图片url
    private String imageUrl;
    //  会议的id
    private int conference_id;

    /**
     * Stores the arguments unchanged; null strings and a zero id are accepted.
     */
    public ConferenceShareBean(String title, String description, String imageUrl, int conference_id) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.conference_id = conference_id;
    }

    public int getConference_id() {
        return conference_id;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Setters return this, so an existing bean can be modified in one chain, e.g.
     * bean.setTitle(t).setDescription(d).
     */
    public ConferenceShareBean setConference_id(int conference_id) {
        this.conference_id = conference_id;
        return this;
    }

    public ConferenceShareBean setDescription(String description) {
        this.description = description;
        return this;
    }

    public ConferenceShareBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ConferenceShareBean setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unlike AudioLiveShareBean.Builder, this class has no static factory, so it is created with
     * new Build(). Fields left unset stay null, or 0 for conference_id.
     */
    public static class Build {

        private String title;
        private String description;
        private String imageUrl;
        private int conference_id;

        /**
         * Each call creates a separate bean from the values held at that moment, so one Build can
         * produce several beans.
         */
        public ConferenceShareBean build() {
            return new ConferenceShareBean(title, description, imageUrl, conference_id);
        }

        public int getConference_id() {
            return conference_id;
        }

        public String getDescription() {
            return description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public Build setConference_id(int conference_id) {
            this.conference_id = conference_id;
            return this;
        }

        public Build setDescription(String description) {
            this.description = description;
            return this;
        }

        public Build setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Build setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
