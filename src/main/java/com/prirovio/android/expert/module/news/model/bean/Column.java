package com.prirovio.android.expert.module.news.model.bean;

import android.text.TextUtils;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * A news column (navigation); the recommended feed is the column with the empty id. Columns are
 * equal when their ids are.
 */
public class Column extends BaseBean {

    /**
     * The id defaults to "" rather than null, so a column built from a title alone is the
     * recommended feed and equals every other empty-id column.
     */
    private String id = "";
    private String title;

    public Column() {
    }

    public Column(String title) {
        this.title = title;
    }

    public Column(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts. The title is ignored, and TextUtils.equals treats two null ids as
        // equal.
        return o instanceof Column && TextUtils.equals(id, ((Column) o).id);
    }

    @Override
    public int hashCode() {
        // This must hash on the id alone to match equals. A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
