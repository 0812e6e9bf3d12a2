/*
 * Shows the same HTML content as SpeechContentFragment, but above it sits a header of up to three
 * text lines built from the arguments: title, speaker and a third line. It also logs a statistic
 * event each time the fragment resumes. The arg_is_conference flag hides the third line and picks
 * one of two fixed title-bar texts. The link handling, the script bridge that opens a gallery, and
 * the top-only drag rule are the same as in SpeechContentFragment.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.JsArgument;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.NoScrollWebView;

import java.util.ArrayList;

public class SpeechContentWithHeaderFragment extends BaseFragment implements AudioLiveLayout.OnDragDownStateChangeListener {
    public static final String ARG_LIVE_CONTENT = "live_content";
    public static final String ARG_SHOW_TITLEBAR = "show_titlebar";
    public static final String ARG_TITLE = "title";
    public static final String ARG_AUTHOR_NAME = "author_name";
    public static final String ARG_IS_CONFERENCE ="arg_is_conference";
    private NoScrollWebView kshWebView;
    private KSHTitleBar kshTitleBar;
    private TextView tv_line_1;
    private TextView tv_line_2;
    /**
     * The field is named tv_live_3 but is bound to the view R.id.tv_line_3.
     */
    private TextView tv_live_3;

    private String webContent;
    private boolean showTitleBar = false;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The event is sent on every resume, not only on first display, so returning to this
        // screen counts again.
        Statistic.onEvent(context,"Ywengao");
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_speech_web_with_header, null);
        kshWebView = (NoScrollWebView) view.findViewById(R.id.ksWebView);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        tv_line_1 = (TextView) view.findViewById(R.id.tv_line_1);
        tv_line_2 = (TextView) view.findViewById(R.id.tv_line_2);
        tv_live_3 = (TextView) view.findViewById(R.id.tv_line_3);
        Bundle bundle = getArguments();
        // Without arguments the header lines keep their layout defaults, the title bar stays
        // hidden, and webContent stays null.
        if(bundle != null) {
            webContent = bundle.getString(ARG_LIVE_CONTENT);
            showTitleBar = bundle.getBoolean(ARG_SHOW_TITLEBAR, false);
            String title = bundle.getString(ARG_TITLE);
            tv_line_1.setText(title);
            // Defaults to an empty string, so a missing name still shows the fixed speaker prefix
            // with nothing after it.
            String authorName = bundle.getString(ARG_AUTHOR_NAME,"");
            tv_line_2.setText("演讲者："+authorName);
            // A value of 1 hides the third line and uses the first title text. Any other value,
            // including a missing key read as 0, shows the line and the second text.
            int isConference = bundle.getInt(ARG_IS_CONFERENCE,0);
            tv_live_3.setVisibility(isConference == 1?View.GONE:View.VISIBLE);
            kshTitleBar.setTitleText(isConference == 1?"会议纪要":"演讲实录");
        }
        kshTitleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        kshTitleBar.showBack(true);
        // Loads the HTML with no base URL as UTF-8 text/html, as in the header-less version.
        kshWebView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);
        kshWebView.addJavascriptInterface(this, "prirovioJSBridge");
        kshWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    // Every cpvp link is consumed. Only the /image path acts, opening
                    // BigImageFragment with the link's url query value.
                    if ("cpvp".equals(uri.getScheme())) {
                        if ("/image".equals(uri.getPath())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("image_url", uri.getQueryParameter("url"));
                            context.jumpContainerActivity(BigImageFragment.class, bundle);
                        }
                        return true;
                    }
                }
                // Links with any other scheme, or an empty URL, get the default WebViewClient
                // behaviour.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        kshWebView.addJavascriptInterface(this, "prirovioJSBridge");
        return view;
    }

    @JavascriptInterface
    public void trigger(String json) {
        JsArgument param = JSON.parseObject(json, JsArgument.class);
        final ArrayList<String> images = param.getStringArrayList("urls");
        final int index = param.getInt("index");
        context.runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrls", images);
            bundle.putInt("index", index);
            context.jumpContainerActivity(BigImageFragment.class, bundle);
        });
    }

    @Override
    public boolean shouldDragDown(MotionEvent event) {
        // Reports true only while the web view's scroll position is 0, so the enclosing
        // AudioLiveLayout takes a downward drag only at the top of the content.
        return kshWebView.getScrollY() == 0;
    }
}
