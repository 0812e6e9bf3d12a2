/*
 * Flat record of one task for a consultant and project: ids, names, status codes, scores,
 * timestamps, payment fields and display texts. ConsultantPageData keeps a list of these. Every
 * field has a plain getter and a void setter that store and return values without checks. Numeric
 * fields therefore read 0 and text fields read null until set, and interviewoftype is explicitly
 * started at 0. The codes held in the int status fields only mean something to the code that reads
 * them; nothing in this class checks or converts them.
 */
package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 *
 * 我的项目  页面  项目详细数据  和   "更多项目" -> 历史项目(特定专家id情况下请求的数据)共用结构
 */
public class ExpertDetailInfo extends BaseBean{

    /**
     * An int flag rather than a boolean, so any value besides the ones callers test for is stored
     * unchanged.
     */
    private int charge_extra_fee_ind;
    private String company;
    /**
     * consultant_id, client_id, project_id, task_id, payment_id and industry_id are separate int
     * ids; none is derived from another here.
     */
    private int consultant_id;
    private int client_id;
    private String consultant_mark;
    /**
     * desc_one and desc_two are ready-made texts; no method here builds them from task_status.
     */
    private String desc_one;            // 状态文案
    private String desc_two;            // 状态文案提示
    /**
     * end_time and start_time are long, so values past the int limit of 2147483647 fit; the unit
     * is not fixed by this class.
     */
    private long end_time;              //： 订单预期结束时间(订单状态为执行中), 订单完成时间(订单状态为待评价/历史订单)
    private int industry_id;
    /**
     * Explicitly 0, the same as the int default, so an unset bean reads as the first code listed
     * beside the field.
     */
    private int interviewoftype = 0;    // 0 为文本 | 1 为音频 | 2 为视频
    /**
     * knowledge_score, rating and service_score are floats, unlike ProjectDetailSurvey.rating,
     * which is an int.
     */
    private float knowledge_score;
    private int listid;
    /**
     * pay_status and payment_status are kept apart with different encodings in their notes, so 0
     * is read differently in each; test each against its own codes.
     */
    private int pay_status;             // 0 已支付  !=0 未支付
    private int payment_status;         // 1 未支付 2->已支付
    private int payment_id;
    private String position;
    private int project_id;
    private String project_name;
    private float rating;
    private float service_score;
    private long start_time;            //： 订单计费开始时间
    /**
     * A code stored as given; nothing limits it to the three listed values.
     */
    private int status_time;            // 0 :  上班时间 ; 1 : 加班时间 ; 2 : 周末休假时间
    /**
     * Held as a double, so toString prints the amount in Java's default double form, e.g. 1500.0.
     */
    private double task_cash;         //： 订单报酬
    private int task_count;             //： 订单访谈次数
    private int task_id;
    /**
     * setTask_status accepts any int, so a code outside 0 to 8 is stored without complaint and
     * must be handled wherever the value is read.
     */
    private int task_status;            // 0/1 - 申请解除; 2 - 服务协议待支付; 3 - 资质审核中; 4 - 分享资料待审核; 5 - 服务进行中; 6 - 待服务协议评价; 7 - 待重新上传资料
                                        // 8 - 历史项目
    private String task_tag;            //： 派单多选问卷格式 例如:   "行业焦点(参与多选)"(多选)
    /**
     * task_time is an int, while start_time and end_time are long, so mixing them in arithmetic
     * widens to long.
     */
    private int task_time;
    /**
     * payment_str is text kept separate from the numeric payment fields; no method derives one
     * from the other.
     */
    private String payment_str;         //： 订单付款的文案
    private String contact_detail;

    /**
     * comment is free text that may stay null; toString then prints it as comment='null'.
     */
    private String comment;

    /**
     * Per its note, 0 is the permissive value here; compare against 0 rather than treating a
     * nonzero value as true.
     */
    private int rating_right;       // 是否可评价   0 可以评价 | 1 不可评价


