/*
 * Holds one boolean subscription flag that is false until set; it does not extend BaseBean.
 */
package com.prirovio.android.expert.module.speech.model.bean;

public class SubscribeResult {

    private boolean is_subscribed;

    public boolean is_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }
}
