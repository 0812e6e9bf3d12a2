/*
 * Holds one conference exactly as the server sends it, as plain fields with getters and setters
 * and no logic of their own. Only the consultants list has a default value; every other reference
 * field stays null until its setter runs, and id stays 0. Setters store the reference they are
 * given, so a list or array passed in is shared with the caller, not copied.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * A conference in the client's content lists and its minutes (one_mom); times are UTC strings.
 */
public class ConferenceDetail extends BaseBean {

    /**
     * Stays 0 when the response carries no id, so 0 cannot be told apart from a missing value
     * here.
     */
    private int id;
    private String title;
    private String type;
    private String category;
    private String icon;
    private String status;
    private String background;
    private String content;
    /**
     * Kept as text; nothing in this class parses it, so format checks and time-zone conversion
     * fall to whoever reads it.
     */
    private String start_time;
    private String create_at;
    /**
     * Starts as an empty list, so getConsultants on an instance nobody filled returns an empty
     * list rather than null.
     */
    private List<ConsultantDetail> consultants = new ArrayList<>();
    /**
     * Unlike consultants it has no default, so it is null until setAll_tags runs.
     */
    private String[] all_tags;
    /**
     * Null until set; readers must check it before use.
     */
    private TaskDetail my_task;
    private String summary_text;
    private String mom_web_content;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public List<ConsultantDetail> getConsultants() {
        return consultants;
    }

    public void setConsultants(List<ConsultantDetail> consultants) {
        // Stores the given reference, null included, which replaces the empty default list.
        this.consultants = consultants;
    }

    public String[] getAll_tags() {
        return all_tags;
    }

    public void setAll_tags(String[] all_tags) {
        // The array is stored as given, so later changes the caller makes to it show up here.
        this.all_tags = all_tags;
    }

    public TaskDetail getMy_task() {
        return my_task;
    }

    public void setMy_task(TaskDetail my_task) {
        this.my_task = my_task;
    }

    public String getSummary_text() {
        return summary_text;
    }

    public void setSummary_text(String summary_text) {
        this.summary_text = summary_text;
    }

    public String getMom_web_content() {
        return mom_web_content;
    }

    public void setMom_web_content(String mom_web_content) {
        this.mom_web_content = mom_web_content;
    }
}
