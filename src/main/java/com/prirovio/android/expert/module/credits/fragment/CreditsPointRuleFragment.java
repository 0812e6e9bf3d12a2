/*
 * Shows the credit points rules as a header image above a web view of HTML loaded by the
 * presenter. onCreateView builds the views once and asks the presenter for the rule text with this
 * fragment as callback. The presenter then hands the HTML back through onLoadRuleData.
 */
package com.prirovio.android.expert.module.credits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.credits.presenter.CreditsPointRulePresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.NoScrollWebView;

public class CreditsPointRuleFragment extends BaseFragment<CreditsPointRulePresenter> implements CreditsPointRulePresenter.CreditsPointRuleCallback {

    private View mView;
    private NoScrollWebView mWebView;

    @Override
    public CreditsPointRulePresenter getPresenter() {
        return new CreditsPointRulePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps already loaded HTML and avoids a second request when the
        // view is recreated.
        if (mView != null) return mView;
        // Reuses the lucky number rule layout; only the image and title differ.
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_lucky_num_rule, null);
        KSHTitleBar titleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
        ImageView ivRules = (ImageView) mView.findViewById(R.id.iv_rules);
        mWebView = (NoScrollWebView) mView.findViewById(R.id.webView);
        ivRules.setImageDrawable(getResources().getDrawable(R.drawable.bg_credit_point));

        titleBar.setTitleText("积分规则");

        presenter.onLoadRuleData(this);
        return mView;
    }

    @Override
    public void onLoadRuleData(boolean isSuccess, String data) {
        if (isSuccess) {
            // A null base URL means relative links in the HTML have no base. On failure the web
            // view is left as it was.
            mWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }
}
