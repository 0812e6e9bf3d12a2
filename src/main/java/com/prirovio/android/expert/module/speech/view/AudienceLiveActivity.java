/*
 * Hosts an AudienceLiveFragment in a single container, gives it the launching intent's extras as
 * arguments, and connects a SearchLayout to both the activity and that fragment. A back press goes
 * first to the fragment at index 0 of the fragment manager. The activity handles it only when that
 * fragment declines the press or no fragment is present.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.WindowManager;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseActivity;
import com.prirovio.android.expert.widget.SearchLayout;

import java.util.List;

public class AudienceLiveActivity extends BaseActivity {
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard mode is set before super.onCreate and setContentView, so the window pans
        // instead of resizing and the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ilve);

        AudienceLiveFragment fragment = new AudienceLiveFragment();
        // The fragment receives the same extras the activity was started with, so any keys it
        // reads must be put on the launching intent.
        fragment.setArguments(getIntent().getExtras());
        int roomerUid = getIntent().getIntExtra("roomer_uid",0);

        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // The commit is allowed even after state has been saved, at the cost that this transaction
        // can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();

        SearchLayout searchLayout = (SearchLayout) findViewById(R.id.searchLayout);
        searchLayout.setSearchActivity(this);
        // Because the fragment itself is registered as the listener, AudienceLiveFragment must
        // implement the SearchLayout back-press listener type.
        searchLayout.setOnBackpressPreIMEListener(fragment);
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The fragment at index 0 is cast to BaseFragment, so that slot must hold one; when its
        // onBackPressed returns true, the press counts as consumed and the default handling is
        // skipped.
        if(fragments == null
                || fragments.size() <= 0
                || fragments.get(0) == null
                || !((BaseFragment)fragments.get(0)).onBackPressed()){
            super.onBackPressed();
        }
    }
}
