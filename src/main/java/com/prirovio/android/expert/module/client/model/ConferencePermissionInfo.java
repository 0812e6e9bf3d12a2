/*
 * Holds the result of the two permission-check calls in ClientService: a boolean check_result,
 * false until set, and a message string, null until set. Both setters return this for chaining.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConferencePermissionInfo extends BaseBean {
    private boolean check_result;
    private String message;

    @Override
    public String toString() {
        return "ConferencePermissionInfo{" +
                "check_result=" + check_result +
                ", message='" + message + '\'' +
                '}';
    }

    public String getMessage() {
        return message;
    }

    public boolean isCheck_result() {
        return check_result;
    }

    public ConferencePermissionInfo setCheck_result(boolean check_result) {
        this.check_result = check_result;
        return this;
    }

    public ConferencePermissionInfo setMessage(String message) {
        this.message = message;
        return this;
    }
}
