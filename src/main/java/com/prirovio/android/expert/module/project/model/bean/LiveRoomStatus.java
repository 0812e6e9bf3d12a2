/*
 * Holds one int room_status, which reads as 0 until it is set; no range of values is enforced.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class LiveRoomStatus extends BaseBean {
    private int room_status;

    public int getRoom_status() {
        return room_status;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }
}
