/*
 * Wraps a single list of Notice items. getMsg_list returns the stored list itself, or null if it
 * was never set.
 */
package com.prirovio.android.expert.module.user.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import java.util.List;

public class NoticeList extends BaseBean{
    private List<Notice> msg_list;

    public List<Notice> getMsg_list() {
        return msg_list;
    }

    public void setMsg_list(List<Notice> msg_list) {
        this.msg_list = msg_list;
    }
}
