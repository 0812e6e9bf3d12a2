/*
 * Holds two boolean flags, default_or_not and show_or_not, both false until set. The setters
 * return this so they can be chained.
 */
package com.prirovio.android.expert.module.project.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * 首页新推荐位关
 */
public class PushTabBean extends BaseBean {
    private boolean default_or_not;
    private boolean show_or_not;

    /**
     * Prints each flag as true or false, for example PushTabBean{default_or_not=false,
     * show_or_not=true}.
     */
    @Override
    public String toString() {
        return "PushTabBean{" +
                "default_or_not=" + default_or_not +
                ", show_or_not=" + show_or_not +
                '}';
    }

    public boolean isDefault_or_not() {
        return default_or_not;
    }

    public boolean isShow_or_not() {
        return show_or_not;
    }

    public PushTabBean setDefault_or_not(boolean default_or_not) {
        this.default_or_not = default_or_not;
        return this;
    }

    public PushTabBean setShow_or_not(boolean show_or_not) {
        this.show_or_not = show_or_not;
        return this;
    }
}
