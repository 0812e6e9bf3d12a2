/*
 * Holds the header and footer state codes passed to setState. The two sets reuse the values 0–2
 * separately, so a value only has meaning together with its owner.
 */
package com.prirovio.android.expert.widget.pullablelayout;

/**
 * 包含状态
 */
public class PullConstants {

    public static final int STATE_HEAD_NORMAL = 0;
    public static final int STATE_HEAD_READY = 1;
    public static final int STATE_HEAD_REFRESHING = 2;
    public static final int STATE_HEAD_SUCCEES = 3;
    public static final int STATE_HEAD_FAIL = 4;


    public static final int STATE_FOOT_NORMAL = 0;
    public static final int STATE_FOOT_READY = 1;
    //加载中
    public static final int STATE_FOOT_LOADING = 2;
    //没有更多
    public static final int STATE_FOOT_NOMORE = 3;

}
