/*
 * Carries seven preview strings, each null until set and printed by toString as quoted text, so an
 * unset field shows as 'null'.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 话题预览信息
 */
public class PreviewTopic extends BaseBean {
    /**
     * These names match fields of TopicDetail (author_desc, author_grade, author_title, content,
     * title, industry_name, topic_desc), but no code here copies values between the two classes,
     * so each must be filled on its own.
     */
    private String author_desc;//作者描述
    /**
     * Held as a String, so whatever text is supplied is kept as it is; no number is parsed from
     * it.
     */
    private String author_grade;//作者工作年限
    private String author_title;//作者职业
    private String content;//话题内容
    private String title;//话题标题
    private String industry_name;//行业名称
    private String topic_desc;//话题描述

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an empty string prints as '' and a null
        // prints as 'null', which keeps the two cases apart in the output.
        return "PreviewTopic{" +
                "author_desc='" + author_desc + '\'' +
                ", author_grade='" + author_grade + '\'' +
                ", author_title='" + author_title + '\'' +
                ", content='" + content + '\'' +
                ", title='" + title + '\'' +
                ", industry_name='" + industry_name + '\'' +
                ", topic_desc='" + topic_desc + '\'' +
                '}';
    }

    public String getAuthor_desc() {
        return author_desc;
    }

    public String getAuthor_grade() {
        return author_grade;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getContent() {
        return content;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setAuthor_desc(String author_desc) {
        this.author_desc = author_desc;
    }

    public void setAuthor_grade(String author_grade) {
        this.author_grade = author_grade;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }
}
