package com.prirovio.android.expert.module.project_new.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

/**
 * The platform's remarks on an expert: a project comment and a general comment.
 */
public class Remarks extends BaseBean {
    /**
     * Either remark may be null when the platform wrote none.
     */
    private String comment;
    private String general_comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGeneral_comment() {
        return general_comment;
    }

    public void setGeneral_comment(String general_comment) {
        this.general_comment = general_comment;
    }
}
