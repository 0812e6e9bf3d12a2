/*
 * Hosts the splash fragment in a plain layout and exposes itself through a static field so that
 * other code can close it with finishActivity; it also passes permission results on to that
 * fragment.
 */
package com.prirovio.android.expert.common.view;

import android.os.Bundle;
import android.util.Log;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;

/**
 * 启动初始化
 */
public class SplashActivity extends BaseActivity {
    /**
     * Set at the end of onCreate and cleared either by finishActivity or by the splash fragment
     * when it navigates away.
     */
    public static SplashActivity instance = null;
    private SplashFragment fragment;
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        fragment = new SplashFragment();
        onAction(fragment, null, false, false);
        instance = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("permission","activity ->onRequestPermissionsResult");
        // The fragment field is assigned in onCreate, which runs before any permission result can
        // arrive.
        fragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Does nothing when no instance is registered; clearing the field after finishing makes
     * repeated calls do nothing.
     */
    public static void finishActivity() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }
}
