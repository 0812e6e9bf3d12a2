/*
 * Holds one agreement text in one language as three plain string fields with getters and setters.
 * Nothing here checks or changes the values, so the version goes back to the server exactly as it
 * was received.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One expert agreement in one language: version (sent back on accept), title and HTML content.
 */
public class Agreement extends BaseBean {
    /**
     * An opaque string, never parsed as a number in this class.
     */
    private String agreement_version;
    private String agreement_title;
    /**
     * Holds markup, not plain text, so it needs an HTML-aware view to show it.
     */
    private String agreement_content;

    public String getAgreement_version() {
        return agreement_version;
    }

    public void setAgreement_version(String agreement_version) {
        this.agreement_version = agreement_version;
    }

    public String getAgreement_title() {
        return agreement_title;
    }

    public void setAgreement_title(String agreement_title) {
        this.agreement_title = agreement_title;
    }

    public String getAgreement_content() {
        return agreement_content;
    }

    public void setAgreement_content(String agreement_content) {
        this.agreement_content = agreement_content;
    }
}
