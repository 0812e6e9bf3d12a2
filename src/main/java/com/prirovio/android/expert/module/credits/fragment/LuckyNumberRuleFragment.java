/*
 * Shows the lucky number rules as HTML in a web view. onCreateView builds the view once and asks
 * the presenter for the rule text with this fragment as callback. The presenter then hands the
 * HTML back through onLoadDataCompleted.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.credits.presenter.LuckNumberRulePresenter;
import com.prirovio.android.expert.widget.NoScrollWebView;

public class LuckyNumberRuleFragment extends BaseFragment<LuckNumberRulePresenter> implements LuckNumberRulePresenter.LuckyNumberRuleCallback {

    private View mView;
    private NoScrollWebView mWebView;
    @Override
    public LuckNumberRulePresenter getPresenter() {
        return new LuckNumberRulePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the loaded page and avoids asking the presenter again.
        if (mView != null) return mView;
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_lucky_num_rule, null);
        mWebView = (NoScrollWebView) mView.findViewById(R.id.webView);

        // Requested after mWebView is assigned, since the callback writes into it.
        presenter.loadRuleData(this);

        return mView;
    }

    @Override
    public void onLoadDataCompleted(boolean isSuccessed, String data) {
        if (isSuccessed) {
            // Loaded with no base URL, so relative links in the HTML do not resolve. A failed load
            // leaves the web view unchanged.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }
}
