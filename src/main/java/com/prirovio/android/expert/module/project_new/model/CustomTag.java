package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.Objects;

/**
 * An experience tag: ind_id 0 marks one the user typed under category parent_id. Two tags are
 * the same tag when id, category and name agree; the selected flag does not count.
 */
public class CustomTag extends BaseBean {
    /**
     * Typed tags all have ind_id 0, so two typed tags with the same parent_id and name are equal.
     */
    private int ind_id;
    private int parent_id;
    private String name;
    private boolean selected;

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CustomTag)) {
            return false;
        }
        CustomTag tag = (CustomTag) o;
        // The selected flag is left out so that toggling a tag does not change its identity in
        // contains or remove.
        return ind_id == tag.ind_id && parent_id == tag.parent_id && Objects.equals(name, tag.name);
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields as equals. Changing the name of a tag already in a
        // HashSet strands it there.
        return Objects.hash(ind_id, parent_id, name);
    }
}
