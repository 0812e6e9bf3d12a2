package com.prirovio.android.capvisionframework.presenter;

import android.content.DialogInterface;

/**
 * 所有视图(activity/fragment)实现的顶层接口
 */
public interface ViewBaseInterface {
    /**
     * 显示Toast
     *
     * @param text
     */
    void showToast(String text);

    /**
     * 显示Toast
     *
     * @param resId
     */
    void showToast(int resId);

    /**
     * Receives raw HTTP response text for the view to display or record.
     */
    void appendHttpData(String data);

    /**
     * 显示会话框
     *
     * @param title      标题
     * @param message    信息
     * @param dismissListener
     */
    void showAlertDialog(String title, String message, DialogInterface.OnDismissListener dismissListener);
}
