/*
 * Shows a web page in a WebView, using the URL passed in the arguments, with an optional title bar
 * that shows the page's title. Every link the page tries to load is intercepted. One custom-scheme
 * URL opens the feedback screen. Any other URL opens a fresh instance of this same fragment, with
 * the title bar turned on, instead of navigating in place. The view is inflated once and returned
 * again on later onCreateView calls, and the WebView is destroyed in onDestroy.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.user.view.FeedbackFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSHWebView;

public class ClientResearchFragment extends BaseFragment {

    public static final String ARG_URL = "arg_url";
    /**
     * Only the value 1 under this key turns on the title bar and links it to page titles. jumpToH5
     * always passes 1.
     */
    public static final String ARG_CONTAINER_BAR = "arg_is_container_bar";
    private KSHWebView mWebView;
    private KSHTitleBar mTitleBar;
    private View mView;
    private String mUrl;
    /**
     * Copied from the arguments in initArgument, which therefore has to run before onCreateView
     * reads this field.
     */
    private int isContainerTitle;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        mUrl = bundle.getString(ARG_URL);
        // Falls back to 0 when the key is missing, which leaves the title bar as the layout
        // defines it.
        isContainerTitle = bundle.getInt(ARG_CONTAINER_BAR, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records an analytics event each time the fragment resumes, not only the first time.
        Statistic.onEvent(context,"Kdiaoyan");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is returned so the WebView and its loaded page survive view recreation
        // instead of being inflated and loaded again.
        if (null != mView) {
            return mView;
        }
        mView = inflater.inflate(R.layout.fragment_client_research, null);
        mWebView = mView.findViewById(R.id.webView);
        mTitleBar = mView.findViewById(R.id.kshTitleBar);
        if (isContainerTitle == 1) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
        initWebView();
        return mView;
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Cache and history are cleared before the first load, so the page starts with no earlier
        // history entry to go back to.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        mWebView.loadUrl(mUrl);
        if (isContainerTitle == 1) {
            // A title listener is installed only when the title bar was made visible above.
            mWebView.setWebChromeClient(new WebChromeClient() {
                /**
                 * 将网页标题显示到标题栏
                 */
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    mTitleBar.setTitleText(title);
                }
            });
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 是否拦截页面loading
                if (TextUtils.equals(url, "capvisionapp://contact_us")) { /** 进入意见反馈页面 **/
                    // The feedback screen receives arg_container_contact set to 1.
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_container_contact", 1);
                    context.jumpContainerActivity(FeedbackFragment.class, bundle);
                } else {
                    // Any other URL, whatever its scheme, opens as a new screen rather than inside
                    // this WebView.
                    jumpToH5(url);
                }
                // Returning true in both branches stops this WebView from loading the URL itself,
                // so it never leaves its first page through a link.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        //添加js回调对象
        mWebView.addJavascriptInterface(this, "Android");
        //设置键盘监听
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            // The back key steps back through WebView history when there is history to go back to.
            // Otherwise false is returned, so the key falls through to default handling.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == event.KEYCODE_BACK
                    && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return false;
            }
        });
    }

    /**
     * 跳转到h5页面
     * @param url 跳转的地址
     */
    private void jumpToH5(String url) {
        Bundle bundle = new Bundle();
        // The new screen always gets the title bar and the tapped URL as its page.
        bundle.putInt(ARG_CONTAINER_BAR, 1);
        bundle.putString(ARG_URL, url);
        this.context.jumpContainerActivity(ClientResearchFragment.class, bundle);
    }

    public BasePresenter getPresenter() {
        return null;
    }


    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Child views are removed and the WebView is destroyed before the fragment's own
            // teardown runs.
            mWebView.removeAllViews();
            mWebView.destroy();

        }
        super.onDestroy();
    }
}
