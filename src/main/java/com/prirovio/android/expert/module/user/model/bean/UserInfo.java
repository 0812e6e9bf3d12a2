/*
 * Holds a user's basic profile as strings; each field is a plain property except uid, which a
 * field initializer reads from shared preferences whenever an object is built.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

/**
 * Profile of the logged-in user, the base of ExpertInfo, ClientInfo and VisitorInfo; a new instance holds the stored user id until parsing sets another.
 */
public class UserInfo extends BaseBean {

    /**
     * Runs on every construction, before any setter, so a parsed reply without a uid keeps the
     * stored id while one that has a uid overwrites it; each new instance therefore reads
     * preferences once.
     */
    private String uid = SharedPreferenceHelper.getString("userId");
    /**
     * A string, so role comparisons need equals.
     */
    private String role;
    private String username;
    private String image_url;
    private String user_title;
    private String gender;
    private String location;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
