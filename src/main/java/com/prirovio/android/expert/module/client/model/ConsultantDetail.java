/*
 * Describes one consultant, as held in the consultants list of ConferenceNewDetail. It keeps two
 * int identifiers, id and consultant_id, several descriptive strings, an outline and a creation
 * time stored as a String, and toString prints all of them. The setters are not uniform: those for
 * id, name, company, position and background return void, while the rest return this, so a chain
 * stops at the void ones.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ConsultantDetail extends BaseBean {

    /**
     * id and consultant_id are separate ints, both 0 until set, and toString reports both, so they
     * can be told apart in logs.
     */
    private int id;
    private String consultant_name;
    private String consultant_company;
    private String consultant_position;
    private String consultant_background;
    private String consultant_title;
    private String consultant_desc;
    private int consultant_id;
    private String conference_outline;
    /**
     * A String, unlike the long timestamps in ConferenceNewDetail, so it is kept as text and never
     * parsed here.
     */
    private String create_at;

    @Override
    public String toString() {
        return "ConsultantDetail{" +
                "id=" + id +
                ", consultant_name='" + consultant_name + '\'' +
                ", consultant_company='" + consultant_company + '\'' +
                ", consultant_position='" + consultant_position + '\'' +
                ", consultant_background='" + consultant_background + '\'' +
                ", consultant_title='" + consultant_title + '\'' +
                ", consultant_desc='" + consultant_desc + '\'' +
                ", consultant_id=" + consultant_id +
                ", conference_outline='" + conference_outline + '\'' +
                ", create_at='" + create_at + '\'' +
                '}';
    }

    public String getConference_outline() {
        return conference_outline;
    }

    public String getConsultant_background() {
        return consultant_background;
    }

    public String getConsultant_company() {
        return consultant_company;
    }

    public String getConsultant_desc() {
        return consultant_desc;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_name() {
        return consultant_name;
    }

    public String getConsultant_position() {
        return consultant_position;
    }

    public String getConsultant_title() {
        return consultant_title;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getId() {
        return id;
    }

    public ConsultantDetail setConference_outline(String conference_outline) {
        this.conference_outline = conference_outline;
        return this;
    }

    /**
     * Returns void, so it cannot start a chain. setConsultant_desc(d).setConsultant_background(b)
     * compiles, but setConsultant_background(b).setConsultant_desc(d) does not.
     */
    public void setConsultant_background(String consultant_background) {
        this.consultant_background = consultant_background;
    }

    public void setConsultant_company(String consultant_company) {
        this.consultant_company = consultant_company;
    }

    public ConsultantDetail setConsultant_desc(String consultant_desc) {
        this.consultant_desc = consultant_desc;
        return this;
    }

    public ConsultantDetail setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
        return this;
    }

    public void setConsultant_name(String consultant_name) {
        this.consultant_name = consultant_name;
    }

    public void setConsultant_position(String consultant_position) {
        this.consultant_position = consultant_position;
    }

    public ConsultantDetail setConsultant_title(String consultant_title) {
        this.consultant_title = consultant_title;
        return this;
    }

    public ConsultantDetail setCreate_at(String create_at) {
        this.create_at = create_at;
        return this;
    }

    /**
     * Also returns void, so setting the id has to be its own statement.
     */
    public void setId(int id) {
        this.id = id;
    }
}
