/*
 * Models one question-and-answer entry tied to a topic: ids for the entry, topic, consultant,
 * client contact and modifying consultant, the question and answer texts, a modified answer,
 * several status strings, timestamps, and the nested TopicNewDetail. All fields have plain getters
 * and setters returning nothing. No method derives one field from another, so callers keep related
 * values consistent.
 */
package com.prirovio.android.expert.module.client.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 问答模型
 */
public class TopicAsk extends BaseBean {

    //问答id
    private int id;

    //创建时间
    private String create_time;

    //更新时间
    private String update_time;

    //主题id
    private int topic_id;

    //专家id
    private int consultant_id;

    //客户联系人id
    private int client_contact_id;

    //问题是否被专家浏览过
    private String question_consultant_read;

    //问题
    private String question_content;

    //回答
    private String answer_content;

    //是否是新回复的答案
    private String answer_status;

    //回答是否公开
    private String answer_visible;

    //问题更新时间
    private String question_update_time;

    //答案更新时间
    private String answer_update_time;

    //修改后的答案
    private String modified_answer_content;

    //修改答案的专家id
    private int modified_consultant_id;

    //关于该问答的主题
    private TopicNewDetail topic;

    /**
     * Prints all sixteen fields; the nested topic is rendered through TopicNewDetail.toString,
     * which in turn includes its TaskDetail, so one call can produce a long string.
     */
    @Override
    public String toString() {
        return "TopicAsk{" +
                "id=" + id +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", topic_id=" + topic_id +
                ", consultant_id=" + consultant_id +
                ", client_contact_id=" + client_contact_id +
                ", question_consultant_read='" + question_consultant_read + '\'' +
                ", question_content='" + question_content + '\'' +
                ", answer_content='" + answer_content + '\'' +
                ", answer_status='" + answer_status + '\'' +
                ", answer_visible='" + answer_visible + '\'' +
                ", question_update_time='" + question_update_time + '\'' +
                ", answer_update_time='" + answer_update_time + '\'' +
                ", modified_answer_content='" + modified_answer_content + '\'' +
                ", modified_consultant_id=" + modified_consultant_id +
                ", topic=" + topic +
                '}';
    }

    /**
     * Holds the answer as received; the revised text lives separately in modified_answer_content,
     * and this getter never falls back to or merges with it.
     */
    public String getAnswer_content() {
        return answer_content;
    }

    /**
     * The flags answer_status, answer_visible and question_consultant_read are strings rather than
     * booleans, and the class attaches no meaning to their values; comparisons are left to
     * callers.
     */
    public String getAnswer_status() {
        return answer_status;
    }

    /**
     * Question and answer each carry their own update time, separate from the record-wide
     * update_time; the three are set independently.
     */
    public String getAnswer_update_time() {
        return answer_update_time;
    }

    public String getAnswer_visible() {
        return answer_visible;
    }

    public int getClient_contact_id() {
        return client_contact_id;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    /**
     * Null until setModified_answer_content is called; reading it does not consult answer_content.
     */
    public String getModified_answer_content() {
        return modified_answer_content;
    }

    /**
     * Returns 0 when no modification was recorded, the default for an unset int.
     */
    public int getModified_consultant_id() {
        return modified_consultant_id;
    }

    public String getQuestion_consultant_read() {
        return question_consultant_read;
    }

    public String getQuestion_content() {
        return question_content;
    }

    public String getQuestion_update_time() {
        return question_update_time;
    }

    /**
     * May be null when no nested topic was set; getTopic_id returns a separate value that is not
     * read from this object.
     */
    public TopicNewDetail getTopic() {
        return topic;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public void setAnswer_status(String answer_status) {
        this.answer_status = answer_status;
    }

    public void setAnswer_update_time(String answer_update_time) {
        this.answer_update_time = answer_update_time;
    }

    public void setAnswer_visible(String answer_visible) {
        this.answer_visible = answer_visible;
    }

    public void setClient_contact_id(int client_contact_id) {
        this.client_contact_id = client_contact_id;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModified_answer_content(String modified_answer_content) {
        this.modified_answer_content = modified_answer_content;
    }

    public void setModified_consultant_id(int modified_consultant_id) {
        this.modified_consultant_id = modified_consultant_id;
    }

    public void setQuestion_consultant_read(String question_consultant_read) {
        this.question_consultant_read = question_consultant_read;
    }

    public void setQuestion_content(String question_content) {
        this.question_content = question_content;
    }

    public void setQuestion_update_time(String question_update_time) {
        this.question_update_time = question_update_time;
    }

    /**
     * Stores the reference only; topic_id is not updated from it, so the two can disagree if set
     * from different sources.
     */
    public void setTopic(TopicNewDetail topic) {
        this.topic = topic;
    }

    /**
     * Set separately from setTopic; neither setter checks the other.
     */
    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
