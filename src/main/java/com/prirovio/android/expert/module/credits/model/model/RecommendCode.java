package com.prirovio.android.expert.module.credits.model.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A lucky number near the one asked for: how many picked it and their names (comma separated).
 */
public class RecommendCode extends BaseBean {
    private int draw_number;
    private int count;
    /**
     * All names in one comma-separated string, such as "a,b". The count is kept apart and is not
     * derived from it.
     */
    private String username;

    public int getDraw_number() {
        return draw_number;
    }

    public void setDraw_number(int draw_number) {
        this.draw_number = draw_number;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
