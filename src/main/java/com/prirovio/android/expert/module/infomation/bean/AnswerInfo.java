/*
 * Holds one answer record as plain mutable fields, each with one getter and one setter, and no
 * method reads or checks another field, so counts, flags and lists agree only as far as whoever
 * fills them keeps them so. Two fields nest further AnswerInfo objects and one holds a
 * QuestionInfo, so a single instance can carry a tree of answers. toString prints every field and
 * walks the nested answers and the question.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer详细信息
 */
public class AnswerInfo extends BaseBean {
    private int consultant_id;// 专家Id
    private int question_id;// 问题Id
    private int id;// 自己的Id
    private int read_count;// 被浏览次数
    private long update_time;// 更新时间
    private String content;// 回答内容
    private long create_time;// 创建时间
    /**
     * is_read and is_read_consultant are separate ints set on their own; nothing here derives one
     * from the other or limits their values.
     */
    private int is_read;// 是否已读
    private int is_read_consultant;// 是否已读
    private int status;// 回答状态
    private String status_str;//回答状态描述
    private int answer_count;// 回答数目
    private long check_time;//审查时间
    private int client_contact_id;//客户端联系人id
    private int origin;// 来源
    /**
     * Starts as an empty list, so getRead_answer returns a non-null list until setRead_answer is
     * given null. The getter hands out this same list, so a caller that adds to it changes this
     * object.
     */
    private List<AnswerInfo> read_answer = new ArrayList<AnswerInfo>();// 已读提问
    /**
     * Kept apart from read_answer: setting one never updates the other. A caller that stores a
     * list of 3 answers but leaves this at 0 reads back 3 items and a count of 0.
     */
    private int read_answer_count;// 已读提问数目
    private QuestionInfo question;// 问题详情
    private int topic_id;// 该回帖所属话题的id
    private String topic_name;//话题标题
    /**
     * Follows the same rules as read_answer: it is empty by default, shared by reference with
     * getUn_read_answer and replaced as a whole by its setter.
     */
    private List<AnswerInfo> un_read_answer = new ArrayList<AnswerInfo>();// 未读提问
    private int topic_status;  // 话题状态

    @Override
    public String toString() {
        // Concatenation prints a null String as the word null inside the quotes, as in
        // content='null', so a missing value looks like the text null. The two lists print through
        // each element's toString, so deeper nesting makes the output longer, and the nesting must
        // not lead back to an enclosing answer or the call never returns.
        return "AnswerInfo{" +
                "consultant_id=" + consultant_id +
                ", content='" + content + '\'' +
                ", create_time=" + create_time +
                ", id=" + id +
                ", is_read=" + is_read +
                ", is_read_consultant=" + is_read_consultant +
                ", question=" + question +
                ", question_id=" + question_id +
                ", status=" + status +
                ", status_str='" + status_str + '\'' +
                ", update_time=" + update_time +
                ", answer_count=" + answer_count +
                ", check_time=" + check_time +
                ", client_contact_id=" + client_contact_id +
                ", origin=" + origin +
                ", read_answer=" + read_answer +
                ", read_answer_count=" + read_answer_count +
                ", read_count=" + read_count +
                ", topic_id=" + topic_id +
                ", topic_name='" + topic_name + '\'' +
                ", un_read_answer=" + un_read_answer +
                ", topic_status=" + topic_status +
                '}';
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public long getCheck_time() {
        return check_time;
    }

    public int getClient_contact_id() {
        return client_contact_id;
    }

    public int getConsultant_id() {
        return consultant_id;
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

    public int getIs_read() {
        return is_read;
    }

    public int getIs_read_consultant() {
        return is_read_consultant;
    }

    public int getOrigin() {
        return origin;
    }

    public QuestionInfo getQuestion() {
        return question;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public List<AnswerInfo> getRead_answer() {
        return read_answer;
    }

    public int getRead_answer_count() {
        return read_answer_count;
    }

    public int getRead_count() {
        return read_count;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public int getTopic_status() {
        return topic_status;
    }

    public List<AnswerInfo> getUn_read_answer() {
        return un_read_answer;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /**
     * answer_count is a plain number set by the caller; it is not checked against either list's
     * size.
     */
    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public void setCheck_time(long check_time) {
        this.check_time = check_time;
    }

    public void setClient_contact_id(int client_contact_id) {
        this.client_contact_id = client_contact_id;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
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

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setIs_read_consultant(int is_read_consultant) {
        this.is_read_consultant = is_read_consultant;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Stores the reference as given; when it is null, toString prints question=null.
     */
    public void setQuestion(QuestionInfo question) {
        this.question = question;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    /**
     * Stores the given reference as it is, including null, after which getRead_answer returns null
     * instead of an empty list.
     */
    public void setRead_answer(List<AnswerInfo> read_answer) {
        this.read_answer = read_answer;
    }

    public void setRead_answer_count(int read_answer_count) {
        this.read_answer_count = read_answer_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_status(int topic_status) {
        this.topic_status = topic_status;
    }

    /**
     * Behaves like setRead_answer: a null passed here is stored and later returned by
     * getUn_read_answer.
     */
    public void setUn_read_answer(List<AnswerInfo> un_read_answer) {
        this.un_read_answer = un_read_answer;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
