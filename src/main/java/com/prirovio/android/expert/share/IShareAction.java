/*
 * Defines the share lifecycle: prepare the parameters, perform the share, then report success,
 * cancellation or error through three callbacks.
 */
package com.prirovio.android.expert.share;

public interface IShareAction {
    /**
     * 是否可以分享
     *
     * @return
     */
    boolean prepareShareParams();

    /**
     * 执行分享操作
     */
    void performShare();

    /**
     * 分享成功
     */
    void onShareSucceed();

    /**
     * 分享取消
     */
    void onShareCanceled();

    /**
     * 分享错误
     */
    void onShareError();
}
