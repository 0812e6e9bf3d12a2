/*
 * Holds one page of the all-categories room list: three counts and a list of Speeches items, with
 * getters, setters and a toString for logging.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

/**
 * 全部分类下的直播间列表（取得的是全部类别的内容 该类数据型bean）
 *
 */
public class ClassifyDetailListSpeech extends BaseBean {

    /**
     * list_count : 4
     * short_live_count : 21
     * article_count : 23
     * live_category_list : [{"author_uid":590017,"category_id":22,"category_title":"全天在岗",
     * "category_type":0,"image":"http://img.example/files/sample.png","use_again":false,
     * "use_again_option":2,"user_count":1083,"username":"ab"},{
     * "category_id":22,"category_title":"全天在岗","image":"http://img.example/files/sample.png",
     * "live_id":959593,"live_in_process":false,"live_type":1,
     * "roomer_uid":545940,"roomer_username":"111","user_count":1084},{"author_uid":590017,
     * "category_id":22,"category_title":"全天在岗","category_type":1,"user_count":1083,"username":"ab"}
     * ]
     */

    private int list_count;
    private int short_live_count;
    private int article_count;
    /**
     * Starts null. The counts above are not derived from it, so list_count and the list's size can
     * differ if the source sends them that way.
     */
    private List<Speeches> list;

    @Override
    public String toString() {
        // Prints the list under the label live_category_list, the key used for it in the sample
        // above, rather than under its field name.
        return "ClassifyDetailListSpeech{" +
                "list_count=" + list_count +
                ", short_live_count=" + short_live_count +
                ", article_count=" + article_count +
                ", live_category_list=" + list +
                '}';
    }

    public int getArticle_count() {
        return article_count;
    }

    /**
     * Returns the stored list itself, or null if it was never set; edits through it change this
     * object.
     */
    public List<Speeches> getList() {
        return list;
    }

    public int getList_count() {
        return list_count;
    }

    public int getShort_live_count() {
        return short_live_count;
    }

    public void setArticle_count(int article_count) {
        this.article_count = article_count;
    }

    public void setList(List<Speeches> list) {
        this.list = list;
    }

    public void setList_count(int list_count) {
        this.list_count = list_count;
    }

    public void setShort_live_count(int short_live_count) {
        this.short_live_count = short_live_count;
    }
}
