/*
 * Holds one red packet detail, an is_received flag and two lists of RedPacketGetMsg records, with
 * plain getters and setters.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包获取记录+本期公告+上期幸运
 */

public class GetRedAllHomeInfo extends BaseBean{

    /**
     * Has no initializer, so getDetail returns null until a value is assigned.
     */
    private RedPacketGetMsg detail;
    private int is_received;
    /**
     * Both lists start as empty ArrayLists, so getList and getRecent return a non-null list unless
     * a setter stores null.
     */
    private List<RedPacketGetMsg> list = new ArrayList<>();
    private List<RedPacketGetMsg> recent = new ArrayList<>();

    @Override
    public String toString() {
        return "GetRedAllHomeInfo{" +
                "is_received=" + is_received +
                ", detail=" + detail +
                ", list=" + list +
                ", recent=" + recent +
                '}';
    }

    public RedPacketGetMsg getDetail() {
        return detail;
    }

    public int getIs_received() {
        return is_received;
    }

    public List<RedPacketGetMsg> getList() {
        return list;
    }

    public List<RedPacketGetMsg> getRecent() {
        return recent;
    }

    public void setDetail(RedPacketGetMsg detail) {
        this.detail = detail;
    }

    public void setIs_received(int is_received) {
        this.is_received = is_received;
    }

    public void setList(List<RedPacketGetMsg> list) {
        this.list = list;
    }

    public void setRecent(List<RedPacketGetMsg> recent) {
        this.recent = recent;
    }
}
