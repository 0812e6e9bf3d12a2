/*
 * Plays one video from a URL given in the arguments, under a title bar, with tap-to-pause.
 * onCreateView uses the url and title fields set by initArgument, so that must run first. Playback
 * starts when the view is first built, and onDestroy stops it.
 */
package com.prirovio.android.expert.common.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHTitleBar;

public class VideoPlayerFragment extends BaseFragment {
    private String url = "";
    private String title = "";
    public static final String ARG_VIDEO_PLAYER_URL = "arg_video_player_url";
    public static final String ARG_VIDEO_PLAYER_TITLE = "arg_video_player_title";

    private VideoView vv;

    private View mView;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        url = arguments.getString(ARG_VIDEO_PLAYER_URL);
        // Falls back to a fixed title when no title is passed.
        title = arguments.getString(ARG_VIDEO_PLAYER_TITLE, "关于我们");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips setting the URI again, so playback is not restarted.
        if (mView != null) {
            return mView;
        }

        mView = LayoutInflater.from(context).inflate(R.layout.fragment_video_player, null);

        KSHTitleBar titleBar = mView.findViewById(R.id.kshTitleBar);
        titleBar.setTitleText(title);

        ImageView pauseIcon = mView.findViewById(R.id.iv_pause);
        vv = mView.findViewById(R.id.vv_player);
        vv.setVideoURI(Uri.parse(url));
        vv.start();
        // A tap while playing pauses and shows the pause icon; a tap while paused hides it and
        // resumes, so the icon marks the paused state.
        vv.setOnClickListener(v -> {
            if (vv.isPlaying()) {
                pauseIcon.setVisibility(View.VISIBLE);
                vv.pause();
            } else {
                pauseIcon.setVisibility(View.GONE);
                vv.start();
            }
        });

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // vv is set only in onCreateView; if the view was never created there is nothing to stop.
        if (vv != null) {
            vv.stopPlayback();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
