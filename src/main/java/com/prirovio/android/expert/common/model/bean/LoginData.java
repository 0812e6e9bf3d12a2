/*
 * Holds flags and nested objects from login: comment-client, visitor-recommend and special-referee
 * flags, a RecommendRedNotice, a CompanyInfo for app contact, and a visitor recommend pub id.
 * Every setter returns this, so fields can be set in one chain, and nothing checks the values.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import com.prirovio.android.expert.module.project.model.bean.CompanyInfo;
import com.prirovio.android.expert.module.project.model.bean.RecommendRedNotice;

public class LoginData extends BaseBean {

    /**
     * The boolean fields default to false, so a fresh instance reports all three flags off.
     */
    private boolean is_comment_client ;
    private boolean show_visitor_recommend;
    private boolean is_special_referee;
    /**
     * 小红包提示
     */
    private RecommendRedNotice recommend_red_env_notice;
    /**
     * A nested object that stays null unless set; toString then prints app_contact_info=null.
     */
    private CompanyInfo app_contact_info;
    /**
     * Starts at 0 until set.
     */
    private int visitor_recommend_pub_id;


    /**
     * Prints the nested objects through their own toString, so its output depends on those
     * classes.
     */
    @Override
    public String toString() {
        return "LoginData{" +
                "is_comment_client=" + is_comment_client +
                ", show_visitor_recommend=" + show_visitor_recommend +
                ", is_special_referee=" + is_special_referee +
                ", recommend_red_env_notice=" + recommend_red_env_notice +
                ", app_contact_info=" + app_contact_info +
                ", visitor_recommend_pub_id=" + visitor_recommend_pub_id +
                '}';
    }

    /**
     * Named isIs_comment_client because the boolean getter prefix is put before a field name that
     * already begins with is_.
     */
    public boolean isIs_comment_client() {
        return is_comment_client;
    }

    /**
     * Returns this, as in new LoginData().setIs_comment_client(true).setIs_special_referee(false).
     */
    public LoginData setIs_comment_client(boolean is_comment_client) {
        this.is_comment_client = is_comment_client;
        return this;
    }

    public boolean isShow_visitor_recommend() {
        return show_visitor_recommend;
    }

    public LoginData setShow_visitor_recommend(boolean show_visitor_recommend) {
        this.show_visitor_recommend = show_visitor_recommend;
        return this;
    }

    public boolean isIs_special_referee() {
        return is_special_referee;
    }

    public LoginData setIs_special_referee(boolean is_special_referee) {
        this.is_special_referee = is_special_referee;
        return this;
    }

    public RecommendRedNotice getRecommend_red_env_notice() {
        return recommend_red_env_notice;
    }

    public LoginData setRecommend_red_env_notice(RecommendRedNotice recommend_red_env_notice) {
        this.recommend_red_env_notice = recommend_red_env_notice;
        return this;
    }

    public CompanyInfo getApp_contact_info() {
        return app_contact_info;
    }

    public LoginData setApp_contact_info(CompanyInfo app_contact_info) {
        this.app_contact_info = app_contact_info;
        return this;
    }

    public int getVisitor_recommend_pub_id() {
        return visitor_recommend_pub_id;
    }

    public LoginData setVisitor_recommend_pub_id(int visitor_recommend_pub_id) {
        this.visitor_recommend_pub_id = visitor_recommend_pub_id;
        return this;
    }


}
