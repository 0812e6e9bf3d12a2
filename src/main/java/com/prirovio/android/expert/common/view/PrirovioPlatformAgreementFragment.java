/*
 * Shows a web page under a title bar, with the title and address taken from the fragment
 * arguments. Callers pass ARG_TITLE and ARG_URL, and the URL constants give the terms, privacy and
 * live pages that can be passed as the address. No presenter is used.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class PrirovioPlatformAgreementFragment extends BaseFragment {

    public static final String URL_PLATFORM = "http://static.vendor.example/wap/appTerms/Terms.html";
    public static final String URL_PRIVATE = "http://static.vendor.example/wap/appTerms/privacy.html";
    public static final String URL_LIVE = "http://static.vendor.example/wap/liveTerms/index.html";
    public static final String ARG_TITLE ="title";
    public static final String ARG_URL = "url";

    private String title;
    private String url;

    private KSHTitleBar kshTitleBar;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);

        title = bundle.getString(ARG_TITLE);
        url = bundle.getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is cached here, so every onCreateView builds a new WebView and loads the page
        // again.
        View view = inflater.inflate(R.layout.fragment_prirovio_agreement, null);

        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setTitleText(title);

        WebView webView = (WebView) view.findViewById(R.id.webView);
        webView.loadUrl(url);

        return view;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns null because the page only displays a web page and has no presenter.
        return null;
    }

}
