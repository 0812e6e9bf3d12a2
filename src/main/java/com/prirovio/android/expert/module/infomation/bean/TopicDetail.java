/*
 * Holds one topic record as plain mutable fields, each with one getter and one setter, plus a
 * nested TopicRequirement. No method reads one field to set or check another. Relations that the
 * field notes describe, such as the type codes or a time that applies to only one topic_type, hold
 * only if the caller keeps them. toString prints every field, and prints the nested requirement
 * through its own toString.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 话题详细信息
 */
public class TopicDetail extends BaseBean {
    /**
     * industry_id and industry_name are stored separately; setting one leaves the other unchanged.
     */
    private int industry_id;// 行业id
    /**
     * consultant_id and the company, expert and position strings are kept separately; changing the
     * id does not refresh the other three.
     */
    private int consultant_id;// 话题所属专家id
    private int conference_id;// 会议的id
    private String topic_desc;// 话题内容描述
    /**
     * Any int is accepted, so values other than 1 and 2 are stored and printed without complaint.
     */
    private int topic_type;// 文档类型,1为普通文档,2为会议文档
    /**
     * This code is set independently of topic_type, and neither value constrains the other.
     */
    private int type;// 会议类型,1:普通,2:路演
    private String title;// 标题
    private String content;// 文档内容
    /**
     * Defaults to 0 until it is set, so an unset id reads back as 0 rather than null.
     */
    private int id;// 文档id(新建话题时，返回文档id)
    /**
     * A plain int with no values defined in this class; any number is stored and returned
     * unchanged.
     */
    private int liked_or_not;// 点赞或不感兴趣
    /**
     * update_time, create_time, check_time, apply_time and valid_time are longs that default to 0,
     * so an unset time reads back as 0; no unit or conversion is applied here.
     */
    private long update_time;//更新时间
    /**
     * author_grade is a String, not a number, so any text is kept as it is; the field of the same
     * name in PreviewTopic is also a String.
     */
    private String author_grade;// 专家的工作年限
    /**
     * Nothing here checks topic_type before storing or returning this value. It reads 0 when unset
     * and keeps any value it is given, even when topic_type is 1.
     */
    private long valid_time;// 有效时间戳,topic_type为2才会有
    private long create_time;// 创建话题的时间
    private long check_time;// 审核时间
    private String topic_name;// 主题显示名称
    private String topic_summary;// 话题摘要
    private String topic_value;// 话题案例
    private String self_description;// 专家自我描述
    private String consultant_company;// 话题所属专家的公司
    private String consultant_expert;// 话题所属专家的领域
    private String consultant_position;// 话题所属专家的职位
    /**
     * topic_keyword and topic_tag are single Strings; any separator inside them is left to
     * callers, since nothing here splits them.
     */
    private String topic_keyword;// 话题的关键词
    private String requirement_status_str;//专家服务描述
    /**
     * A plain count set by the caller; this class holds no answer list to derive it from.
     */
    private int un_read_answer_count;// 客户提问数
    private long apply_time;// 申请时间
    /**
     * author_title and consultant_position are separate fields, each set on its own.
     */
    private String author_title; //作者名字（专家的职位）
    private String author_desc;//作者描述
    /**
     * status_str and status are set separately, so the text need not match the number; toString
     * prints both.
     */
    private String status_str;//话题状态描述
    private int status;//话题状态
    private String industry_name;//行业名字
    private String topic_tag;//话题所属标签
    /**
     * A nested object that stays null until it is set. getRequirement returns this same instance,
     * so changes made through it show up in this topic.
     */
    private TopicRequirement requirement;//话题发布内容
    /**
     * check_reason and check_time are independent; setting a reason does not record a time.
     */
    private String check_reason;// 审核说明
    /**
     * A single String; no splitting or checking of separate addresses happens here.
     */
    private String contact_emails;//联系人邮箱

