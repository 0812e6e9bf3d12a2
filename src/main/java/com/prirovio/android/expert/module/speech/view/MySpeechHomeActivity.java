/*
 * Hosts a single MySpeechHomeFragment and passes it the "index" extra, defaulting to 1. A later
 * intent to the same activity refreshes the existing fragment with the new index rather than
 * creating another one.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import android.os.Bundle;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;

public class MySpeechHomeActivity extends BaseActivity {

    public static final String ARG_INDEX = "index";

    MySpeechHomeFragment fragment;
    private int index;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The index is also stored in the field, but only the refresh call uses it.
        index = intent.getIntExtra(ARG_INDEX, 1);
        if (fragment != null)
            fragment.refresh(index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        Class<MySpeechHomeFragment> clz = MySpeechHomeFragment.class;
        try {
            // If reflective creation throws, the error is only printed, no fragment is shown and
            // fragment stays null, so onNewIntent skips the refresh.
            fragment = clz.newInstance();
            fragment.setIndex(getIntent().getIntExtra(ARG_INDEX, 1));
            onAction(fragment, null, false, false);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
