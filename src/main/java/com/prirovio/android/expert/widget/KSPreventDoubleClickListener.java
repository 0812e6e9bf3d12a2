/*
 * A click listener that drops repeat clicks on the same view id within gap milliseconds (default
 * 1000) and passes every other click to onClicked.
 */
package com.prirovio.android.expert.widget;

import android.view.View;

/**
 * 防抖点击
 */
public abstract class KSPreventDoubleClickListener implements View.OnClickListener {

    /**
     * Time and view id of the last accepted click. Dropped clicks do not update them.
     */
    private long timeStamp;
    private int  id;
    private int  gap;

    public KSPreventDoubleClickListener(int gap) {
        this.gap = gap;
    }

    public KSPreventDoubleClickListener() {
        this.gap = 1000;//1s
    }

    @Override
    public void onClick(View v) {
        // A click on a view with a different id is always accepted and restarts the timer.
        if (this.id != v.getId()) {//不是同一个View点击，直接响应然后重置计时
            timeStamp = System.currentTimeMillis();
            this.id = v.getId();
            onClicked(v);
        } else {
            // The click must come strictly after the gap. With an accepted click at 5000 and a gap
            // of 1000, clicks at 5800 and 6000 are dropped and 6001 is accepted.
            if (this.timeStamp + this.gap < System.currentTimeMillis()) {//如果大于间隔大于间隔只，认为不是快速点击
                timeStamp = System.currentTimeMillis();
                this.id = v.getId();
                onClicked(v);
            }
            //是快速点击则不响应
        }
    }

    public abstract void onClicked(View v);
}
