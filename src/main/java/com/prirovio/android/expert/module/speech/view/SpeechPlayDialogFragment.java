/*
 * Shows a dialog anchored to the bottom of the screen that plays one LiveRecord's audio, with a
 * play/pause button, a seek bar and an elapsed/total label. setLiveRecord must be called before
 * the fragment is created. onCreate then picks the audio source, builds a MediaPlayer and prepares
 * it in the background, and onPrepared records the duration and starts playback. While playing, a
 * 50 ms Rx interval on the main thread copies the player position into the seek bar, except while
 * the user is dragging it; the dragged position is applied by seeking when the finger lifts.
 * Pausing, completion and dismissal all go through pausePlay, and dismissal also stops and
 * releases the player.
 */
package com.prirovio.android.expert.module.speech.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SpeechPlayDialogFragment extends DialogFragment implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private Uri uri;
    private MediaPlayer mediaPlayer;
    private TextView tv_title, tv_play_progress, tv_close;
    private ImageView iv_play_button;
    private SeekBar seekBar;

    /**
     * Must be set through setLiveRecord before the fragment is created; without it onCreate closes
     * the dialog.
     */
    private LiveRecord liveRecord;
    /**
     * Polling subscription created by startTimer; each start replaces it, and it is unsubscribed
     * on pause or by a tick that finds the player stopped.
     */
    Subscription subscription;
    /**
     * Track length in milliseconds, read in onPrepared; used as the seek bar maximum and as the
     * right-hand side of the progress label.
     */
    private int duration;
    /**
     * True between the start and stop of a user drag, so timer ticks do not move the thumb under
     * the finger.
     */
    private boolean seekBarOnTracking;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.KSHPickerDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_speech_play, null);
        dialog.setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_play_button = (ImageView) view.findViewById(R.id.iv_play_button);
        seekBar = (SeekBar) view.findViewById(R.id.skb_audio);
        tv_play_progress = (TextView) view.findViewById(R.id.tv_play_progress);
        tv_close = (TextView) view.findViewById(R.id.tv_close);

        // Widens the seek bar's touch target: touches on the surrounding row within 15 dp above or
        // below the bar's hit rectangle are forwarded to the bar, and others return false as
        // unhandled.
        view.findViewById(R.id.rl_seekBar_parent).setOnTouchListener((v, event) -> {
            Rect rect = new Rect();
            seekBar.getHitRect(rect);
            int offset = (int) DeviceUtil.dpToPx(getActivity(), 15.0f);
            if ((event.getY() < rect.top - offset) || event.getY() > rect.bottom + offset) {
                return false;
            }
            // Example: hit rect top 100, bottom 140, left 20, width 300; a touch at x 400 gives
            // newX 380, clamped to 300, and newY is 100 + 40/2 = 120, so the bar receives a touch
            // at its right end.
            float newY = rect.top + rect.height() / 2;
            float newX = event.getX() - rect.left;
            if (newX < 0) {
                newX = 0;
            } else if (newX > rect.width()) {
                newX = rect.width();
            }
            MotionEvent e = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(), event.getAction(), newX,
                    newY, event.getMetaState());
            return seekBar.onTouchEvent(e);
        });
        if (liveRecord != null) {
            tv_title.setText(liveRecord.getWorks_name());
        }
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog显示动画
        dialogWindow.setWindowAnimations(R.style.DialogBottomAnimation);
        // 设置Dialog显示位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.tab_bg_color);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = DeviceUtil.getWindowWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);

        tv_close.setOnClickListener(v -> dismiss());
        iv_play_button.setOnClickListener(v -> {
            if (iv_play_button.isSelected()) {
                pausePlay();
            } else {
                startPlay();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress and duration are both in milliseconds, so the label reads
                // elapsed/total.
                tv_play_progress.setText(DateUtil.getHourMinuteSecondByMilliSecond(progress)
                        + "/" + DateUtil.getHourMinuteSecondByMilliSecond(duration));
                Log.d("speechPlay", "onProgressChanged : " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarOnTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The dragged position reaches the player only when the finger lifts; progress
                // changes during the drag just update the label.
                mediaPlayer.seekTo(seekBar.getProgress());
                seekBarOnTracking = false;
            }
        });
        return dialog;
    }

    public void setLiveRecord(LiveRecord liveRecord) {
        this.liveRecord = liveRecord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is created before the source checks, so a dialog closed by those checks still
        // has a player for onDismiss to release.
        mediaPlayer = new MediaPlayer();

        if (liveRecord == null) {
            dismiss();
            return;
        } else if (!TextUtils.isEmpty(liveRecord.getAacFilePath())) {
            uri = Uri.parse(liveRecord.getAacFilePath());
        } else if (!TextUtils.isEmpty(liveRecord.getMedia_url())) {
            uri = Uri.parse(liveRecord.getMedia_url());
        } else {
            dismiss();
            return;
        }
        try {
            mediaPlayer.setDataSource(getActivity(), uri);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            // Preparation runs in the background and onPrepared starts playback, so audio begins
            // without a tap.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void startTimer() {
        // onBackpressureLatest keeps only the newest tick if the main thread falls behind.
        subscription = Observable.interval(50, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (mediaPlayer.isPlaying()) {
                        int progress = mediaPlayer.getCurrentPosition();
                        Log.d("speechPlay", "timer : " + progress);
                        seekBar.setMax(duration);
                        if (!seekBarOnTracking) {
                            seekBar.setProgress(progress);
                        }

                    } else {
                        subscription.unsubscribe();
                    }
                });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // pausePlay runs first so the timer is cancelled and the button reset before the player is
        // stopped and released.
        pausePlay();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Also starts a fresh timer and marks the button selected, which the click handler reads as
     * playing so the next tap pauses.
     */
    private void startPlay() {
        mediaPlayer.start();
        startTimer();
        iv_play_button.setSelected(true);
    }

    private void pausePlay() {
        // The subscription is cancelled only when the player was actually playing; otherwise only
        // the button state is reset.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            subscription.unsubscribe();
        }
        iv_play_button.setSelected(false);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Duration is only known after preparation, which is why the seek bar maximum is set on
        // timer ticks rather than at creation.
        duration = mediaPlayer.getDuration();
        startPlay();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // After completion the player is no longer playing, so this mainly clears the button
        // selection.
        pausePlay();
    }
}
