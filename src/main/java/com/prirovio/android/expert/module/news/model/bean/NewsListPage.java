/*
 * Wraps one list of articles. The list starts empty rather than null, but setHotNews can replace
 * it with any list, including null.
 */
package com.prirovio.android.expert.module.news.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the news feed.
 */
public class NewsListPage extends BaseBean {

    private List<News> hotNews = new ArrayList<>();

    public List<News> getHotNews() {
        return hotNews;
    }

    public void setHotNews(List<News> hotNews) {
        this.hotNews = hotNews;
    }
}
