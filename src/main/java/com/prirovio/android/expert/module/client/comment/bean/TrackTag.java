/*
 * Describes one selectable comment tag or track. One constructor fills the tag name, tag id and
 * selection flag, another fills the track name and id, and the no-argument one leaves every field
 * at its default. Chaining setters fill the rest, and isSelect holds the selection state.
 */
package com.prirovio.android.expert.module.client.comment.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TrackTag extends BaseBean {

    private String comment_tag_name;/*标签名*/
    private String comment_track_name;/*类型名*/

    private String comment_track_icon;
    private int counts;

    private int comment_tag_id;
    private int comment_track_id;
    /**
     * Unset fields keep Java defaults. For example, an object built with the track constructor has
     * comment_tag_id 0, comment_tag_name null and isSelect false.
     */
    private boolean isSelect;
    /**
     * 标签或者问题的like_id
     */
    private int comment_tag_like_id;

    /**
     * Leaves the track fields, icon, counts and like id at their defaults. For example, new
     * TrackTag("x", 5, true) has comment_track_id 0 and counts 0.
     */
    public TrackTag(String comment_tag_name, int comment_tag_id, boolean isSelect) {
        this.comment_tag_name = comment_tag_name;
        this.comment_tag_id = comment_tag_id;
        this.isSelect = isSelect;
    }

    /**
     * A track built this way starts unselected, because isSelect stays false; the tag name and tag
     * id remain null and 0.
     */
    public TrackTag(String comment_track_name, int comment_track_id) {
        this.comment_track_id = comment_track_id;
        this.comment_track_name = comment_track_name;
    }

    public TrackTag() {
    }

    /**
     * Prints fields in an order that differs from declaration, putting each id right after its
     * name.
     */
    @Override
    public String toString() {
        return "TrackTag{" +
                "comment_tag_name='" + comment_tag_name + '\'' +
                ", comment_tag_id=" + comment_tag_id +
                ", comment_track_id=" + comment_track_id +
                ", comment_track_name='" + comment_track_name + '\'' +
                ", comment_track_icon='" + comment_track_icon + '\'' +
                ", counts=" + counts +
                ", isSelect=" + isSelect +
                ", comment_tag_like_id=" + comment_tag_like_id +
                '}';
    }

    public int getComment_tag_id() {
        return comment_tag_id;
    }

    public int getComment_tag_like_id() {
        return comment_tag_like_id;
    }

    public String getComment_tag_name() {
        return comment_tag_name;
    }

    public String getComment_track_icon() {
        return comment_track_icon;
    }

    public int getComment_track_id() {
        return comment_track_id;
    }

    public String getComment_track_name() {
        return comment_track_name;
    }

    public int getCounts() {
        return counts;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public TrackTag setComment_tag_id(int comment_tag_id) {
        this.comment_tag_id = comment_tag_id;
        return this;
    }

    public TrackTag setComment_tag_like_id(int comment_tag_like_id) {
        this.comment_tag_like_id = comment_tag_like_id;
        return this;
    }

    public TrackTag setComment_tag_name(String comment_tag_name) {
        this.comment_tag_name = comment_tag_name;
        return this;
    }

    public TrackTag setComment_track_icon(String comment_track_icon) {
        this.comment_track_icon = comment_track_icon;
        return this;
    }

    public TrackTag setComment_track_id(int comment_track_id) {
        this.comment_track_id = comment_track_id;
        return this;
    }

    public TrackTag setComment_track_name(String comment_track_name) {
        this.comment_track_name = comment_track_name;
        return this;
    }

    public TrackTag setCounts(int counts) {
        this.counts = counts;
        return this;
    }

    /**
     * The parameter is named select while the field is isSelect. Returning this lets the call
     * close a chain of setters.
     */
    public TrackTag setSelect(boolean select) {
        isSelect = select;
        return this;
    }
}
