/*
 * Carries a status string, passed to the constructor and replaceable by a setter that returns this
 * for chaining.
 */
package com.prirovio.android.expert.eventbus.event;

public class UpRightStatusEvent {
    private String up_right_status;



    public UpRightStatusEvent(String up_right_status) {
        this.up_right_status = up_right_status;
    }

    public String getUp_right_status() {
        return up_right_status;
    }

    public UpRightStatusEvent setUp_right_status(String up_right_status) {
        this.up_right_status = up_right_status;
        return this;
    }
}
