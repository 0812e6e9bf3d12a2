/*
 * Bundles an expert's work profile: labels, an integrity value, a self description, familiar
 * companies and a list of work experiences. Each of these sections is paired with a boolean
 * confirm flag, and the class also holds tc_ fields, a bank card status and a card count. All
 * setters return the instance, so the whole bean can be built in one chained expression. Values
 * are stored exactly as passed, and no field is parsed, checked or derived from another. No code
 * here ties a confirm flag to its section.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;

import java.util.ArrayList;
import java.util.List;

public class ExpertWorkData extends BaseBean {
    /**
     * Held as one string, unlike work_experiences, which is a list.
     */
    private String exp_labels;
    private String integrity;
    /**
     * Starts as an empty list, so a new bean has zero experiences rather than null.
     * setWork_experiences can swap in null.
     */
    private List<WorkExperience> work_experiences = new ArrayList<>();
    private String self_desc;
    private String familiar_companies;

    /**
     * The four confirm flags default to false, and each pairs by name with one section above.
     * Setting a section does not change its flag, and setting a flag does not change its section.
     */
    private boolean familiar_companies_confirm;
    private boolean work_experiences_confirm;
    private boolean exp_labels_confirm;
    private boolean self_desc_confirm;

    /**
     * Kept as a string, with no date parsing done here.
     */
    private String tc_signed_time;
    private String tc_alert;
    private String bank_card_status;
    /**
     * Defaults to 0 when never set.
     */
    private int top_speed_card_count;

    /**
     * Prints every field, including the whole work experience list through its own toString.
     */
    @Override
    public String toString() {
        return "ExpertWorkData{" +
                "exp_labels='" + exp_labels + '\'' +
                ", integrity='" + integrity + '\'' +
                ", work_experiences=" + work_experiences +
                ", self_desc='" + self_desc + '\'' +
                ", familiar_companies='" + familiar_companies + '\'' +
                ", familiar_companies_confirm=" + familiar_companies_confirm +
                ", work_experiences_confirm=" + work_experiences_confirm +
                ", exp_labels_confirm=" + exp_labels_confirm +
                ", self_desc_confirm=" + self_desc_confirm +
                ", tc_signed_time='" + tc_signed_time + '\'' +
                ", tc_alert='" + tc_alert + '\'' +
                ", bank_card_status='" + bank_card_status + '\'' +
                ", top_speed_card_count=" + top_speed_card_count +
                '}';
    }

    public String getBank_card_status() {
        return bank_card_status;
    }

    public String getExp_labels() {
        return exp_labels;
    }

    public String getFamiliar_companies() {
        return familiar_companies;
    }

    public String getIntegrity() {
        return integrity;
    }

    public String getSelf_desc() {
        return self_desc;
    }

    public String getTc_alert() {
        return tc_alert;
    }

    public String getTc_signed_time() {
        return tc_signed_time;
    }

    public int getTop_speed_card_count() {
        return top_speed_card_count;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this bean.
     */
    public List<WorkExperience> getWork_experiences() {
        return work_experiences;
    }

    public boolean isExp_labels_confirm() {
        return exp_labels_confirm;
    }

    public boolean isFamiliar_companies_confirm() {
        return familiar_companies_confirm;
    }

    public boolean isSelf_desc_confirm() {
        return self_desc_confirm;
    }

    public boolean isWork_experiences_confirm() {
        return work_experiences_confirm;
    }

    /**
     * Like every setter here, this returns this. For example, new
     * ExpertWorkData().setSelf_desc(s).setSelf_desc_confirm(true) sets both in one expression.
     */
    public ExpertWorkData setBank_card_status(String bank_card_status) {
        this.bank_card_status = bank_card_status;
        return this;
    }

    public ExpertWorkData setExp_labels(String exp_labels) {
        this.exp_labels = exp_labels;
        return this;
    }

    public ExpertWorkData setExp_labels_confirm(boolean exp_labels_confirm) {
        this.exp_labels_confirm = exp_labels_confirm;
        return this;
    }

    public ExpertWorkData setFamiliar_companies(String familiar_companies) {
        this.familiar_companies = familiar_companies;
        return this;
    }

    public ExpertWorkData setFamiliar_companies_confirm(boolean familiar_companies_confirm) {
        this.familiar_companies_confirm = familiar_companies_confirm;
        return this;
    }

    public ExpertWorkData setIntegrity(String integrity) {
        this.integrity = integrity;
        return this;
    }

    public ExpertWorkData setSelf_desc(String self_desc) {
        this.self_desc = self_desc;
        return this;
    }

    public ExpertWorkData setSelf_desc_confirm(boolean self_desc_confirm) {
        this.self_desc_confirm = self_desc_confirm;
        return this;
    }

    public ExpertWorkData setTc_alert(String tc_alert) {
        this.tc_alert = tc_alert;
        return this;
    }

    public ExpertWorkData setTc_signed_time(String tc_signed_time) {
        this.tc_signed_time = tc_signed_time;
        return this;
    }

    public ExpertWorkData setTop_speed_card_count(int top_speed_card_count) {
        this.top_speed_card_count = top_speed_card_count;
        return this;
    }

    /**
     * Stores the given reference without copying, and null replaces the empty default.
     */
    public ExpertWorkData setWork_experiences(List<WorkExperience> work_experiences) {
        this.work_experiences = work_experiences;
        return this;
    }

    public ExpertWorkData setWork_experiences_confirm(boolean work_experiences_confirm) {
        this.work_experiences_confirm = work_experiences_confirm;
        return this;
    }
}
