package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A topic channel; is_like is 1 for the client's chosen channels, 0 for the others. The edited
 * list goes back to the server as JSON.
 */
public class TagInfo extends BaseBean {

    private int id;
    private String name;
    /**
     * 1 for a chosen channel, 0 otherwise. As an int it goes out as a number when the list is sent
     * back as JSON.
     */
    private int is_like;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }
}
