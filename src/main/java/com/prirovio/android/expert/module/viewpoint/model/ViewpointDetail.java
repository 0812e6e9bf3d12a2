/*
 * Carries one viewpoint: its author, industry, depth, like and follow state, review status,
 * timestamps and tags, stored as plain fields with getters and setters. Flags and statuses are
 * kept as integers. No method checks their range or keeps related fields in step.
 */
package com.prirovio.android.expert.module.viewpoint.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ViewpointDetail extends BaseBean {
    /**
     * author : 观点所有人的菜单Id（用于在观点中获取观点发布者的信息）
     * author_name : 观点所有者
     * consultant_id : 所有者的id
     * depth : 观点深度
     * detail : 观点细节
     * industry_id : 观点对应行业id
     * is_subscribe : 是否关注观点1表示已关注0表示未关注
     * is_like : 是否点赞1表示已点赞0表示未点赞
     * like_count : 点赞数
     * origin : 观点来源0表示系统,1表示投资人发布
     * update_time : 观点更新时间
     * check_time : 观点审核时间
     * create_time : 观点创建时间
     * pusher : 推送管理员id
     * status : 观点状态0表示待审核,1表示已批准,2表示系统否定,3表示管理者否定
     * viewpoint_id : 观点表中的Id
     * tag_list : [{"tag_id":3,"tag_name":"AI传感"}]
     */

    private int author;
    private String author_name;
    private int consultant_id;
    /**
     * depth_detail, just below, is a separate string field not covered by the notes above.
     */
    private int depth;
    private String depth_detail;
    private String detail;
    private int industry_id;
    private int is_subscribe;
    private int is_like;
    private int like_count;
    private int origin;
    /**
     * The three times are longs, stored and returned exactly as set, with no unit conversion here.
     */
    private long update_time;
    private long check_time;
    private long create_time;
    private int pusher;
    private int status;
    private int viewpoint_id;
    /**
     * Defaults to an empty list, so it can be iterated without a null check unless setTag_list
     * passes null.
     */
    private List<ViewpointTagDetail> tag_list = new ArrayList<>();

    @Override
    public String toString() {
        // Includes every field, including depth_detail and tag_list.
        return "ViewpointDetail{" +
                "author=" + author +
                ", author_name='" + author_name + '\'' +
                ", consultant_id=" + consultant_id +
                ", depth=" + depth +
                ", depth_detail='" + depth_detail + '\'' +
                ", detail='" + detail + '\'' +
                ", industry_id=" + industry_id +
                ", is_subscribe=" + is_subscribe +
                ", is_like=" + is_like +
                ", like_count=" + like_count +
                ", origin=" + origin +
                ", update_time=" + update_time +
                ", check_time=" + check_time +
                ", create_time=" + create_time +
                ", pusher=" + pusher +
                ", status=" + status +
                ", viewpoint_id=" + viewpoint_id +
                ", tag_list=" + tag_list +
                '}';
    }

    public int getAuthor() {
        return author;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public long getCheck_time() {
        return check_time;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDepth() {
        return depth;
    }

    public String getDepth_detail() {
        return depth_detail;
    }

    public String getDetail() {
        return detail;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getOrigin() {
        return origin;
    }

    public int getPusher() {
        return pusher;
    }

    public int getStatus() {
        return status;
    }

    public List<ViewpointTagDetail> getTag_list() {
        return tag_list;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getViewpoint_id() {
        return viewpoint_id;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setDepth_detail(String depth_detail) {
        this.depth_detail = depth_detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    /**
     * is_like and like_count are independent; setting one leaves the other unchanged.
     */
    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setPusher(int pusher) {
        this.pusher = pusher;
    }

    /**
     * Any int is accepted, including values outside the documented 0 to 3.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the default list; passing null makes getTag_list return null.
     */
    public void setTag_list(List<ViewpointTagDetail> tag_list) {
        this.tag_list = tag_list;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setViewpoint_id(int viewpoint_id) {
        this.viewpoint_id = viewpoint_id;
    }
}
