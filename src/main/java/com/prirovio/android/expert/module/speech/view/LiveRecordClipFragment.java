/*
 * Lets the user trim the temporary live recording. loadFile loads that file into a waveform driven
 * by a ClipPolicy, and the cursor callbacks keep startPosition at the chosen point. Preview
 * playback starts from startPosition, and the cut button passes the same value to
 * LiveRecordUtil.clipRecordFile. The clip runs on a worker thread and reports back through
 * mHandler, which closes the screen. loadFile must run before the player is built, because the
 * player takes filePath.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.presenter.LiveRecordClipPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.util.LiveRecordUtil;
import com.prirovio.audiorecord.LiveRecordPlayer;
import com.prirovio.waveformview.ClipPolicy;
import com.prirovio.waveformview.WaveformView;

import java.io.File;

public class LiveRecordClipFragment extends BaseFragment<LiveRecordClipPresenter> implements LiveRecordPlayer.LiveRecordPlayListener, View.OnClickListener {
    WaveformView waveformView;
    TextView btn_play;
    TextView tv_time;
    TextView tv_play_progress;
    TextView btn_cut_record;
    TextView btn_continue_record;
    String filePath;
    File selectedFile;
    LiveRecordPlayer recordPlayer;
    /**
     * Cursor position in milliseconds, written only by onCursorReset. It is both the playback
     * start for btn_play and the clip point for btn_cut_record, so the two always use the same
     * spot.
     */
    int startPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_record_clip, null);
        btn_play = (TextView) view.findViewById(R.id.btn_play);
        waveformView = (WaveformView) view.findViewById(R.id.waveformView);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        btn_cut_record = (TextView) view.findViewById(R.id.btn_cut_record);
        btn_continue_record = (TextView) view.findViewById(R.id.btn_continue_record);
        tv_play_progress = (TextView) view.findViewById(R.id.tv_play_progress);

        btn_play.setOnClickListener(this);
        btn_continue_record.setOnClickListener(this);
        btn_cut_record.setOnClickListener(this);
        waveformView.setPolicy(new ClipPolicy(waveformView));
        waveformView.setWaveformListener(new WaveformView.WaveformListener() {
            @Override
            public void onDataAnalysisCompleted() {
            }

            @Override
            public void onDataAnalysisFailed() {
                showToast("file analysis failed");
            }

            @Override
            public void onCursorMoved(long duration, long position) {
                // Shows "position/duration", both formatted by DateUtil, while the cursor is being
                // dragged; startPosition is not touched here.
                tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(position) + "/" + DateUtil.getHourMinuteSecondByMilliSecond(duration));
            }

            @Override
            public void onSubCursorUpdated(long duration, long position) {

            }

            @Override
            public void onCursorReset(long duration, long position) {
                Log.d("cursor", "onCursorReset  duration:" + duration + "   position:" + position);
                // Narrowed to int. Recordings are capped at 5,400,000 ms by
                // LiveRecordFragment.MAX_RECORDING_DURATION, which fits easily.
                startPosition = (int) position;
                // Seeks only while playing. When paused, the next play call starts from
                // startPosition anyway.
                if (recordPlayer.isPlaying()) {
                    recordPlayer.seekTo(position);
                }
                tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(position) + "/" + DateUtil.getHourMinuteSecondByMilliSecond(duration));
            }
        });
        // If the temp file is missing, filePath stays null and the player is built with that null
        // path.
        loadFile();
        recordPlayer = new LiveRecordPlayer(filePath);
        recordPlayer.setLiveRecordPlayListener(this);
        return view;
    }

    void loadFile() {
        selectedFile = new File(LiveRecordUtil.getRecordTempFilePath(this.context));
        if (selectedFile.exists()) {
            Log.d("wave", "selected file length" + selectedFile.length());
            filePath = selectedFile.getAbsolutePath();
            waveformView.setFile(filePath, 44100);
        }
    }

    @Override
    public void onUpdateProgress(long milliSecond) {
        // Progress is reported by the player and may arrive off the main thread, so view updates
        // are posted to the UI thread. The secondary cursor follows playback while the main cursor
        // stays on the clip point.
        context.runOnUiThread(() -> {
            waveformView.updateSubCursorPosition(milliSecond);
            tv_play_progress.setText("正在试听  " + DateUtil.getHourMinuteSecondByMilliSecond(milliSecond) + "/" + DateUtil.getHourMinuteSecondByMilliSecond(recordPlayer.getDuration()));
        });
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States 2 and 3 restore the play label and unselect the button, and state 1 shows the
        // pause label. Any other state leaves the button as it is.
        if (playState == 3 || playState == 2) {
            btn_play.setText("试听");
            btn_play.setSelected(false);
        } else if (playState == 1) {
            btn_play.setText("暂停");
            btn_play.setSelected(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped whenever the fragment leaves the foreground, for example when the
        // cut finishes the activity.
        recordPlayer.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cut_record:
                // The file is clipped on a worker thread, which must not touch views. It sends its
                // boolean result to mHandler as message what=1.
                new Thread(() -> {
                    boolean result = LiveRecordUtil.clipRecordFile(selectedFile, startPosition);
                    Message message = mHandler.obtainMessage(1);
                    message.obj = result;
                    message.sendToTarget();
                }).start();
                break;
            case R.id.btn_continue_record:
                context.onBackPressed();
                break;
            case R.id.btn_play:
                if (recordPlayer.isPlaying()) {
                    recordPlayer.pause();
                    btn_play.setText("试听");
                    btn_play.setSelected(false);
                } else {
                    // Playback always resumes from the clip point, not from where the last
                    // playback paused.
                    recordPlayer.play(startPosition);
                    btn_play.setText("暂停");
                    btn_play.setSelected(true);
                }
                break;
        }
    }

    @Override
    public LiveRecordClipPresenter getPresenter() {
        return null;
    }

    /**
     * Created with the no-arg constructor during fragment construction, so it is bound to the main
     * thread's looper. Message 1 finishes the activity whatever the clip result was.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    boolean result = (boolean) msg.obj;
                    context.finish();
                    break;
            }
        }
    };


}
