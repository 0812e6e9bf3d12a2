/*
 * Pairs each contact channel with a Chinese display label and a lowercase key, served through the
 * BlankEnum getters.
 */
package com.prirovio.android.expert.enumclass;

/**
 * 联系方式枚举
 */
public enum ContactType implements BlankEnum {
    MOBILE("手机号码", "mobile"),
    EMAIL("邮箱", "email"),
    TELEPHONE("座机号码", "telephone"),
    WEIXIN("微信号", "weixin"),
    QQ("QQ号", "qq"),
    SINA_WEIBO("新浪微博", "sina_weibo");
    /**
     * Both fields have setters. Changing one alters that shared constant everywhere in the
     * process, not a copy of it.
     */
    private String showName;
    private String postName;

    ContactType(String showName, String postName) {
        this.showName = showName;
        this.postName = postName;
    }

    @Override
    public String getPostName() {
        return postName;
    }

    @Override
    public String getShowName() {
        return showName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
