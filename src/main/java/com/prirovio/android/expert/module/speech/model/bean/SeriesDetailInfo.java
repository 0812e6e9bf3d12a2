/*
 * Carries a series title, an image string and a list of ShortTopic entries, each read and written
 * through plain void setters.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class SeriesDetailInfo extends BaseBean{

    private String series_title;
    private String series_img;
    private List<ShortTopic> live_list;

    /**
     * live_list is printed through the list's own toString, which prints each ShortTopic with its
     * toString; a list never set prints as null.
     */
    @Override
    public String toString() {
        return "SeriesDetailInfo{" +
                "series_title='" + series_title + '\'' +
                ", series_img='" + series_img + '\'' +
                ", live_list=" + live_list +
                '}';
    }

    public List<ShortTopic> getLive_list() {
        return live_list;
    }

    public String getSeries_img() {
        return series_img;
    }

    public String getSeries_title() {
        return series_title;
    }

    /**
     * Stores the given reference, so later changes made to that list also show here.
     */
    public void setLive_list(List<ShortTopic> live_list) {
        this.live_list = live_list;
    }

    public void setSeries_img(String series_img) {
        this.series_img = series_img;
    }

    public void setSeries_title(String series_title) {
        this.series_title = series_title;
    }
}
