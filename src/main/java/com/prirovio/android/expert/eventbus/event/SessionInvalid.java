/*
 * Event carrying a message string, given at construction and replaceable through a setter that
 * returns this.
 */
package com.prirovio.android.expert.eventbus.event;

public class SessionInvalid {
    private String message;

    public SessionInvalid(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public SessionInvalid setMessage(String message) {
        this.message = message;
        return this;
    }
}
