/*
 * Result bean of PayService.getHowWithdrawId carrying one int, livetask_id, which reads 0 until
 * set.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class WithdrawOtherMsg extends BaseBean {
    private int livetask_id;

    @Override
    public String toString() {
        return "WithdrawOtherMsg{" +
                "livetask_id=" + livetask_id +
                '}';
    }

    public int getLivetask_id() {
        return livetask_id;
    }

    public void setLivetask_id(int livetask_id) {
        this.livetask_id = livetask_id;
    }
}
