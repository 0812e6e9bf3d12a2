package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A message of the notice centre; link is an app link opened on tap, role the role it targets.
 */
public class Notice extends BaseBean {
    private String create_time;
    private String content;
    private String link;
    /**
     * role is an int, 0 when absent; create_time stays the server's text and is not parsed here.
     */
    private int role;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
