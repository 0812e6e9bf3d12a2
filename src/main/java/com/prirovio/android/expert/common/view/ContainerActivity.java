package com.prirovio.android.expert.common.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prirovio.android.capvisionframework.R;
import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.common.BaseActivity;

/**
 * Shows one screen: the Fragment class in the extra "fragmentClass", with the intent's extras (and
 * those of a "bundle_extra" bundle) as its arguments.
 */
public class ContainerActivity extends BaseActivity {

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        // After a recreation the fragment manager restores the screen itself.
        if (savedInstanceState != null)
            return;
        Bundle args = getIntent().getExtras();
        // The nested bundle's entries go into the same args and override extras with the same key.
        Bundle extra = args.getBundle("bundle_extra");
        if (extra != null)
            args.putAll(extra);
        try {
            // newInstance needs a public no-argument constructor. Without one, the catch below
            // reports the class in an IllegalArgumentException.
            Fragment fragment = (Fragment) ((Class<?>) args.getSerializable("fragmentClass")).newInstance();
            onAction(fragment, args, false, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no screen for " + args.getSerializable("fragmentClass"), e);
        }
    }

    @Override
    public void onBackPressed() {
        // The screen may handle back itself; otherwise the activity closes.
        Fragment fragment = fm.findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof BaseFragment) || !((BaseFragment) fragment).onBackPressed())
            super.onBackPressed();
    }
}
