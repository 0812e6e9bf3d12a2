package com.prirovio.android.expert.eventbus.event;

/**
 * A part of the user's information was saved: its type (1 = self introduction) and new content.
 */
public class UserInformationChangedEvent {
    /**
     * Type 1 is the self introduction; content is the text saved for that type.
     */
    private int type;
    private String content;

    public UserInformationChangedEvent(int type, String content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
