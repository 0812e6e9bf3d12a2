/*
 * Renders an HTML string from the arguments in a KSHWebView, with a title bar that can be shown or
 * hidden. Links with the cpvp scheme are handled by the app and not loaded. The path /image opens
 * BigImageFragment for the url query parameter. Page scripts can call trigger through the
 * prirovioJSBridge object to open an image gallery at a given index. shouldDragDown lets an
 * enclosing AudioLiveLayout start a drag only while the page is scrolled to the top.
 */
package com.prirovio.android.expert.module.speech.view;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.JsArgument;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSHWebView;

import java.util.ArrayList;

public class SpeechContentFragment extends BaseFragment implements AudioLiveLayout.OnDragDownStateChangeListener{
    public static final String ARG_LIVE_CONTENT = "live_content";
    public static final String ARG_SHOW_TITLEBAR = "show_titlebar";
    public static final String ARG_TITLE = "title";
    private KSHWebView kshWebView;
    private KSHTitleBar kshTitleBar;
    private String webContent;
    private boolean showTitleBar = false;
    @Override
    public BasePresenter getPresenter() {
        // No presenter; all behaviour lives in the view and web view callbacks.
        return null;
    }


    /**
     * The bridge exposes trigger() to page scripts under the name prirovioJSBridge.
     */
    @SuppressLint("AddJavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speech_content,null);
        kshWebView = (KSHWebView) view.findViewById(R.id.ksWebView);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        Bundle bundle = getArguments();
        // Without arguments, webContent stays null and the title bar stays hidden.
        if(bundle != null) {
            webContent = bundle.getString(ARG_LIVE_CONTENT);
            showTitleBar = bundle.getBoolean(ARG_SHOW_TITLEBAR, false);
            String title = bundle.getString(ARG_TITLE);
            kshTitleBar.setTitleText(title);
        }
        kshTitleBar.setVisibility(showTitleBar? View.VISIBLE: View.GONE);
        kshTitleBar.showBack(true);
        // A null base URL means relative links in the HTML have no origin to resolve against. The
        // content is loaded as UTF-8 HTML.
        kshWebView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);
        kshWebView.addJavascriptInterface(this, "prirovioJSBridge");
        kshWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if ("cpvp".equals(uri.getScheme())) {
                        if ("/image".equals(uri.getPath())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("image_url", uri.getQueryParameter("url"));
                            context.jumpContainerActivity(BigImageFragment.class, bundle);
                        }
                        // Returning true stops the WebView from loading any cpvp URL, including
                        // ones with other paths that trigger nothing.
                        return true;
                    }
                }
                // Non-cpvp URLs fall back to the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        kshWebView.addJavascriptInterface(this, "prirovioJSBridge");
        return view;
    }

    @JavascriptInterface
    public void trigger (String json) {
        JsArgument param = JSON.parseObject(json,JsArgument.class);
        final ArrayList<String> images = param.getStringArrayList("urls");
        final int index = param.getInt("index");
        context.runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrls",images);
            bundle.putInt("index", index);
            context.jumpContainerActivity(BigImageFragment.class, bundle);
        });
    }

    @Override
    public boolean shouldDragDown(MotionEvent event) {
        // Only a web view at scroll position 0 lets the parent layout take a downward drag;
        // otherwise the page scrolls.
        return kshWebView.getScrollY() == 0;
    }
}
