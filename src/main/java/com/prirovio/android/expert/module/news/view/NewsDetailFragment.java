/*
 * Hosts a web page in a KSHWebView and links it to native screens in both directions. After each
 * page finishes loading, sendDataToJs pushes the article id, user id and session token into the
 * page through appCallback.callback, but only when the page's host matches the starting URL. The
 * page calls back into the app through the "Android" interface with a JSON action that can open a
 * consultant profile, start conference sign-up or switch the news column. In visitor mode, leaving
 * the root page clears the activity stack and relaunches MainActivity.
 */
package com.prirovio.android.expert.module.news.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.model.bean.JsArgument;
import com.prirovio.android.expert.common.model.bean.JsData;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.enumclass.BookingType;
import com.prirovio.android.expert.eventbus.event.NewsResetColumn;
import com.prirovio.android.expert.module.expert.view.ExpertInfoFragment;
import com.prirovio.android.expert.module.news.model.bean.Column;
import com.prirovio.android.expert.util.LoginUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.KSHWebView;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailFragment extends BaseFragment {
    /**
     * This key holds an int mode, read with a default of 0, so only an explicit TYPE_VISITOR (1)
     * turns on the relaunch behaviour.
     */
    public static final String ARG_TYPE_VISITOR = "arg_type_visitor";

    public static final String ARG_STRING_URL = "url";
    public static final String ARG_STRING_COLUMN = "column";
    public static final String ARG_STRING_ARTICLE_ID = "article_id";

    private String url, column, article_id;

    private ViewGroup view;
    private KSHWebView webView;
    private int type_default = 0;

    public static final int TYPE_VISITOR = 1;

    public static final int REQUEST_CODE_APPLY_CONFERENCE = 1;
    public static final int REQUEST_CODE_SHOW_CONSULTANT = 2;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        this.column = bundle.getString(ARG_STRING_COLUMN);
        this.article_id = bundle.getString(ARG_STRING_ARTICLE_ID);
        this.url = bundle.getString(ARG_STRING_URL);
        this.type_default = bundle.getInt(ARG_TYPE_VISITOR, 0);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept as a ViewGroup so onDestroy can detach the WebView from it before
        // destroying it.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_news_detail, null);
        KSHTitleBar titleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        titleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                if (type_default == TYPE_VISITOR) {
                    jumBackMainActivity();
                }
                return false;
            }

            @Override
            public void onRightAreaClick() {

            }
        });
        this.webView = (KSHWebView) view.findViewById(R.id.ksWebView);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl(url);
        // The long click always returns true, so the WebView never gets long-press events for its
        // own handling.
        webView.setOnLongClickListener(v -> true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs after every finished page, in-page navigation included, and
                // sendDataToJs decides from the current URL whether to send anything.
                sendDataToJs();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads inside this WebView; returning true marks the load as handled
                // here.
                view.loadUrl(url);
                return true;
            }
        });
        // Only methods marked @JavascriptInterface, here just callback, are reachable from the
        // page as Android.callback.
        webView.addJavascriptInterface(this, "Android");
        return view;
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void callback(String response) {
        // Called from page JavaScript on the WebView's bridge thread, not the main thread. For
        // example, {"action":"showList","data":{"navigation_id":"12","title":"Tech"}} leads to
        // showList("12","Tech"). Unknown actions are ignored. consultant_id goes through
        // String.valueOf, so a numeric id works, while the other values are cast and must be JSON
        // strings.
        JsArgument data = JSON.parseObject(response, JsArgument.class);
        if ("showConsultant".equals(data.getAction())) {
            showConsultant(String.valueOf(data.getData().get("consultant_id")));
        } else if ("applyForConference".equals(data.getAction())) {
            applyForConference((String) data.getData().get("project_id"),
                    (String) data.getData().get("title"));
        } else if ("showList".equals(data.getAction())) {
            showList((String) data.getData().get("navigation_id"),
                    (String) data.getData().get("title"));
        }
    }

    public void showList(String id, String title) {
        // NewsHomePageFragment receives this event and selects or appends the column; finishing
        // this screen then shows that list.
        EventBus.getDefault().post(new NewsResetColumn(new Column(id, title)));
        context.finish();
    }

    public void showConsultant(String consultant_id) {
        // Only the "client" role opens the expert profile; for any other role the tap does
        // nothing.
        String role = SharedPreferenceHelper.getInstance().getString("role");
        if ("client".equals(role)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultant_id", consultant_id);
            bundle.putSerializable("booking_type", BookingType.CLIENT_BOOKING_TYPE_BY_ARTICLE);
            context.jumpContainerActivity(ExpertInfoFragment.class, bundle);
        }
    }

    public void applyForConference(String project_id, String title) {
        // If the user is already logged in, the sign-up form opens for a result. If the user has
        // just logged in, the page is only re-sent the new user id and token, and the form is not
        // opened.
        LoginUtil.executeAfterLogin(context, REQUEST_CODE_APPLY_CONFERENCE, output -> {
            if (output == LoginUtil.CODE_ALREADY_LOGIN) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("project_id", project_id);
                context.jumpContainerActivityForResult(ConferenceRegisterFragment.class, bundle, REQUEST_CODE_APPLY_CONFERENCE);
            } else if (output == LoginUtil.CODE_LOGIN_SUCCEED) sendDataToJs();
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy() is called.
        view.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history. Only when no history is left does visitor mode
        // relaunch the main screen, and false still lets the default back handling run.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (this.type_default == TYPE_VISITOR)
                jumBackMainActivity();
        }
        return false;
    }

    public void sendDataToJs() {
        // This check keeps the token from being sent to a page whose host differs from the
        // starting URL.
        if (!isArticleOrigin(webView.getUrl())) return;
        // The user id falls back to "0" when none is stored.
        JsData data = new JsData().setAction("setData4article").putData("articleid", article_id)
                .putData("userid", SharedPreferenceHelper.getInstance().getString("userId", "0"))
                .putData("token", SharedPreferenceHelper.getInstance().getString("session_id"));
        String json = data.toJson();
        // The JSON is inlined as a JavaScript object literal argument, so the page's
        // appCallback.callback receives an object, not a string.
        webView.loadUrl("javascript:appCallback.callback(" + json + ")");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_APPLY_CONFERENCE) {
            if (resultCode == 100)
                sendDataToJs();
        }
    }

    private boolean isArticleOrigin(String pageUrl) {
        if (url == null || pageUrl == null) return false;
        Uri base = Uri.parse(url);
        Uri page = Uri.parse(pageUrl);
        String host = base.getHost();
        if (host == null || !host.equalsIgnoreCase(page.getHost())) return false;
        return TextUtils.equals(base.getScheme(), page.getScheme()) || "https".equals(page.getScheme());
    }

    private void jumBackMainActivity() {
        // The new task flag is needed because the activity is started from the application
        // context, not from an activity.
        KSHApplication.clearAllAct();
        Intent intent = new Intent(KSHApplication.getInstance(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KSHApplication.getInstance().startActivity(intent);
    }
}
