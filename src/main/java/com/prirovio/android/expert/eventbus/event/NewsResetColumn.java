package com.prirovio.android.expert.eventbus.event;

import com.prirovio.android.expert.module.news.model.bean.Column;

/**
 * Asks the news home to show a column (null: the first tab).
 */
public class NewsResetColumn {
    /**
     * Null is allowed here and means the first tab should be shown.
     */
    private Column column;

    public NewsResetColumn(Column column) {
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }
}