    @Override
    public String toString() {
        // Prints all 35 fields in an order that differs from their declaration. String fields are
        // quoted, so null shows as 'null', and the nested requirement prints through its own
        // toString or as null. content and contact_emails are written out in full, so any log of
        // the result includes them.
        return "TopicDetail{" +
                "check_reason='" + check_reason + '\'' +
                ", check_time=" + check_time +
                ", topic_keyword='" + topic_keyword + '\'' +
                ", topic_name='" + topic_name + '\'' +
                ", topic_summary='" + topic_summary + '\'' +
                ", topic_value='" + topic_value + '\'' +
                ", self_description='" + self_description + '\'' +
                ", consultant_company='" + consultant_company + '\'' +
                ", consultant_expert='" + consultant_expert + '\'' +
                ", consultant_position='" + consultant_position + '\'' +
                ", requirement_status_str='" + requirement_status_str + '\'' +
                ", un_read_answer_count=" + un_read_answer_count +
                ", apply_time=" + apply_time +
                ", author_desc='" + author_desc + '\'' +
                ", author_title='" + author_title + '\'' +
                ", conference_id=" + conference_id +
                ", consultant_id=" + consultant_id +
                ", contact_emails='" + contact_emails + '\'' +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", id=" + id +
                ", industry_id=" + industry_id +
                ", industry_name='" + industry_name + '\'' +
                ", status=" + status +
                ", status_str='" + status_str + '\'' +
                ", title='" + title + '\'' +
                ", topic_desc='" + topic_desc + '\'' +
                ", topic_type=" + topic_type +
                ", type=" + type +
                ", update_time=" + update_time +
                ", valid_time=" + valid_time +
                ", author_grade='" + author_grade + '\'' +
                ", liked_or_not=" + liked_or_not +
                ", topic_tag='" + topic_tag + '\'' +
                ", requirement=" + requirement +
                '}';
    }

    public long getApply_time() {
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

    public long getCheck_time() {
        return check_time;
    }

    public int getConference_id() {
        return conference_id;
    }

    public String getConsultant_company() {
        return consultant_company;
    }

    public String getConsultant_expert() {
        return consultant_expert;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_position() {
        return consultant_position;
    }

    public String getContact_emails() {
        return contact_emails;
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

    public int getIndustry_id() {
        return industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public int getLiked_or_not() {
        return liked_or_not;
    }

    /**
     * Returns the stored reference, which may be null, so callers reading fields through it need a
     * null check.
     */
    public TopicRequirement getRequirement() {
        return requirement;
    }

    public String getRequirement_status_str() {
        return requirement_status_str;
    }

    public String getSelf_description() {
        return self_description;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public String getTopic_keyword() {
        return topic_keyword;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_summary() {
        return topic_summary;
    }

    public String getTopic_tag() {
        return topic_tag;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public String getTopic_value() {
        return topic_value;
    }

    public int getType() {
        return type;
    }

    public int getUn_read_answer_count() {
        return un_read_answer_count;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setApply_time(long apply_time) {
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

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setConference_id(int conference_id) {
        this.conference_id = conference_id;
    }

    public void setConsultant_company(String consultant_company) {
        this.consultant_company = consultant_company;
    }

    public void setConsultant_expert(String consultant_expert) {
        this.consultant_expert = consultant_expert;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setConsultant_position(String consultant_position) {
        this.consultant_position = consultant_position;
    }

    public void setContact_emails(String contact_emails) {
        this.contact_emails = contact_emails;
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

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setLiked_or_not(int liked_or_not) {
        this.liked_or_not = liked_or_not;
    }

    /**
     * Stores the reference as given, including null.
     */
    public void setRequirement(TopicRequirement requirement) {
        this.requirement = requirement;
    }

    public void setRequirement_status_str(String requirement_status_str) {
        this.requirement_status_str = requirement_status_str;
    }

    public void setSelf_description(String self_description) {
        this.self_description = self_description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public void setTopic_keyword(String topic_keyword) {
        this.topic_keyword = topic_keyword;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_summary(String topic_summary) {
        this.topic_summary = topic_summary;
    }

    public void setTopic_tag(String topic_tag) {
        this.topic_tag = topic_tag;
    }

    /**
     * Stores any int; valid_time is not cleared when this changes to 1.
     */
    public void setTopic_type(int topic_type) {
        this.topic_type = topic_type;
    }

    public void setTopic_value(String topic_value) {
        this.topic_value = topic_value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUn_read_answer_count(int un_read_answer_count) {
        this.un_read_answer_count = un_read_answer_count;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

}
