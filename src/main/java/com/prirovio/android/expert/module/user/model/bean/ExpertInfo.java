/*
 * Carries the expert-side user data on top of UserInfo: an industry name, a string array, an
 * optional nested Consultant record and two flags about switching to client. The one derived
 * value, is_accept_agreement, reads through to the nested Consultant. The agreement state
 * therefore lives only in that object, and the outer bean just guards against its absence.
 * Consultant itself is a flat holder of agreement, contribution and location-visibility fields.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

//专家登录用户信息和顾问信息
public class ExpertInfo extends UserInfo {
    private String industry_name;//顾问所属行业
    private String[] about_common;
    private Consultant consultant;
    private boolean switchto_client;//顾问是否可转为客户
    private boolean is_applying_for_client;//顾问是否申请转为客户 无的时候字段不返回

    /**
     * Returns false rather than throwing when no Consultant has been set, so a missing nested
     * record reads the same as an unaccepted agreement. For example, a fresh ExpertInfo with only
     * setIndustry_name called reports false.
     */
    public boolean is_accept_agreement() {
        return consultant != null ? consultant.is_accept_agreement() : false;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements show up in this
     * bean.
     */
    public String[] getAbout_common() {
        return about_common;
    }

    public Consultant getConsultant() {
        return consultant;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public boolean isSwitchto_client() {
        return switchto_client;
    }

    public boolean is_applying_for_client() {
        return is_applying_for_client;
    }

    public void setAbout_common(String[] about_common) {
        this.about_common = about_common;
    }

    public void setConsultant(Consultant consultant) {
        this.consultant = consultant;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public void setIs_applying_for_client(boolean is_applying_for_client) {
        this.is_applying_for_client = is_applying_for_client;
    }

    public void setSwitchto_client(boolean switchto_client) {
        this.switchto_client = switchto_client;
    }


    /**
     * Nested record that ExpertInfo.is_accept_agreement reads from. Its fields start as null, 0
     * and false until the setters run.
     */
    public static class Consultant extends BaseBean {
        /**
         * The sign date is kept as an unparsed String.
         */
        private String agreement_sign_date;
        private int social_contribution;
        private boolean location_ispublic;
        private boolean is_accept_agreement;
        private boolean agreement_notice;//协议过期提醒

        public String getAgreement_sign_date() {
            return agreement_sign_date;
        }

        public int getSocial_contribution() {
            return social_contribution;
        }

        public boolean isAgreement_notice() {
            return agreement_notice;
        }

        public boolean isLocation_ispublic() {
            return location_ispublic;
        }

        public boolean is_accept_agreement() {
            return is_accept_agreement;
        }

        public void setAgreement_notice(boolean agreement_notice) {
            this.agreement_notice = agreement_notice;
        }

        public void setAgreement_sign_date(String agreement_sign_date) {
            this.agreement_sign_date = agreement_sign_date;
        }

        public void setIs_accept_agreement(boolean is_accept_agreement) {
            this.is_accept_agreement = is_accept_agreement;
        }

        public void setLocation_ispublic(boolean location_ispublic) {
            this.location_ispublic = location_ispublic;
        }

        public void setSocial_contribution(int social_contribution) {
            this.social_contribution = social_contribution;
        }
    }
}
