/*
 * Holds two TagInfo lists, liked and not liked, each starting empty and handed out or replaced by
 * reference. Nothing here stops one tag from appearing in both lists or a setter from storing
 * null.
 */
package com.prirovio.android.expert.module.infomation.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题分类标签model
 */
public class TagCategoryData extends BaseBean {
    private List<TagInfo> likeList = new ArrayList<>();  // 专家感兴趣标签
    private List<TagInfo> unLikeList = new ArrayList<>();  // 专家不感兴趣标签

    public List<TagInfo> getLikeList() {
        return likeList;
    }

    public List<TagInfo> getUnLikeList() {
        return unLikeList;
    }

    public void setLikeList(List<TagInfo> likeList) {
        this.likeList = likeList;
    }

    public void setUnLikeList(List<TagInfo> unLikeList) {
        this.unLikeList = unLikeList;
    }

}
