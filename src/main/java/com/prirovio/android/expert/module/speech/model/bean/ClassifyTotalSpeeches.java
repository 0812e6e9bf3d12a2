/*
 * Wraps the list of live categories, each a ClassifySpeeches entry, behind one getter and setter.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class ClassifyTotalSpeeches extends BaseBean {

    /**
     * live_category : [{"category_id":1,"category_title":"上下五千年","list_count":4,"short_live_count":1},{"category_id":13,"category_title":"饭前加餐","list_count":21,"short_live_count":5},{"category_id":14,"category_title":"吃外卖","list_count":23,"short_live_count":1}]
     */

    private List<ClassifySpeeches> live_category;

    /**
     * Returns the stored list, or null if it was never set; edits through the returned list change
     * this object.
     */
    public List<ClassifySpeeches> getLive_category() {
        return live_category;
    }

    public void setLive_category(List<ClassifySpeeches> live_category) {
        this.live_category = live_category;
    }


}
