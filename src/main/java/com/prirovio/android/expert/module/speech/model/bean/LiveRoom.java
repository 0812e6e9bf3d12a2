/*
 * Holds the details of one live room and, through initLiveRoom, copies the host's name, title, uid
 * and profile data into the speaker fields it inherits from BaseSpeecher. Most members are plain
 * getters and setters over the fields, and setGuest_detail is the one setter that returns the
 * instance. The speaker fields are filled only when initLiveRoom runs. Callers therefore set
 * roomer_name, roomer_title, roomer_uid and roomer_detail first and call initLiveRoom afterwards,
 * and later changes to those fields are not carried over until it is called again.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import android.text.TextUtils;

import com.prirovio.android.expert.module.expert.model.bean.Expert;

import java.util.List;

public class LiveRoom extends BaseSpeecher {

    /**
     * Status codes 0 to 3; nothing in this class compares a field against them, so callers match
     * them to the int values they read.
     */
    public static final int LIVE_STATUS_ROOM_OTHER = 0;
    public static final int LIVE_STATUS_FORECAST = 1;
    public static final int LIVE_STATUS_LIVING = 2;
    public static final int LIVE_STATUS_END = 3;
    /**
     * Values for live_type; 0 is also the default of an int field, which the initialiser of
     * live_type makes explicit.
     */
    public static final int LIVE_TYPE_PUBLIC = 0;
    public static final int LIVE_TYPE_PRIVATE_MEETING = 1;

    private List<LiveComment> comments;
    private int room_id;
    private int roomer_uid;
    private int live_id;
    private String room_name;
    private boolean is_praise;
    private String hls_url;
    private String live_outline;
    private String live_abstract;
    /**
     * live_start_time, live_end_time and live_plan_start_time are longs stored as given; this
     * class never computes with them.
     */
    private long live_start_time;
    private long live_end_time;
    private long live_plan_start_time;
    /**
     * Elements are MoreLive summaries, each carrying its own host name, title, uid and avatar.
     */
    private List<MoreLive> more_live;
    private int praise_count;
    private int online_count;
    private int comment_count;
    private String roomer_name;
    private String roomer_title;
    /**
     * room_status and room_type are plain ints; no check in this class ties them to the
     * LIVE_STATUS constants.
     */
    private int room_status;
    private int room_type;
    /**
     * Host profile that initLiveRoom reads avatar, subscription, description, labels and
     * industries from; when it is null those speaker fields are left as they were.
     */
    private Expert roomer_detail;
    private String rtmp_url;
    private String stream_json;
    private String material;
    private String square_material;
    private boolean can_cancel;
    /**
     * Starts as LIVE_TYPE_PUBLIC, so a room whose type is never set reads as public.
     */
    private int live_type = LIVE_TYPE_PUBLIC;
    private GuestInfo guest_detail;

    /**
     * Unlike the other setters this returns the room itself, so calls can be chained.
     */
    public LiveRoom setGuest_detail(GuestInfo guest_detail) {
        this.guest_detail = guest_detail;
        return this;
    }

    /**
     * Copies name, title and uid unconditionally, then, only if roomer_detail is present, the
     * avatar, subscription flag, description, labels and a joined industry string. Returns this
     * typed as BaseSpeecher so the result can be passed where a speaker is expected.
     */
    public BaseSpeecher initLiveRoom() {
        // These three are copied even when roomer_detail is null, so the speaker always gets the
        // current roomer name, title and uid.
        setSpeecherName(getRoomer_name());
        setSpeecherTitle(getRoomer_title());
        setSpeecherUid(getRoomer_uid());
        if (roomer_detail != null) {
            setSpeecherAvatar(roomer_detail.getImage_url());
            setSpeecher_is_subscribed(roomer_detail.isSubscribed());
            setSpeecherDescription(roomer_detail.getGuest_desc());
            setSpeecherLabeles(roomer_detail.getGuest_label());
            // Each industry adds "industry-sub " or, with no industry text, "sub "; for example
            // (Tech, AI) then (null, Retail) gives "Tech-AI Retail " with the trailing space kept.
            StringBuilder sb = new StringBuilder();
            // A null or empty list skips the loop, so the speaker industry is set to the empty
            // string rather than left as it was.
            if (roomer_detail.getGuest_industry() != null && roomer_detail.getGuest_industry().size() != 0) {
                for (GuestIndustry industry : roomer_detail.getGuest_industry()) {
                    // A null industry becomes "" so the isEmpty check treats null and empty alike
                    // and no dash is added before the sub-industry.
                    String head = industry.getIndustry() == null ? "" : industry.getIndustry();
                    if (!TextUtils.isEmpty(head)) {
                        head += "-";
                    }
                    sb.append(head);
                    sb.append(industry.getSub_industry());
                    sb.append(" ");
                }
            }
            // Runs only inside the roomer_detail branch, so with no detail the previous speaker
            // industry is kept.
            setSpeecherIndustry(sb.toString());
        }
        return this;
    }

    @Override
    public String toString() {
        // Prints name=value pairs, quoting the string fields and printing lists and nested objects
        // through their own toString.
        return "LiveRoom{" +
                "comments=" + comments +
                ", room_id=" + room_id +
                ", roomer_uid=" + roomer_uid +
                ", live_id=" + live_id +
                ", room_name='" + room_name + '\'' +
                ", is_praise=" + is_praise +
                ", hls_url='" + hls_url + '\'' +
                ", live_outline='" + live_outline + '\'' +
                ", live_abstract='" + live_abstract + '\'' +
                ", live_start_time=" + live_start_time +
                ", live_end_time=" + live_end_time +
                ", live_plan_start_time=" + live_plan_start_time +
                ", more_live=" + more_live +
                ", praise_count=" + praise_count +
                ", online_count=" + online_count +
                ", comment_count=" + comment_count +
                ", roomer_name='" + roomer_name + '\'' +
                ", roomer_title='" + roomer_title + '\'' +
                ", room_status=" + room_status +
                ", room_type=" + room_type +
                ", roomer_detail=" + roomer_detail +
                ", rtmp_url='" + rtmp_url + '\'' +
                ", stream_json='" + stream_json + '\'' +
                ", material='" + material + '\'' +
                ", square_material='" + square_material + '\'' +
                ", can_cancel=" + can_cancel +
                '}';
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<LiveComment> getComments() {
        return comments;
    }

    public GuestInfo getGuest_detail() {
        return guest_detail;
    }

    public String getHls_url() {
        return hls_url;
    }

    public String getLive_abstract() {
        return live_abstract;
    }

    public long getLive_end_time() {
        return live_end_time;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getLive_outline() {
        return live_outline;
    }

    public long getLive_plan_start_time() {
        return live_plan_start_time;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    /**
     * Returns LIVE_TYPE_PUBLIC until setLive_type supplies another value.
     */
    public int getLive_type() {
        return live_type;
    }

    public String getMaterial() {
        return material;
    }

    public List<MoreLive> getMore_live() {
        return more_live;
    }

    public int getOnline_count() {
        return online_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getRoom_status() {
        return room_status;
    }

    public int getRoom_type() {
        return room_type;
    }

    public Expert getRoomer_detail() {
        return roomer_detail;
    }

    public String getRoomer_name() {
        return roomer_name;
    }

    public String getRoomer_title() {
        return roomer_title;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public String getSquare_material() {
        return square_material;
    }

    public String getStream_json() {
        return stream_json;
    }

    public boolean isCan_cancel() {
        return can_cancel;
    }

    /**
     * Accessor for is_praise, named after the field itself.
     */
    public boolean is_praise() {
        return is_praise;
    }

    public void setCan_cancel(boolean can_cancel) {
        this.can_cancel = can_cancel;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setComments(List<LiveComment> comments) {
        this.comments = comments;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setLive_abstract(String live_abstract) {
        this.live_abstract = live_abstract;
    }

    public void setLive_end_time(long live_end_time) {
        this.live_end_time = live_end_time;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setLive_outline(String live_outline) {
        this.live_outline = live_outline;
    }

    public void setLive_plan_start_time(long live_plan_start_time) {
        this.live_plan_start_time = live_plan_start_time;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }

    /**
     * Any int is stored; nothing limits it to the two LIVE_TYPE constants.
     */
    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setMore_live(List<MoreLive> more_live) {
        this.more_live = more_live;
    }

    public void setOnline_count(int online_count) {
        this.online_count = online_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_status(int room_status) {
        this.room_status = room_status;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public void setRoomer_detail(Expert roomer_detail) {
        this.roomer_detail = roomer_detail;
    }

    public void setRoomer_name(String roomer_name) {
        this.roomer_name = roomer_name;
    }

    public void setRoomer_title(String roomer_title) {
        this.roomer_title = roomer_title;
    }

    public void setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public void setSquare_material(String square_material) {
        this.square_material = square_material;
    }

    public void setStream_json(String stream_json) {
        this.stream_json = stream_json;
    }
}
