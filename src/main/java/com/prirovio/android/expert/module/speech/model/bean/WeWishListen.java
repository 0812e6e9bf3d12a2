/*
 * Wraps a list of wish entries; the list stays null until setWish_list is called.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import java.util.List;

public class WeWishListen {
    private List<WishListen> wish_list;

    public List<WishListen> getWish_list() {
        return wish_list;
    }

    public void setWish_list(List<WishListen> wish_list) {
        this.wish_list = wish_list;
    }
}
