/*
 * Records a profile completeness value plus four confirmation flags: familiar companies, work
 * experiences, experience labels and self description. All flags default to false, and every
 * setter returns this, so a caller can build the whole object in one chain.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 专家资料完整度
 */
public class ExpertProgressInfo extends BaseBean {
    /**
     * Kept as a String rather than a number, so a caller that needs a numeric value has to parse
     * it and handle null.
     */
    private String integrity;
    private boolean familiar_companies_confirm;
    private boolean work_experiences_confirm;
    private boolean exp_labels_confirm;
    private boolean self_desc_confirm;

    @Override
    public String toString() {
        // integrity is printed without surrounding quotes even though it is a String, unlike the
        // string fields of the sibling beans.
        return "ExpertProgressInfo{" +
                "integrity=" + integrity +
                ", familiar_companies_confirm=" + familiar_companies_confirm +
                ", work_experiences_confirm=" + work_experiences_confirm +
                ", exp_labels_confirm=" + exp_labels_confirm +
                ", self_desc_confirm=" + self_desc_confirm +
                '}';
    }

    public String getIntegrity() {
        return integrity;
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
     * Each flag setter changes one flag only; none of them updates integrity.
     */
    public ExpertProgressInfo setExp_labels_confirm(boolean exp_labels_confirm) {
        this.exp_labels_confirm = exp_labels_confirm;
        return this;
    }

    public ExpertProgressInfo setFamiliar_companies_confirm(boolean familiar_companies_confirm) {
        this.familiar_companies_confirm = familiar_companies_confirm;
        return this;
    }

    public ExpertProgressInfo setIntegrity(String integrity) {
        this.integrity = integrity;
        return this;
    }

    public ExpertProgressInfo setSelf_desc_confirm(boolean self_desc_confirm) {
        this.self_desc_confirm = self_desc_confirm;
        return this;
    }

    public ExpertProgressInfo setWork_experiences_confirm(boolean work_experiences_confirm) {
        this.work_experiences_confirm = work_experiences_confirm;
        return this;
    }
}
