/*
 * Hosts ExpertTopicHomeFragment, passing it the tab index from the launching intent. When a new
 * intent reaches this activity while it is alive, the activity moves the existing fragment to the
 * new tab instead of creating another fragment.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.content.Intent;
import android.os.Bundle;

import com.prirovio.android.capvisionframework.R;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.common.BaseActivity;

/**
 * The expert's topic home (ExpertTopicHomeFragment), opened after a topic is submitted; the extra
 * "index" picks the tab (0 drafts, 1 under review).
 */
public class ExpertTopicHomeActivity extends BaseActivity {

    /**
     * Kept so onNewIntent can reach the fragment that onCreate created.
     */
    private ExpertTopicHomeFragment fragment;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        fragment = new ExpertTopicHomeFragment();
        // Defaults to 0 when the intent has no "index" extra.
        fragment.setIndex(getIntent().getIntExtra("index", 0));
        onAction(fragment, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on onCreate having run first, so the fragment is already set when a new intent
        // arrives.
        fragment.refreshIndex(intent.getIntExtra("index", 0));
    }
}
