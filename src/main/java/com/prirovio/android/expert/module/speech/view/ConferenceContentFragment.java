/*
 * Shows the minutes of one conference talk: the presenter fetches the talk by the id read in
 * initArgument, and onAudioWorkFetched fills the header and renders the outline HTML in the web
 * view. Taps inside the page open a full-screen image viewer, either through cpvp links or through
 * the trigger bridge method. The fragment is at once the presenter callback, the JavaScript bridge
 * and the drag-down listener for AudioLiveLayout. initArgument has to run before onCreateView,
 * since the stored id is what the request sends.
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
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.JsArgument;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.module.speech.model.bean.AudioWork;
import com.prirovio.android.expert.module.speech.presenter.ConferenceContentPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.widget.AudioLiveLayout;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.NoScrollWebView;

import java.util.ArrayList;

/**
 * 功能：查看会议纪要
 */

public class ConferenceContentFragment extends BaseFragment<ConferenceContentPresenter> implements AudioLiveLayout.OnDragDownStateChangeListener, ConferenceContentPresenter.ConferenceContentCallback {

    public static final String ARG_LIVE_ID = "arg_live_id";
    public static final String ARG_TITLE = "title";

    private NoScrollWebView kshWebView;

    private KSHTitleBar kshTitleBar;
    private TextView tv_line_1;
    private TextView tv_line_2;
    private TextView tv_live_3;


    private int live_id;


    @Override
    public ConferenceContentPresenter getPresenter() {
        return new ConferenceContentPresenter(this);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // A missing id yields 0, and that 0 is still sent to the presenter.
        live_id = arg.getInt(ARG_LIVE_ID);
    }

    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(context, "Ywengao");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set on the whole host activity window, which keeps its content out of
        // screenshots and screen recordings.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @SuppressLint("AddJavascriptInterface")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_speech_web_with_header, null);
        kshWebView = view.findViewById(R.id.ksWebView);
        kshTitleBar = view.findViewById(R.id.kshTitleBar);
        tv_line_1 = view.findViewById(R.id.tv_line_1);
        tv_line_2 = view.findViewById(R.id.tv_line_2);
        tv_live_3 = view.findViewById(R.id.tv_line_3);
        // The answer lands in onAudioWorkFetched, which writes into the views looked up just
        // above, so those lookups must come first.
        presenter.loadAudioWork(live_id, this);
        kshTitleBar.setTitleText("会议纪要");
        tv_live_3.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAudioWorkFetched(boolean isSuccess, AudioWork mAudioWork) {
        // The page is filled only when a work object arrives; isSuccess is not consulted, and with
        // null the page stays blank under the fixed title.
        if (mAudioWork != null) {
            String webContent = mAudioWork.getSpeech_outline();
            tv_line_1.setText(mAudioWork.getWorks_name());
            tv_line_2.setText("演讲者：" + mAudioWork.getAuthor_name());
            kshTitleBar.showBack(true);
            // With a null base URL, the outline HTML is loaded as a standalone document rather
            // than relative to any server.
            kshWebView.loadDataWithBaseURL(null, webContent, "text/html", "UTF-8", null);
            kshWebView.addJavascriptInterface(this, "prirovioJSBridge");

            kshWebView.setVerticalScrollBarEnabled(false);
            kshWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    final Uri uri;
                    if (!TextUtils.isEmpty(url) && "cpvp".equals((uri = Uri.parse(url)).getScheme())) {
                        if ("/image".equals(uri.getPath())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("image_url", uri.getQueryParameter("url"));
                            context.jumpContainerActivity(BigImageFragment.class, bundle);
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });

            // Consuming every long press keeps the web view from starting text selection or its
            // context menu.
            kshWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            kshWebView.addJavascriptInterface(this, "prirovioJSBridge");
        }

    }

    @JavascriptInterface
    public void trigger(String json) {
        final JsArgument argument = JSON.parseObject(json, JsArgument.class);
        final ArrayList<String> images = argument.getStringArrayList("urls");

        final int index = argument.getInt("index");
        context.runOnUiThread(() -> {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageUrls", images);
            bundle.putInt("index", index);
            context.jumpContainerActivity(BigImageFragment.class, bundle);
        });
    }

    @Override
    public boolean shouldDragDown(MotionEvent ev) {
        return kshWebView.getScrollY() == 0;
    }

}
