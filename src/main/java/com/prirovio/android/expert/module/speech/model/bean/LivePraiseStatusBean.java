/*
 * Holds one boolean praise flag, false until set, with a getter and a void setter.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class LivePraiseStatusBean extends BaseBean {
    private boolean is_praise;


    public boolean is_praise() {
        return is_praise;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }
}
