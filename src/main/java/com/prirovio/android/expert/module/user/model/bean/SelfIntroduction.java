/*
 * Holds two description strings, a full one and a short one, set and read independently. Nothing
 * here derives the short text from the full one, so the two can differ.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class SelfIntroduction extends BaseBean {

    private String self_desc;
    private String self_desc_short;

    public String getSelf_desc() {
        return self_desc;
    }

    public String getSelf_desc_short() {
        return self_desc_short;
    }

    public void setSelf_desc(String self_desc) {
        this.self_desc = self_desc;
    }

    public void setSelf_desc_short(String self_desc_short) {
        this.self_desc_short = self_desc_short;
    }
}
