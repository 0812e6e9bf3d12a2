/*
 * Creates one AudioRecordPlayFragment in onCreate, passes it the launching intent's extras, and
 * lets it see back presses before the activity does; the activity has no presenter of its own.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;

/**
 * Host of AudioRecordPlayFragment; the intent extras (roomer_uid, live_id) become its arguments,
 * and back goes to the fragment first.
 */
public class AudioRecordPlayActivity extends BaseActivity {

    private AudioRecordPlayFragment fragment;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        fragment = new AudioRecordPlayFragment();
        onAction(fragment, getIntent().getExtras(), false, false);
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it handled back itself, and only otherwise does the
        // activity go back.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
