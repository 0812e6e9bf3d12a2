/*
 * Describes one wish entry: its text, creator, status and timestamps, its support count, whether
 * it is supported, and an optional link to a live task. Status and type are plain ints meant to
 * match the constants declared here. Equality depends only on id, so a refreshed copy of an entry
 * matches the older one held in a list.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class WishListen extends BaseBean {
    private int my_wish_type;

    public static final int TYPE_HOST = 0;
    /**
     * Content-type codes: speech is 1 and listen is 0. No field in this class is checked against
     * them here.
     */
    public static final int CONTENT_TYPE_SPEECH = 1;
    public static final int CONTENT_TYPE_LISTEN = 0;

    private String content;
    private long create_time;
    private int id;
    private int live_task_id;
    private boolean relate_live;
    private int roomer_uid;
    /**
     * Expected to hold one of the LIVE_WISH_STATUS_* codes below, though no setter enforces it.
     * The codes run 0, 1, 2, 3 and 5, so a value of 4 matches no named constant.
     */
    private int status;
    public static final int LIVE_WISH_STATUS_PUB = 0;//公共
    public static final int LIVE_WISH_STATUS_PLAN = 1;//计划中
    public static final int LIVE_WISH_STATUS_COMPLETED = 2;//已达成
    public static final int LIVE_WISH_STATUS_SERVICE = 3;
    public static final int LIVE_WISH_STATUS_OVER_TIME = 5;//已过期
    private long status_time;
    /**
     * support_count and supported are independent fields. Changing one through its setter leaves
     * the other as it was, so both must be updated together to stay consistent.
     */
    private int support_count;
    private long support_time;
    private boolean supported;
    private int type;
    private int uid;

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so entries that differ in support count or status but share an id
        // are equal. Anything that is not a WishListen, including null, gives false.
        if (o instanceof WishListen) {
            WishListen other = (WishListen) o;
            return other.id == id;
        }

        return false;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public int getLive_task_id() {
        return live_task_id;
    }

    public int getMy_wish_type() {
        return my_wish_type;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public int getStatus() {
        return status;
    }

    public long getStatus_time() {
        return status_time;
    }

    public int getSupport_count() {
        return support_count;
    }

    public long getSupport_time() {
        return support_time;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public boolean isRelate_live() {
        return relate_live;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLive_task_id(int live_task_id) {
        this.live_task_id = live_task_id;
    }

    public void setMy_wish_type(int my_wish_type) {
        this.my_wish_type = my_wish_type;
    }

    public void setRelate_live(boolean relate_live) {
        this.relate_live = relate_live;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_time(long status_time) {
        this.status_time = status_time;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public void setSupport_time(long support_time) {
        this.support_time = support_time;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Leaves out roomer_uid and support_time, so those two never appear in logged output.
     */
    @Override
    public String toString() {
        return "WishListen{" +
                "content='" + content + '\'' +
                ", create_time=" + create_time +
                ", id=" + id +
                ", live_task_id=" + live_task_id +
                ", my_wish_type=" + my_wish_type +
                ", relate_live=" + relate_live +
                ", status=" + status +
                ", status_time=" + status_time +
                ", support_count=" + support_count +
                ", supported=" + supported +
                ", type=" + type +
                ", uid=" + uid +
                '}';
    }
}
