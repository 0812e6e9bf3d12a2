/*
 * Sets the window's keyboard mode, places one SpeecherLiveFragment with the intent extras, and
 * connects the page's search layout to this activity and to the fragment; back presses reach the
 * fragment first.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.widget.SearchLayout;

/**
 * Host of SpeecherLiveFragment, the speaker's own live room, laid out like AudienceLiveActivity;
 * back stays on the page while the fragment's live is on.
 */
public class SpeecherLiveActivity extends BaseActivity {

    private SpeecherLiveFragment fragment;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the mode is in place as the window is set up: the keyboard
        // pans the content and starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilve);
        fragment = new SpeecherLiveFragment();
        onAction(fragment, getIntent().getExtras(), false, false);
        SearchLayout searchLayout = (SearchLayout) findViewById(R.id.searchLayout);
        searchLayout.setSearchActivity(this);
        // Needs the fragment created above, since the fragment receives the back presses that the
        // search layout catches before the keyboard closes.
        searchLayout.setOnBackpressPreIMEListener(fragment);
    }

    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
