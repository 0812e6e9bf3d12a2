package com.prirovio.android.expert.eventbus.event;

/**
 * Posted after a consult clause or recommendation is submitted; type 0 reloads the expert home.
 */
public class ConsultClauseEvent {
    /**
     * Defaults to 0, the value that reloads the expert home.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
