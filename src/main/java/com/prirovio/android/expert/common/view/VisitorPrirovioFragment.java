/*
 * Shows a fixed web page in a KSHWebView with a progress indicator. initWebView sets up the
 * settings, clears cache and history, loads the page and installs a client. That client hides
 * progress when a page finishes or fails and shows it when a link is followed. onWebBack lets a
 * caller step back through web history before leaving, and onDestroy clears and destroys the web
 * view.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHWebView;

public class VisitorPrirovioFragment extends BaseFragment {

    private View mView;
    private KSHWebView mWebView;
    private View mProgressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_visitor_about_prirovio, null);
        mWebView = mView.findViewById(R.id.ksWebView);
        mProgressBar = mView.findViewById(R.id.progressbar);
        initWebView();

        return mView;
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);
        // With LOAD_NO_CACHE and the cache cleared just below, each load is fetched from the
        // network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.loadUrl("https://static.example/wap/about/");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 使用自己的WebView组件来响应Url加载事件
                mProgressBar.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // Exposes this fragment to page scripts under the name "Android".
        mWebView.addJavascriptInterface(this, "Android");
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Returns true only when it used the back key to go back in web history; otherwise it returns
     * false, for other keys or on the first page, and the caller handles the key.
     */
    public boolean onWebBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // mWebView is set only in onCreateView, so it is null if the view was never built; it is
        // destroyed before super.onDestroy.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
