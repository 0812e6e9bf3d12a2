package com.prirovio.android.expert.eventbus.event;

/**
 * An item picked on a selection screen: the text to show and the picked object.
 */
public class BlankSelectEvent {
    private String text;
    /**
     * Untyped; the receiver casts it back to whatever the selection screen posted.
     */
    private Object data;

    public BlankSelectEvent(String text, Object data) {
        this.text = text;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public Object getData() {
        return data;
    }
}
