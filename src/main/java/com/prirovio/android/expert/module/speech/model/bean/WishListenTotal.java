/*
 * Wraps the wish list returned by the wish-loading calls. It has the same shape as WeWishListen
 * but extends BaseBean, and the list stays null until set.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class WishListenTotal extends BaseBean {
    private List<WishListen> wish_list;

    public List<WishListen> getWish_list() {
        return wish_list;
    }

    public void setWish_list(List<WishListen> wish_list) {
        this.wish_list = wish_list;
    }
}
