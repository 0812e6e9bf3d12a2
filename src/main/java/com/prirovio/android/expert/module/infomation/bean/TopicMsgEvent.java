package com.prirovio.android.expert.module.infomation.bean;

/**
 * A topic's like state changed on its detail page: the list of this type updates the row at position.
 */
public class TopicMsgEvent {
    private int type;
    /**
     * Row index in the list of this type. isLike is the new state to apply to that row.
     */
    private int position;
    private int isLike;

    public TopicMsgEvent(int type, int position, int isLike) {
        this.type = type;
        this.position = position;
        this.isLike = isLike;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getIsLike() {
        return isLike;
    }
}
