/*
 * Holds the email string and the int from_db that queryLastEmail returns. from_db is an int, not a
 * boolean, and the two fields start as null and 0.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConferenceEmail extends BaseBean {
    private String email;
    private int from_db;

    @Override
    public String toString() {
        return "ConferenceEmail{" +
                "email='" + email + '\'' +
                ", from_db=" + from_db +
                '}';
    }

    public String getEmail() {
        return email;
    }

    public int getFrom_db() {
        return from_db;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFrom_db(int from_db) {
        this.from_db = from_db;
    }
}
