/*
 * Holds a speaker's profile: avatar, description, industry, name, title, uid, subscription flag
 * and a list of labels. Each setter returns this, so values can be set in one chained expression,
 * e.g. new BaseSpeecher().setSpeecherName(n).setSpeecherUid(7). No constructor is declared, so the
 * strings and the label list start null, the uid at 0 and the flag at false.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class BaseSpeecher extends BaseBean {
    private String  speecherAvatar;                //演讲人头像
    private String  speecherDescription;            //演讲人描述
    private String  speecherIndustry;              //演讲人行业
    private String  speecherName;                    //演讲人姓名
    private String  speecherTitle;                    //演讲人头衔
    private int     speecherUid;                    //演讲人uid
    private boolean speecher_is_subscribed;                    //是否已订阅，信息展示页有用，会议界面toUserInfoPage

    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so later edits to it show through here.
     */
    private List<String> speecherLabeles;                            //获取传递过去的数据



    public String getSpeecherAvatar() {
        return speecherAvatar;
    }

    public String getSpeecherDescription() {
        return speecherDescription;
    }

    public String getSpeecherIndustry() {
        return speecherIndustry;
    }

    public List<String> getSpeecherLabeles() {
        return speecherLabeles;
    }

    public String getSpeecherName() {
        return speecherName;
    }

    public String getSpeecherTitle() {
        return speecherTitle;
    }

    public int getSpeecherUid() {
        return speecherUid;
    }

    public boolean isSpeecher_is_subscribed() {
        return speecher_is_subscribed;
    }

    /**
     * The return type is BaseSpeecher, so in a subclass a chained call continues with BaseSpeecher
     * methods only, unless the result is cast back to the subclass.
     */
    public BaseSpeecher setSpeecherAvatar(String speecherAvatar) {
        this.speecherAvatar = speecherAvatar;
        return this;
    }

    public BaseSpeecher setSpeecherDescription(String speecherDescription) {
        this.speecherDescription = speecherDescription;
        return this;
    }

    public BaseSpeecher setSpeecherIndustry(String speecherIndustry) {
        this.speecherIndustry = speecherIndustry;
        return this;
    }

    public BaseSpeecher setSpeecherLabeles(List<String> speecherLabeles) {
        this.speecherLabeles = speecherLabeles;
        return this;
    }

    public BaseSpeecher setSpeecherName(String speecherName) {
        this.speecherName = speecherName;
        return this;
    }

    public BaseSpeecher setSpeecherTitle(String speecherTitle) {
        this.speecherTitle = speecherTitle;
        return this;
    }

    public BaseSpeecher setSpeecherUid(int speecherUid) {
        this.speecherUid = speecherUid;
        return this;
    }

    public BaseSpeecher setSpeecher_is_subscribed(boolean speecher_is_subscribed) {
        this.speecher_is_subscribed = speecher_is_subscribed;
        return this;
    }

}
