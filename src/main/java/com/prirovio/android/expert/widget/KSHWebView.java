/*
 * A WebView that configures itself when it is constructed: white background, hidden scrollbars, no
 * cache, JavaScript on, zoom and multiple windows supported, and cookies accepted. A private
 * chrome client passes load progress to an optional listener and shows JavaScript alerts as native
 * dialogs. That listener is read on each progress event, so it can be set or replaced at any time.
 */
package com.prirovio.android.expert.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public class KSHWebView extends WebView {

    protected Context                 mContext;

    public KSHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.initializeOptions();
    }


    public KSHWebView(Context context) {
        super(context);
        mContext = context;
        this.initializeOptions();
    }

    protected OnPageFinishedListener onPageFinishedListener;

    /**
     * Runs from both constructors before any page loads. The chrome client is installed here, so a
     * later setWebChromeClient call would drop both the progress forwarding and the alert dialogs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initializeOptions() {
        setBackgroundColor(Color.parseColor("#ffffff"));
        WebSettings settings = this.getSettings();
        setVerticalScrollBarEnabled(false);  //取消竖直滚动条
        setHorizontalScrollBarEnabled(false);  //取消水平滚动条
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.setWebChromeClient(new MyWebChromeClient());
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        // CookieManager is a process-wide singleton, so this setting applies to every WebView in
        // the app, not only this one.
        CookieManager.getInstance().setAcceptCookie(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        this.setLongClickable(true);
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        this.setDrawingCacheEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * The annotation makes this method callable from page JavaScript once this object is
     * registered through addJavascriptInterface. methodName picks the branch.
     */
    @JavascriptInterface
    public void callback(String methodName, String params) {
        if ("getIdMobileCity".equals(methodName)
                || "login".equals(methodName)
                || "register".equals(methodName)) {

        } else if ("getMobile".equals(methodName)) {

        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // With no listener set, the progress update only goes to the base client.
            if(onLoadProgressListener != null){
                onLoadProgressListener.onProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * Returning true tells the WebView that this method handles the alert. The page's script
         * stays blocked until result.confirm() runs. The dialog cannot be cancelled, so OK is the
         * only way to close it, and that makes sure confirm is always called.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setCancelable(false)
                    .create()
                    .show();
            return true;
        }
    }

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    protected OnLoadProgressListener onLoadProgressListener;

    public OnLoadProgressListener getOnLoadProgressListener() {
        return onLoadProgressListener;
    }

    public void setOnLoadProgressListener(OnLoadProgressListener onLoadProgressListener) {
        this.onLoadProgressListener = onLoadProgressListener;
    }

    public interface OnLoadProgressListener {
        void onProgress(int newProgress);
    }
}
