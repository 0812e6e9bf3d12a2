/*
 * Carries an int type given at construction, meant to be one of the TYPE_ constants.
 */
package com.prirovio.android.expert.eventbus.event;

public class SpeechSelectMoreEvent {
    private int type;
    /**
     * The constants start at 2, and nothing here rejects other numbers.
     */
    public static final int TYPE_FORECAST = 2;
    public static final int TYPE_CLASSFIY = 3;


    public SpeechSelectMoreEvent(int t) {
        type = t;
    }

    public int getType() {
        return type;
    }

    public SpeechSelectMoreEvent setType(int type) {
        this.type = type;
        return this;
    }
}
