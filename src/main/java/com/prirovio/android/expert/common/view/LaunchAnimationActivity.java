/*
 * Plays a video bundled as a raw resource full screen at startup. When playback completes it opens
 * the login, expert main or client main screen based on the stored role, then finishes itself.
 * When the "is_pad" flag is set, the video is sized to the display's pixel dimensions instead of
 * filling its parent. The "play_launch_animation" preference is set to false as soon as playback
 * starts.
 */
package com.prirovio.android.expert.common.view;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

/**
 * 启动动画
 */
public class LaunchAnimationActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // These flags hide the status and navigation bars and lay the content out beneath them, so
        // the video can cover the whole screen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        setContentView(R.layout.activity_launch_animation);
        // Built with the activity context, so its dialogs can attach to this activity's
        // window.
        videoView = new VideoView(this);
        RelativeLayout container = findViewById(R.id.rl_launch_page);
        // On a pad the size comes from the display metrics in pixels. On other devices
        // MATCH_PARENT makes the video follow the size of the container.
        if (SharedPreferenceHelper.getBoolean("is_pad")) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            videoView.setLayoutParams(layoutParam);
        } else {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(layoutParam);
        }
        // The VideoView is created in code and added to the rl_launch_page container, so the
        // layout only needs to provide that container.
        container.addView(videoView);
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.logo_new;
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setOnCompletionListener(mp -> {
            // The role check works like this: a missing role or "tourist" goes to LoginActivity,
            // "consultant" goes to ExpertMainActivity, and any other stored value goes to
            // ClientMainActivity.
            if ("tourist".equals(SharedPreferenceHelper.getInstance().getString("role", "tourist"))) {
                jump(LoginActivity.class, R.anim.fade_in, R.anim.anim_fade_scale_out);
            } else if ("consultant".equals(SharedPreferenceHelper.getInstance().getString("role"))) {
                jump(ExpertMainActivity.class, R.anim.fade_in, R.anim.anim_fade_scale_out);
            } else
                jump(ClientMainActivity.class, R.anim.fade_in, R.anim.anim_fade_scale_out);
            // Finishing after the jump removes this screen from the back stack, so Back cannot
            // return to the video.
            finish(false);
        });
        // start() can be called right after setting the URI; VideoView starts playback once the
        // media is prepared.
        videoView.requestFocus();
        videoView.start();
        // The flag is written when playback starts, not on completion, so it is already cleared if
        // the user leaves during the video.
        SharedPreferenceHelper.getInstance().putBoolean("play_launch_animation", false);
    }

    /**
     * No presenter is used; all the logic is in onCreate and the completion callback.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
