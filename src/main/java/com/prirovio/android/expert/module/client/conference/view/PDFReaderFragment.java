/*
 * Shows a PDF inside a WebView by loading a bundled HTML page from the app assets, with the PDF
 * address added as its query string. The title and the PDF address come from the fragment
 * arguments. The host window is marked secure while the fragment is created. A progress overlay is
 * shown while the page loads and hidden when loading finishes.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.widget.KSHTitleBar;

/**
 * @Description: pdf 查看
 */
public class PDFReaderFragment extends BaseFragment {
    /**
     * Argument key for the title bar text; without it the title falls back to a default.
     */
    public static final String ARG_PDF_TITLE = "arg_pdf";
    public static final String ARG_PDF_URL = "arg_pdf_url";
    private View mView;
    private KSHTitleBar kshTitleBar;
    private RelativeLayout progressBar;
    private String title;

    /**
     * Format template: the %s is replaced by pdf_url, so the asset page gets the address as its
     * query string.
     */
    private String asset_path = "file:///android_asset/show_pdf.html?%s";
    private String pdf_url = "";

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        title = bundle.getString(ARG_PDF_TITLE, "PDF查看");
        // With no URL argument this is null, and String.format then writes the text null into the
        // query.
        pdf_url = bundle.getString(ARG_PDF_URL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set on the host activity's window, not only on this fragment's view, so
        // screenshots and screen recording are blocked for that whole window.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again, so recreating the view does not reload the
        // WebView or re-read the title.
        if (mView != null) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_pdf_reader_webview, null);
        kshTitleBar = mView.findViewById(R.id.kshTitleBar);
        progressBar = mView.findViewById(R.id.rl_progressbar);
        kshTitleBar.setTitleText(title);
        WebView webView = mView.findViewById(R.id.webView);
        initWebView(webView);
        webView.loadUrl(String.format(asset_path, pdf_url));
        return mView;
    }

    private void initWebView(WebView mWebView) {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is hidden at 100 percent and shown again only if it was hidden, so a
                // new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 如果视图中需要加载的页面中某些内容是通过file域(file://)来访问的话，需开启此选项
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 允许file域页面访问任意来源的内容（用于加载远程pdf）
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 禁止访问 android_asset 以外的本地文件及 content 内容
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // 开启内置缩放功能
        webSettings.setBuiltInZoomControls(true);
        // 调整zoom为自适应屏幕大小
        webSettings.setUseWideViewPort(true);
        // Used with the wide viewport, so a wide page starts zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // 关闭页面上放大缩小button
        webSettings.setDisplayZoomControls(false);
    }

    /**
     * This screen uses no presenter, so it returns null.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
