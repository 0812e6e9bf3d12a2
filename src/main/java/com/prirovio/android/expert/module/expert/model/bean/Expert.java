/*
 * Carries one expert's profile, booking state and guest details as mutable fields with getters and
 * setters. Most accessors read or write a field directly. The one derived value is the consultant
 * id, which falls back to the numeric uid when no id string is set. Some setters return the
 * instance and others return nothing, so only the returning ones can be chained. Two subscription
 * fields, a boolean and an int, are stored separately, and nothing here keeps them in step.
 */
package com.prirovio.android.expert.module.expert.model.bean;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.speech.model.bean.GuestIndustry;

import java.util.ArrayList;
import java.util.List;

public class Expert extends BaseBean {
    private String consultant_id;
    private String consultant_name;
    private String ccid;
    private String image_url;
    private String consultation;
    private String level;
    private String location;
    private String description;
    private String social_contribution;
    private String profile;
    private String work_year;
    private String familiar_industry;
    private String message;//可预约的文字描述
    private String task_id;
    private String function;
    /**
     * Boolean subscription flag, read by isSubscribed. It is independent of the int is_subscribed
     * below.
     */
    private boolean subscribed;
    private String booking_limit_msg;
    private boolean can_booking_more;
    /**
     * Starts as an empty list rather than null, so a fresh bean can be iterated at once. setLabel
     * can still replace it with null.
     */
    private List<String> label=new ArrayList<>();
    /**
     * Same empty-list default as label, unlike backgrounds and characters, which start as null.
     */
    private List<Experience> experience=new ArrayList<>();
    private List<ExpertBackground> backgrounds;
    private List<ExpertCharacter> characters;
    /**
     * Defaults to true, so a bean that never has this set reads as available.
     */
    private boolean is_available=true;//专家是不是可用的

    private String contact_name;
    private int task_times;

    private String guest_desc;
    private List<GuestIndustry> guest_industry;
    private List<String> guest_label;
    /**
     * Numeric user id, used as the fallback consultant id.
     */
    private int uid;
    /**
     * Int form of subscription state, kept apart from the boolean subscribed. It is left out of
     * toString, along with uid.
     */
    private int is_subscribed;

    /**
     * Returns consultant_id unless TextUtils.isEmpty finds it null or of length zero. In that case
     * it returns uid as a decimal string: consultant_id null and uid 42 give "42", and with uid
     * never set the result is "0". So the result is never null.
     */
    public String getConsultant_id() {
        return TextUtils.isEmpty(consultant_id)?uid+"":consultant_id;
    }
    /**
     * Prints the raw consultant_id field, not the uid fallback from getConsultant_id.
     */
    @Override
    public String toString() {
        return "Expert{" +
                "consultant_id='" + consultant_id + '\'' +
                ", consultant_name='" + consultant_name + '\'' +
                ", ccid='" + ccid + '\'' +
                ", image_url='" + image_url + '\'' +
                ", consultation='" + consultation + '\'' +
                ", level='" + level + '\'' +
                ", location='" + location + '\'' +
                ", description='" + description + '\'' +
                ", social_contribution='" + social_contribution + '\'' +
                ", profile='" + profile + '\'' +
                ", work_year='" + work_year + '\'' +
                ", familiar_industry='" + familiar_industry + '\'' +
                ", message='" + message + '\'' +
                ", task_id='" + task_id + '\'' +
                ", function='" + function + '\'' +
                ", subscribed=" + subscribed +
                ", booking_limit_msg='" + booking_limit_msg + '\'' +
                ", can_booking_more=" + can_booking_more +
                ", label=" + label +
                ", experience=" + experience +
                ", backgrounds=" + backgrounds +
                ", characters=" + characters +
                ", is_available=" + is_available +
                ", contact_name='" + contact_name + '\'' +
                ", task_times=" + task_times +
                ", guest_desc='" + guest_desc + '\'' +
                ", guest_industry=" + guest_industry +
                ", guest_label=" + guest_label +
                '}';
    }

    public List<ExpertBackground> getBackgrounds() {
        return backgrounds;
    }

    public String getBooking_limit_msg() {
        return booking_limit_msg;
    }

    public String getCcid() {
        return ccid;
    }

    public List<ExpertCharacter> getCharacters() {
        return characters;
    }

    public String getConsultant_name() {
        return consultant_name;
    }

    public String getConsultation() {
        return consultation;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean.
     */
    public List<Experience> getExperience() {
        return experience;
    }

    public String getFamiliar_industry() {
        return familiar_industry;
    }

    public String getFunction() {
        return function;
    }

    public String getGuest_desc() {
        return guest_desc;
    }

    public List<GuestIndustry> getGuest_industry() {
        return guest_industry;
    }

    public List<String> getGuest_label() {
        return guest_label;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * Returns the int flag, while isSubscribed reads the separate boolean.
     */
    public int getIs_subscribed() {
        return is_subscribed;
    }

    public List<String> getLabel() {
        return label;
    }

    public String getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public String getProfile() {
        return profile;
    }

    public String getSocial_contribution() {
        return social_contribution;
    }

    public String getTask_id() {
        return task_id;
    }

    public int getTask_times() {
        return task_times;
    }

    public int getUid() {
        return uid;
    }

    public String getWork_year() {
        return work_year;
    }

    public boolean isCan_booking_more() {
        return can_booking_more;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * Returns the field as is: true unless setIs_available(false) has been called.
     */
    public boolean is_available() {
        return is_available;
    }

    /**
     * Stores the caller's list reference without copying, and null is accepted.
     */
    public void setBackgrounds(List<ExpertBackground> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public void setBooking_limit_msg(String booking_limit_msg) {
        this.booking_limit_msg = booking_limit_msg;
    }

    /**
     * Stored as given; nothing here relates it to booking_limit_msg.
     */
    public void setCan_booking_more(boolean can_booking_more) {
        this.can_booking_more = can_booking_more;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setCharacters(List<ExpertCharacter> characters) {
        this.characters = characters;
    }

    /**
     * Setting null or an empty string here makes getConsultant_id report the uid instead.
     */
    public void setConsultant_id(String consultant_id) {
        this.consultant_id = consultant_id;
    }

    public void setConsultant_name(String consultant_name) {
        this.consultant_name = consultant_name;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExperience(List<Experience> experience) {
        this.experience = experience;
    }

    public void setFamiliar_industry(String familiar_industry) {
        this.familiar_industry = familiar_industry;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * Unlike most setters in this class, this one returns the instance, so the guest fields can be
     * set in a chain.
     */
    public Expert setGuest_desc(String guest_desc) {
        this.guest_desc = guest_desc;
        return this;
    }

    public Expert setGuest_industry(List<GuestIndustry> guest_industry) {
        this.guest_industry = guest_industry;
        return this;
    }

    public Expert setGuest_label(List<String> guest_label) {
        this.guest_label = guest_label;
        return this;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_available(boolean is_available) {
        this.is_available = is_available;
    }

    /**
     * Also chaining, and it does not touch the boolean subscribed.
     */
    public Expert setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
        return this;
    }

    /**
     * Replaces the default empty list, and passing null makes getLabel return null.
     */
    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSocial_contribution(String social_contribution) {
        this.social_contribution = social_contribution;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public void setTask_times(int task_times) {
        this.task_times = task_times;
    }

    /**
     * Also changes what getConsultant_id returns whenever consultant_id is null or empty.
     */
    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWork_year(String work_year) {
        this.work_year = work_year;
    }
}
