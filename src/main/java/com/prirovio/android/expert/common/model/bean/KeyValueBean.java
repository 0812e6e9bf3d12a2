package com.prirovio.android.expert.common.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * One entry of a pick list: the text shown (key) and the id it stands for (value).
 */
public class KeyValueBean extends BaseBean {
    private String key;
    private int value;

    /**
     * Both fields are fixed here and have no setters, so an entry never changes.
     */
    public KeyValueBean(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
