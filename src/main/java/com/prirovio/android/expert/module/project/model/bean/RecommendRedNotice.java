/*
 * Pairs a message string with a boolean icon flag. Both setters return this, and the flag defaults
 * to false.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 红包推荐提醒
 */
public class RecommendRedNotice extends BaseBean {
    private String msg;
    private boolean icon;

    /**
     * Prints icon first and msg second, the reverse of declaration order, with msg inside single
     * quotes.
     */
    @Override
    public String toString() {
        return "RecommendRedNotice{" +
                "icon=" + icon +
                ", msg='" + msg + '\'' +
                '}';
    }

    public String getMsg() {
        return msg;
    }

    public boolean isIcon() {
        return icon;
    }

    public RecommendRedNotice setIcon(boolean icon) {
        this.icon = icon;
        return this;
    }

    public RecommendRedNotice setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
