/*
 * Splash screen that starts a role sync through its presenter and then, after a delay, opens the
 * next activity. That is the launch animation screen when the stored flag is set; otherwise it is
 * a login, consultant or client screen chosen from the stored role. The delay is 1 second with the
 * animation and 3 seconds without it. The incoming intent's data and extras are forwarded to the
 * next screen, and the pending jump is cancelled when the fragment is destroyed.
 */
package com.prirovio.android.expert.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.presenter.SplashPresenter;

/**
 * 启动初始化
 */
public class SplashFragment extends BaseFragment<SplashPresenter> implements SplashPresenter.SplashCallback {

    private View view;
    /**
     * Bound to the looper of the thread that constructs the fragment, so jumpRunnable runs on that
     * thread.
     */
    private Handler handler = new Handler();
    //是否播放启动动画
    private boolean launch_animation_play;
    private String role;

    @Override
    public SplashPresenter getPresenter() {
        return new SplashPresenter(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_splash, null);
        init();
        return view;
    }

    private void init() {
        presenter.syncRole();

        SharedPreferenceHelper sharedPreferenceHelper = SharedPreferenceHelper.getInstance();
        // The flag defaults to true, so when no value is stored the animation path with the 1
        // second delay is taken.
        launch_animation_play = sharedPreferenceHelper.getBoolean("play_launch_animation",true);
        if(launch_animation_play){
            handler.postDelayed(jumpRunnable, 1000);
        }else{
            handler.postDelayed(jumpRunnable, 3000);
        }
    }
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            Class activityName;
            if(launch_animation_play){
                activityName = LaunchAnimationActivity.class;
            }else{
                // The role is read when the jump fires, not at init; a missing value counts as
                // tourist and leads to login, consultant leads to the expert main screen, and any
                // other value leads to the client main screen.
                role = SharedPreferenceHelper.getInstance(context).getString("role", "tourist");
                if (role.equals("tourist")) {
                    activityName = LoginActivity.class;
                } else if (role.equals("consultant")) {
                    activityName = ExpertMainActivity.class;
                } else {
                    activityName = ClientMainActivity.class;
                }
            }
            Intent intent = new Intent(context, activityName);
            intent.setData(context.getIntent().getData());
            if (context.getIntent().getExtras() != null) {
                intent.putExtras(context.getIntent().getExtras());
            }
            context.jump(intent, R.anim.fade_in, R.anim.fade_out);
            context.finish(false);
            // Clearing the static reference keeps SplashActivity.finishActivity from calling
            // finish on this activity again.
            SplashActivity.instance = null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending jump from starting an activity after the fragment
        // is gone.
        handler.removeCallbacks(jumpRunnable);
    }

    @Override
    public void onSyncRoleCompleted() {

    }

}
