/*
 * Groups the conferences for one load into forecast, history and new_history lists, plus an
 * is_purchased int, with accessors for each and a toString for logging.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ConferenceData extends BaseBean {
    /**
     "forecast": [
         {},{}...
     ],
     "history": [
         {},{}...
     ],
     "is_purchased": 0
     */
    private List<Conference> forecast;
    private List<Conference> history;
    private int is_purchased;


    public List<Conference> getForecast() {
        return forecast;
    }

    public List<Conference> getHistory() {
        return history;
    }

    public int getIs_purchased() {
        return is_purchased;
    }

    /**
     * new_history has no key in the JSON sample above. Any list that was never set is null, so
     * check it before iterating.
     */
    public List<Conference> getNew_history() {
        return new_history;
    }

    public ConferenceData setForecast(List<Conference> forecast) {
        this.forecast = forecast;
        return this;
    }

    public ConferenceData setHistory(List<Conference> history) {
        this.history = history;
        return this;
    }

    /**
     * Returns void, unlike the list setters for forecast and history, which return this.
     */
    public void setIs_purchased(int is_purchased) {
        this.is_purchased = is_purchased;
    }

    private List<Conference> new_history;

    @Override
    public String toString() {
        return "ConferenceData{" +
                "history=" + history +
                ", forecast=" + forecast +
                ", new_history=" + new_history +
                ", is_purchased=" + is_purchased +
                '}';
    }

    public void setNew_history(List<Conference> new_history) {
        this.new_history = new_history;
    }
}