    /**
     * Prints all 32 fields, quoting text fields and not numbers; a new bean starts
     * ExpertDetailInfo{charge_extra_fee_ind=0, company='null', ...}. A field added to the class
     * only appears here if it is added by hand.
     */
    @Override
    public String toString() {
        return "ExpertDetailInfo{" +
                "charge_extra_fee_ind=" + charge_extra_fee_ind +
                ", company='" + company + '\'' +
                ", consultant_id=" + consultant_id +
                ", client_id=" + client_id +
                ", consultant_mark='" + consultant_mark + '\'' +
                ", desc_one='" + desc_one + '\'' +
                ", desc_two='" + desc_two + '\'' +
                ", end_time=" + end_time +
                ", industry_id=" + industry_id +
                ", interviewoftype=" + interviewoftype +
                ", knowledge_score=" + knowledge_score +
                ", listid=" + listid +
                ", pay_status=" + pay_status +
                ", payment_status=" + payment_status +
                ", payment_id=" + payment_id +
                ", position='" + position + '\'' +
                ", project_id=" + project_id +
                ", project_name='" + project_name + '\'' +
                ", rating=" + rating +
                ", service_score=" + service_score +
                ", start_time=" + start_time +
                ", status_time=" + status_time +
                ", task_cash=" + task_cash +
                ", task_count=" + task_count +
                ", task_id=" + task_id +
                ", task_status=" + task_status +
                ", task_time=" + task_time +
                ", task_tag='" + task_tag + '\'' +
                ", payment_str='" + payment_str + '\'' +
                ", contact_detail='" + contact_detail + '\'' +
                ", comment='" + comment + '\'' +
                ", rating_right=" + rating_right +
                '}';
    }

    public int getCharge_extra_fee_ind() {
        return charge_extra_fee_ind;
    }

    public int getClient_id() {
        return client_id;
    }

    public String getComment() {
        return comment;
    }

    public String getCompany() {
        return company;
    }

    public int getConsultant_id() {
        return consultant_id;
    }

    public String getConsultant_mark() {
        return consultant_mark;
    }

    public String getContact_detail() {
        return contact_detail;
    }

    public String getDesc_one() {
        return desc_one;
    }

    public String getDesc_two() {
        return desc_two;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIndustry_id() {
        return industry_id;
    }

    public int getInterviewoftype() {
        return interviewoftype;
    }

    public float getKnowledge_score() {
        return knowledge_score;
    }

    public int getListid() {
        return listid;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public String getPayment_str() {
        return payment_str;
    }

    public String getPosition() {
        return position;
    }

    public int getProject_id() {
        return project_id;
    }

    public String getProject_name() {
        return project_name;
    }

    public float getRating() {
        return rating;
    }

    public int getRating_right() {
        return rating_right;
    }

    public float getService_score() {
        return service_score;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus_time() {
        return status_time;
    }

    public double getTask_cash() {
        return task_cash;
    }

    public int getTask_count() {
        return task_count;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTask_status() {
        return task_status;
    }

    public String getTask_tag() {
        return task_tag;
    }

    public int getTask_time() {
        return task_time;
    }

    public void setCharge_extra_fee_ind(int charge_extra_fee_ind) {
        this.charge_extra_fee_ind = charge_extra_fee_ind;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setConsultant_id(int consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setConsultant_mark(String consultant_mark) {
        this.consultant_mark = consultant_mark;
    }

    public void setContact_detail(String contact_detail) {
        this.contact_detail = contact_detail;
    }

    public void setDesc_one(String desc_one) {
        this.desc_one = desc_one;
    }

    public void setDesc_two(String desc_two) {
        this.desc_two = desc_two;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIndustry_id(int industry_id) {
        this.industry_id = industry_id;
    }

    public void setInterviewoftype(int interviewoftype) {
        this.interviewoftype = interviewoftype;
    }

    public void setKnowledge_score(float knowledge_score) {
        this.knowledge_score = knowledge_score;
    }

    public void setListid(int listid) {
        this.listid = listid;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    public void setPayment_str(String payment_str) {
        this.payment_str = payment_str;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRating_right(int rating_right) {
        this.rating_right = rating_right;
    }

    public void setService_score(float service_score) {
        this.service_score = service_score;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus_time(int status_time) {
        this.status_time = status_time;
    }

    public void setTask_cash(double task_cash) {
        this.task_cash = task_cash;
    }

    public void setTask_count(int task_count) {
        this.task_count = task_count;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public void setTask_tag(String task_tag) {
        this.task_tag = task_tag;
    }

    public void setTask_time(int task_time) {
        this.task_time = task_time;
    }
}
