/*
 * Shows a cover image with three bars that rise and fall while an audio item tagged "record" is
 * playing, driven by state updates passed into onAudioUpdate. The first playing update shows the
 * progress and indicator layouts, loads the cover, wires the indicator click to the registered
 * listener and starts one AnimatorSet of three bar animators. Later playing updates leave all of
 * this as it is. Any update that is not playing, or that carries another tag, cancels the set and
 * clears it, so the next playing update builds a fresh one.
 */
package com.prirovio.android.expert.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.audio.AudioConstant;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.imageloader.CPVImageLoader;

public class KSAudioPlayView extends RelativeLayout {
    private ImageView iv_audio_cover;
    private RelativeLayout rl_audio_progress;
    private RelativeLayout rl_audio_indicator;
    private View audio_p0;
    private View audio_p1;
    private View audio_p2;
    /**
     * Non-null exactly while the bars animate; onAudioUpdate uses it to tell a first playing
     * update from a repeated one.
     */
    private AnimatorSet audioAnimSet;

    /**
     * Optional, and read at click time, so a listener set after the animation starts still
     * receives clicks.
     */
    private OnAudioClickListener onAudioClickListener;


    public KSAudioPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSAudioPlayView(Context context) {
        this(context, null, 0);
    }

    /**
     * Both shorter constructors end here. The inflated layout is attached as the single child, and
     * all six child views are looked up once and kept for later updates.
     */
    public KSAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio_play, null);
        iv_audio_cover = view.findViewById(R.id.iv_audio_cover);
        rl_audio_progress = view.findViewById(R.id.rl_audio_progress);
        rl_audio_indicator = view.findViewById(R.id.rl_audio_indicator);
        audio_p0 = view.findViewById(R.id.audio_p0);
        audio_p1 = view.findViewById(R.id.audio_p1);
        audio_p2 = view.findViewById(R.id.audio_p2);
        addView(view);
    }

    /**
     * Touches views and starts animators, so it must run on the UI thread.
     */
    public void onAudioUpdate(AudioStateInfo audioStateInfo) {
        boolean isPlaying;

        // Only items tagged "record" count as playing; for any other tag isPlaying stays false and
        // a running animation is stopped.
        if (!"record".equals(audioStateInfo.getTag())) {
            isPlaying = false;
        } else {
            isPlaying = audioStateInfo.getPlayState() == AudioConstant.PLAY_STATE_PLAYING;
        }
        if (isPlaying) {
            // Repeated playing updates skip this block, so the cover, the click target and the
            // animation stay bound to the info from the first playing update.
            if (audioAnimSet == null) {
                rl_audio_progress.setVisibility(VISIBLE);
                rl_audio_indicator.setVisibility(VISIBLE);
                CPVImageLoader.getInstance().
                        load(getContext(), audioStateInfo.getAudioCoverUrl()).into(iv_audio_cover);
                rl_audio_progress.setVisibility(audioStateInfo.getPlayState() == AudioConstant.PLAY_STATE_PLAYING ? VISIBLE : GONE);
                // The lambda captures this update's info object, and the listener receives that
                // same object on every later click.
                rl_audio_indicator.setOnClickListener(v -> {
                    if (onAudioClickListener != null) {
                        onAudioClickListener.onAudioClick(audioStateInfo);
                    }
                });
                // The three animators share one shape: 0 to 1 over 500 ms, then back, forever.
                // Start delays of 200 ms for p0, none for p1 and 400 ms for p2 keep the bars out
                // of step.
                ValueAnimator progressAnim = ValueAnimator.ofFloat(0f, 1f);
                progressAnim.setRepeatMode(ValueAnimator.REVERSE);
                progressAnim.setRepeatCount(ValueAnimator.INFINITE);
                progressAnim.setDuration(500);
                progressAnim.setInterpolator(new LinearInterpolator());
                progressAnim.setStartDelay(200);

                // Bar size in pixels for 20 dp, for example 60 px on a screen density of 3.
                final int length = DeviceUtil.getPixelFromDip(getContext(), 20f);

                progressAnim.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    // length * 3 / 4 is integer math done before the float multiply. With length
                    // 60 this is 45 * value + 15, so the bar runs from 15 px at 0 to 60 px at 1,
                    // and value 0.5 gives 22 + 15 = 37.
                    int height = (int) (length * 3 / 4 * value) + length / 4;
                    // The height is written into the existing layout params and set again so the
                    // bar is laid out anew.
                    ViewGroup.LayoutParams params = audio_p0.getLayoutParams();
                    params.height = height;
                    audio_p0.setLayoutParams(params);
                });

                ValueAnimator progressAnim1 = ValueAnimator.ofFloat(0f, 1f);
                progressAnim1.setRepeatMode(ValueAnimator.REVERSE);
                progressAnim1.setRepeatCount(ValueAnimator.INFINITE);
                progressAnim1.setDuration(500);
                progressAnim1.setInterpolator(new LinearInterpolator());

                progressAnim1.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    int height = (int) (length * 3 / 4 * value) + length / 4;
                    ViewGroup.LayoutParams params = audio_p1.getLayoutParams();
                    params.height = height;
                    audio_p1.setLayoutParams(params);
                });

                ValueAnimator progressAnim2 = ValueAnimator.ofFloat(0f, 1f);
                progressAnim2.setRepeatMode(ValueAnimator.REVERSE);
                progressAnim2.setRepeatCount(ValueAnimator.INFINITE);
                progressAnim2.setDuration(500);
                progressAnim2.setInterpolator(new LinearInterpolator());
                progressAnim2.setStartDelay(400);

                progressAnim2.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    int height = (int) (length * 3 / 4 * value) + length / 4;
                    ViewGroup.LayoutParams params = audio_p2.getLayoutParams();
                    params.height = height;
                    audio_p2.setLayoutParams(params);
                });

                // playTogether starts all three animators at once, and each still waits out its
                // own start delay.
                audioAnimSet = new AnimatorSet();
                audioAnimSet.playTogether(progressAnim1, progressAnim2, progressAnim);
                audioAnimSet.start();
            }
        } else {
            // Cancelling ends the infinite repeats. Bar heights and layout visibility stay as the
            // last frame and update left them.
            if (audioAnimSet != null) {
                audioAnimSet.cancel();
                audioAnimSet = null;
            }
        }

    }


    public void setOnAudioClickListener(OnAudioClickListener onAudioClickListener) {
        this.onAudioClickListener = onAudioClickListener;
    }


    /**
     * Receives the info that was captured when the current animation started.
     */
    public interface OnAudioClickListener {
        void onAudioClick(AudioStateInfo audioStateInfo);
    }
}
