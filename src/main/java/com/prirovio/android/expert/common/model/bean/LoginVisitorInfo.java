/*
 * Holds a visitor type code together with an id, a roomer_uid and an article URL. All four are set
 * together through the only constructor and can be changed later through chained setters. The
 * TYPE_VISITOR_* constants give the codes 3 to 6 for type_visitor.
 */
package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class LoginVisitorInfo extends BaseBean {


    /**
     * The codes are 3, 4, 5 and 6. Neither the constructor nor setType_visitor checks that a value
     * is one of them.
     */
    public static final int TYPE_VISITOR_LIVE = 3;
    public static final int TYPE_VISITOR_RECORD = 4;
    public static final int TYPE_VISITOR_ARTICLE = 5;
    public static final int TYPE_VISITOR_APPLY_CLIENT = 6;

    /**
     * A public string key constant; nothing in this class reads it.
     */
    public static final String ARG_LOGIN_INFO_KEY = "arg_login_info_key";
    private int id;
    private int roomer_uid;
    private String article_url;
    private int type_visitor;

    /**
     * This is the only constructor, so Java provides no no-argument one and every instance must be
     * built with all four values. The argument order differs from the field order: type_visitor
     * comes first.
     */
    public LoginVisitorInfo(int type_visitor, int id, int roomer_uid, String article_url) {
        this.type_visitor = type_visitor;
        this.id = id;
        this.roomer_uid = roomer_uid;
        this.article_url = article_url;
    }


    @Override
    public String toString() {
        return "LoginVisitorInfo{" +
                "type_visitor=" + type_visitor +
                ", id=" + id +
                ", roomer_uid=" + roomer_uid +
                ", article_url='" + article_url + '\'' +
                '}';
    }

    public String getArticle_url() {
        return article_url;
    }

    public LoginVisitorInfo setArticle_url(String article_url) {
        this.article_url = article_url;
        return this;
    }

    public int getId() {
        return id;
    }

    public LoginVisitorInfo setId(int id) {
        this.id = id;
        return this;
    }

    public int getRoomer_uid() {
        return roomer_uid;
    }

    public LoginVisitorInfo setRoomer_uid(int roomer_uid) {
        this.roomer_uid = roomer_uid;
        return this;
    }

    public int getType_visitor() {
        return type_visitor;
    }

    public LoginVisitorInfo setType_visitor(int type_visitor) {
        this.type_visitor = type_visitor;
        return this;
    }
}
