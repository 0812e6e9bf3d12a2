/*
 * Holds one boolean support flag that is false until set; it does not extend BaseBean.
 */
package com.prirovio.android.expert.module.speech.model.bean;

public class Support {

    private boolean is_support;

    public boolean is_support() {
        return is_support;
    }

    public void setIs_support(boolean is_support) {
        this.is_support = is_support;
    }
}
