/*
 * Holds a red packet's id, title, content, a participation flag and one nested RedPacketGetMsg
 * detail, through plain accessors.
 */
package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 红包主页
 */

public class RedPacketInfo extends BaseBean{

    /**
     * Has no initializer, so getDetail returns null until a value is assigned; toString leaves
     * this field out, so logs show only the other four.
     */
    private RedPacketGetMsg detail;
    /**
     * Shares its name with the field in RedPacketGetMsg; this top-level value and
     * detail.getRed_envelope_id() are two separate values that this class does not keep in step.
     */
    private int red_envelope_id;
    private int has_participated;
    private String title;
    private String content;

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "red_envelope_id=" + red_envelope_id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", has_participated=" + has_participated +
                '}';
    }

    public String getContent() {
        return content;
    }

    public RedPacketGetMsg getDetail() {
        return detail;
    }

    public int getHas_participated() {
        return has_participated;
    }

    public int getRed_envelope_id() {
        return red_envelope_id;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(RedPacketGetMsg detail) {
        this.detail = detail;
    }

    public void setHas_participated(int has_participated) {
        this.has_participated = has_participated;
    }

    public void setRed_envelope_id(int red_envelope_id) {
        this.red_envelope_id = red_envelope_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
