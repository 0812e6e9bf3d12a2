/*
 * Describes one topic in full: identity and timestamps, title and content texts, author details,
 * ids for consultant and industry, type and status values, tags and a link. It also holds nested
 * data, namely the client's TaskDetail, a TopicHotContact, a list of IndustryInfo and a list of
 * ConsultantDetail, plus summary-note fields. Some setters return the same object for chaining and
 * others return nothing, so a chain may use the latter only as its last call. No method derives or
 * checks one field against another.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题详情
 */
public class TopicNewDetail extends BaseBean {

    //主题id
    private int id;

    //创建时间
    private String create_time;

    //修改时间
    private String update_time;

    //主题标题
    private String title;

    //主题内容
    private String content;

    //一句话描述
    private String topic_desc;

    //主题大纲
    private String topic_info;

    //作者描述
    private String author_desc;

    //作者头衔
    private String author_title;

    //作者等级
    private String author_grade;

    //主题对应专家id
    private int consultant_id;

    //主题行业id
    private int industry_id;

    //服务方式
    private int service_type;

    //主题标签
    private String tags;

    //主题状态
    private String status;

    //是否已喜欢该主题
    private String like_status;

    //主题类型
    private int topic_type;

    //最新申请时间
    private String apply_time;

    //客户的任务信息
    private TaskDetail my_task;

    //审核理由
    private String check_reason;

    //主题对应的行业名称
    private String industry_name;

    //主题对应的多个行业
    private List<IndustryInfo> industries = new ArrayList<>();

    //链接
    private String link;

    //通过关键字搜索到主题要展示的热词状态
    private TopicHotContact topic_hot_contact;

    //与该主题有关的专家列表
    private List<ConsultantDetail> topic_consultants = new ArrayList<>();

    //纪要长度
    private int summary_notes_length;

    //是否显示type为module的纪要
    private int show_module_summary_notes;

    //模块化纪要
    private String module_summary_notes;

    //纪要
    private String summary_notes;

    /**
     * Covers every field except topic_consultants and summary_notes, so those two never appear in
     * this output; nested my_task and industries print through their own toString methods.
     */
    @Override
    public String toString() {
        return "TopicNewDetail{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", topic_desc='" + topic_desc + '\'' +
                ", topic_info='" + topic_info + '\'' +
                ", author_desc='" + author_desc + '\'' +
                ", author_title='" + author_title + '\'' +
                ", author_grade='" + author_grade + '\'' +
                ", consultant_id=" + consultant_id +
                ", industry_id=" + industry_id +
                ", service_type=" + service_type +
                ", tags='" + tags + '\'' +
                ", status='" + status + '\'' +
                ", like_status='" + like_status + '\'' +
                ", topic_type=" + topic_type +
                ", apply_time='" + apply_time + '\'' +
                ", my_task=" + my_task +
                ", check_reason='" + check_reason + '\'' +
                ", industry_name='" + industry_name + '\'' +
                ", industries=" + industries +
                ", link='" + link + '\'' +
                ", topic_hot_contact=" + topic_hot_contact +
                ", summary_notes_length=" + summary_notes_length +
                ", show_module_summary_notes=" + show_module_summary_notes +
                ", module_summary_notes='" + module_summary_notes + '\'' +
                '}';
    }

    /**
     * Kept as a raw string like the other times; no parsing happens in this class.
     */
    public String getApply_time() {
        return apply_time;
    }

    public String getAuthor_desc() {
        return author_desc;
    }

    public String getAuthor_grade() {
        return author_grade;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public String getCheck_reason() {
        return check_reason;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Returns 0 when unset; the same applies to every int field here, such as consultant_id,
     * industry_id, service_type and topic_type.
     */
    public int getId() {
        return id;
    }

    /**
     * Starts as an empty list, so it is non-null unless setIndustries was passed null; the
     * returned list is the stored one, and changes to it alter this topic.
     */
    public List<IndustryInfo> getIndustries() {
        return industries;
    }

    /**
     * A single industry id and name sit beside the industries list; nothing here keeps them in
     * step with the list's entries.
     */
    public int getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    /**
     * A string, not a boolean; the class gives its values no meaning and leaves comparisons to
     * callers.
     */
    public String getLike_status() {
        return like_status;
    }

    public String getLink() {
        return link;
    }

    public String getModule_summary_notes() {
        return module_summary_notes;
    }

    /**
     * Null unless setMy_task was called; callers must check before reading task fields.
     */
    public TaskDetail getMy_task() {
        return my_task;
    }

    public int getService_type() {
        return service_type;
    }

    /**
     * An int used as a flag; this class does not restrict it to any range, and 0 is the value when
     * never set.
     */
    public int getShow_module_summary_notes() {
        return show_module_summary_notes;
    }

    public String getStatus() {
        return status;
    }

    /**
     * summary_notes and module_summary_notes are two separate strings; neither getter falls back
     * to the other, and summary_notes_length is stored independently rather than computed from
     * either.
     */
    public String getSummary_notes() {
        return summary_notes;
    }

    public int getSummary_notes_length() {
        return summary_notes_length;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Starts empty like industries; the returned list is the live one held by this object.
     */
    public List<ConsultantDetail> getTopic_consultants() {
        return topic_consultants;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    /**
     * Null unless set; the nested object holds only a status string.
     */
    public TopicHotContact getTopic_hot_contact() {
        return topic_hot_contact;
    }

    public String getTopic_info() {
        return topic_info;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public void setAuthor_desc(String author_desc) {
        this.author_desc = author_desc;
    }

    public void setAuthor_grade(String author_grade) {
        this.author_grade = author_grade;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setCheck_reason(String check_reason) {
        this.check_reason = check_reason;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Replaces the reference as given; a null argument makes getIndustries return null.
     */
    public void setIndustries(List<IndustryInfo> industries) {
        this.industries = industries;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    /**
     * Returns this, so it can begin or continue a chain; a setter returning nothing, such as
     * setLike_status, can only be the last call in one.
     */
    public TopicNewDetail setLink(String link) {
        this.link = link;
        return this;
    }

    public TopicNewDetail setModule_summary_notes(String module_summary_notes) {
        this.module_summary_notes = module_summary_notes;
        return this;
    }

    public void setMy_task(TaskDetail my_task) {
        this.my_task = my_task;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public TopicNewDetail setShow_module_summary_notes(int show_module_summary_notes) {
        this.show_module_summary_notes = show_module_summary_notes;
        return this;
    }

    /**
     * Stored as given with no check against known values.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public TopicNewDetail setSummary_notes(String summary_notes) {
        this.summary_notes = summary_notes;
        return this;
    }

    /**
     * The length is stored exactly as given; setting summary_notes afterwards does not update it,
     * and vice versa.
     */
    public TopicNewDetail setSummary_notes_length(int summary_notes_length) {
        this.summary_notes_length = summary_notes_length;
        return this;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Replaces the list reference; passing null makes getTopic_consultants return null instead of
     * an empty list.
     */
    public TopicNewDetail setTopic_consultants(List<ConsultantDetail> topic_consultants) {
        this.topic_consultants = topic_consultants;
        return this;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public TopicNewDetail setTopic_hot_contact(TopicHotContact topic_hot_contact) {
        this.topic_hot_contact = topic_hot_contact;
        return this;
    }

    public void setTopic_info(String topic_info) {
        this.topic_info = topic_info;
    }

    public void setTopic_type(int topic_type) {
        this.topic_type = topic_type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
