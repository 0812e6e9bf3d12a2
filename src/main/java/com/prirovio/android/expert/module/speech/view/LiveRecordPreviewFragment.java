/*
 * Previews the temporary recording: the file is loaded into a waveform view and played, and the
 * cursor, time label and play button follow playback. Playback starts by itself once the waveform
 * finishes analysing the file. Player progress moves the cursor, and dragging the cursor either
 * seeks the player or stores the start point. startPosition is shared by the cursor listener, the
 * play-state callback and the play button, which together decide where the next play or resume
 * begins. The user can also save the recording under a name or move on to clipping it.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.presenter.LiveRecordPreviewPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.LiveRecordUtil;
import com.prirovio.audiorecord.LiveRecordPlayer;
import com.prirovio.waveformview.PreviewPolicy;
import com.prirovio.waveformview.WaveformView;

import java.io.File;

public class LiveRecordPreviewFragment extends BaseFragment<LiveRecordPreviewPresenter>
        implements LiveRecordPreviewPresenter.LiveRecordPreviewCallback,
        LiveRecordPlayer.LiveRecordPlayListener,
        View.OnClickListener {

    private WaveformView waveformView;
    TextView tv_time, btn_play, btn_save, btn_cut_record;
    View view;
    String filePath;

    File selectedFile;
    LiveRecordPlayer recordPlayer;
    /**
     * Position in milliseconds where the next play starts; it is set while playback is stopped or
     * paused and reset to 0 when playback finishes. A pause sets it to -1, so a resume keeps the
     * paused position unless the cursor was dragged.
     */
    int startPosition;

    @Override
    public LiveRecordPreviewPresenter getPresenter() {
        return new LiveRecordPreviewPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_record_preview, null);
        waveformView = (WaveformView) view.findViewById(R.id.waveformView);
        waveformView.setPolicy(new PreviewPolicy(waveformView));
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        btn_play = (TextView) view.findViewById(R.id.btn_play);
        btn_save = (TextView) view.findViewById(R.id.btn_save);
        btn_cut_record = (TextView) view.findViewById(R.id.btn_cut_record);
        btn_play.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_cut_record.setOnClickListener(this);
        // Dragging the cursor is the only input that changes position here; analysis completion
        // starts playback from the player's own start.
        waveformView.setWaveformListener(new WaveformView.WaveformListener() {
            @Override
            public void onDataAnalysisCompleted() {
                //开始播放
                recordPlayer.play();
            }

            @Override
            public void onDataAnalysisFailed() {
                showToast("file analysis failed");
            }

            @Override
            public void onCursorReset(long duration, long position) {
                Log.d("cursor", "onCursorReset  duration:" + duration + "   position:" + position);
                // While playing, a drag seeks at once. Otherwise the position is kept for the play
                // button, so dragging to 5000 while paused makes the next resume seek to 5000.
                if (recordPlayer.isPlaying()) {
                    recordPlayer.seekTo(position);
                } else {
                    startPosition = (int) position;
                }
                tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(position));
            }

            @Override
            public void onSubCursorUpdated(long duration, long position) {

            }

            @Override
            public void onCursorMoved(long duration, long position) {
                tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(position));
                Log.d("preview", "onCursorMoved :" + position);
            }
        });
        // loadFile must run before the player is built because it sets filePath, which the player
        // opens; if the temp file does not exist, filePath stays null.
        loadFile();
        recordPlayer = new LiveRecordPlayer(filePath);
        recordPlayer.setLiveRecordPlayListener(this);
        return view;
    }

    void loadFile() {
        selectedFile = new File(LiveRecordUtil.getRecordTempFilePath(context));
        // Only an existing temp file is handed to the waveform view; otherwise nothing is loaded
        // and no analysis callback will start playback.
        if (selectedFile.exists()) {
            Log.d("wave", "selected file length" + selectedFile.length());
            filePath = selectedFile.getAbsolutePath();
            waveformView.setFile(filePath, 44100);
        }
    }

    @Override
    public void onUpdateProgress(long milliSecond) {
        // The view is touched only on the UI thread, so the update is posted there in case the
        // player reports progress from another thread.
        context.runOnUiThread(() ->
        {
            waveformView.updateCursorPosition(milliSecond);
            Log.d("preview", "onUpdateProgress :" + milliSecond);
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 2 and 3 both restore the idle label, but only state 3 clears startPosition, which
        // the play button then takes as a replay from the start.
        switch (playState) {
            case 1:
                btn_play.setText("暂停");
                btn_play.setSelected(true);
                break;
            case 3:
            case 2:
                btn_play.setText("试听");
                btn_play.setSelected(false);
                if (playState == 3)
                    this.startPosition = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // The suggested name is the current time. On confirm, the name goes back under
                // "live_name" with result code 200, and after 300 ms the player stops and the
                // screen closes.
                DialogUtil.showEditDialogWithHintTitle(context, "将您的语音命名为", null, null, DateUtil.getFullTime(System.currentTimeMillis()),
                        "保存", "取消", false, 60, (content) -> view.postDelayed(() ->
                        {
                            Intent intent = new Intent();
                            intent.putExtra("live_name", content);
                            context.setResult(200, intent);
                            recordPlayer.stop();
                            context.finish(false);
                        }, 300), null);
                break;
            case R.id.btn_cut_record:
                // Playback is stopped before leaving so audio does not keep running after the clip
                // screen opens.
                recordPlayer.stop();
                context.jumpContainerActivity(LiveRecordClipFragment.class);
                context.finish(false);
                break;
            case R.id.btn_play:
                switch (recordPlayer.getPlayState()) {
                    case 0:
                        recordPlayer.play(startPosition);
                        btn_play.setText("暂停");
                        btn_play.setSelected(true);
                        break;
                    case 1:
                        recordPlayer.pause();
                        // -1 means no drag has happened since the pause, so the resume below skips
                        // seeking; a later drag overwrites it with the cursor position.
                        startPosition = -1;
                        btn_play.setText("试听");
                        btn_play.setSelected(false);
                        break;
                    case 2:
                        recordPlayer.resume();
                        // Resume continues from where it paused unless a drag stored a position,
                        // e.g. startPosition 3000 resumes then jumps to 3000.
                        if (startPosition >= 0)
                            recordPlayer.seekTo(startPosition);
                        btn_play.setText("暂停");
                        btn_play.setSelected(true);
                        break;
                    case 3:
                        // 0 here follows a finished play (or a drag to the very start), so the
                        // waveform cursor is reset before playing from the beginning.
                        if (startPosition == 0)
                            waveformView.reset();
                        recordPlayer.play(startPosition);
                        btn_play.setText("暂停");
                        btn_play.setSelected(true);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Stops playback before the base class handles the back press, so leaving by back does not
        // leave audio running.
        recordPlayer.stop();
        return super.onBackPressed();
    }
}
