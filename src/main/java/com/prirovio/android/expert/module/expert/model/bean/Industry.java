/*
 * Pairs an industry with one of its sub-industries and an image. Equality, hash code and text form
 * are all built from the two names alone, so two instances with different images still count as
 * the same entry in sets and maps.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * An industry and one of its sub-industries ("industry-sub_industry"), with its image.
 */
public class Industry extends BaseBean {

    private String industry;
    private String sub_industry;
    private String image_url;

    /**
     * Leaves all three fields null, unlike the two-argument constructor.
     */
    public Industry() {
    }

    /**
     * Sets only the two names; image_url stays null.
     */
    public Industry(String industry, String sub_industry) {
        this.industry = industry;
        this.sub_industry = sub_industry;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSub_industry() {
        return sub_industry;
    }

    public void setSub_industry(String sub_industry) {
        this.sub_industry = sub_industry;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    //the same industry and sub-industry; the image is not compared
    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(obj instanceof Industry)) {
            return false;
        }
        Industry other = (Industry) obj;
        // TextUtils.equals counts two nulls as equal, so two instances with both names null are
        // equal.
        return TextUtils.equals(industry, other.industry) && TextUtils.equals(sub_industry, other.sub_industry);
    }

    @Override
    public int hashCode() {
        // Uses the same two names that equals compares, so equal instances get equal hashes.
        // Because "-" joins them, ("a-b", "c") and ("a", "b-c") share the text "a-b-c" and its
        // hash without being equal.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // A null name prints as "null", so new Industry("IT", null) gives "IT-null".
        return industry + "-" + sub_industry;
    }
}
