/*
 * Holds one research report as plain fields with getters and setters and no logic. Every reference
 * field stays null until set and id stays 0. Tags stay one joined string and the publish time
 * stays text; any splitting or date parsing happens in the code that reads them.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A research report; tags are "/"-joined, publish_time a UTC string, my_task the client's request for it.
 */
public class ResearchDetail extends BaseBean {

    private int id;
    private String title;
    private String icon;
    private String background;
    private String content;
    /**
     * Kept as text; no parsing or time-zone conversion happens here.
     */
    private String publish_time;
    /**
     * A single string; splitting on "/" is left to readers, and a null value stays null.
     */
    private String tags;
    private String link;
    /**
     * Null until set, so readers must check it before reading the client's request.
     */
    private TaskDetail my_task;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public TaskDetail getMy_task() {
        return my_task;
    }

    public void setMy_task(TaskDetail my_task) {
        this.my_task = my_task;
    }
}
