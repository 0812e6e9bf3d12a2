/*
 * Wraps the slider's articles in one list that starts empty, so a fresh instance yields an empty
 * list. setTopNews replaces the list with the one given.
 */
package com.prirovio.android.expert.module.news.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * The news shown in the feed's slider.
 */
public class TopNews extends BaseBean {

    private List<News> topNews = new ArrayList<>();

    public List<News> getTopNews() {
        return topNews;
    }

    public void setTopNews(List<News> topNews) {
        this.topNews = topNews;
    }
}
