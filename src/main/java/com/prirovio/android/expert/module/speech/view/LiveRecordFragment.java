/*
 * Records voice into a temporary file while drawing a live waveform, with pause/resume, reset,
 * preview, clip and save. onCreate gets the LiveRecord whose file path is shared by the waveform
 * and the recorder. Each onResume that finds no active recording calls resetRecord, which rebuilds
 * both from that file. The recorder's progress callbacks feed the waveform, and they enforce
 * MAX_RECORDING_DURATION by switching to the save flow. Saving asks for a name, writes the file
 * and a DAO row on an IO thread, and then goes to the speech home screen. An incoming ringing call
 * pauses the recording, and on API 26+ a NotificationService runs while recording.
 */
package com.prirovio.android.expert.module.speech.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.DaoSession;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecordDao;
import com.prirovio.android.expert.module.speech.model.service.NotificationService;
import com.prirovio.android.expert.module.speech.presenter.LiveRecordPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.LiveRecordUtil;
import com.prirovio.audiorecord.LiveRecorder;
import com.prirovio.waveformview.RecordPolicy;
import com.prirovio.waveformview.WaveformView;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRecordFragment extends BaseFragment<LiveRecordPresenter> implements LiveRecordPresenter.LiveRecordCallback, View.OnClickListener {
    /**
     * Request code for the preview screen. onActivityResult saves the recording when that screen
     * returns result code 200 with a "live_name" extra.
     */
    public static final int REQUEST_CODE_PREVIEW = 1;
    /**
     * Computed in double and cast: 1.5 × 3600 × 1000 = 5,400,000 ms.
     */
    public static final int MAX_RECORDING_DURATION = (int) (1.5 * 60 * 60 * 1000);
    public static final String ARG_TOPIC_ID = "topic_id";
    private TextView tv_time;
    private WaveformView waveformView;
    private TextView tv_play_state;
    private TextView btn_record;
    private TextView btn_save;
    private TextView btn_cut_record;
    private TextView tv_preview;
    private LiveRecorder recorder;
    private BroadcastReceiver phoneReceiver;
    LiveRecord liveRecord;
    private long topic_id;
    private View ll_buttons;

    @Override
    public LiveRecordPresenter getPresenter() {
        return new LiveRecordPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file path from liveRecord is used by every later prepareRecord, so this must be set
        // before onResume runs.
        liveRecord = presenter.getLiveRecord(context);
    }

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Falls back to 0 when the argument is absent. The value is copied into liveRecord only at
        // save time.
        topic_id = arg.getLong(ARG_TOPIC_ID, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_record, null);
        // Keep the keyboard hidden and prevent it from pushing up this page.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_play_state = (TextView) view.findViewById(R.id.tv_play_state);
        btn_record = (TextView) view.findViewById(R.id.btn_record);
        btn_record.setOnClickListener(this);
        btn_save = (TextView) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        btn_cut_record = (TextView) view.findViewById(R.id.btn_cut_record);
        btn_cut_record.setOnClickListener(this);
        view.findViewById(R.id.btn_reset).setOnClickListener(this);
        tv_preview = (TextView) view.findViewById(R.id.btn_preview);
        tv_preview.setOnClickListener(this);
        ll_buttons = view.findViewById(R.id.ll_buttons);

        waveformView = (WaveformView) view.findViewById(R.id.waveformView);
        waveformView.setPolicy(new RecordPolicy(waveformView));
        waveformView.setWaveformListener(new WaveformView.SimpleWaveformListener() {
            @Override
            public void onDataAnalysisCompleted() {
                tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(waveformView.getPassedTime()));
                refreshButtonClickAbility();
            }
        });
        // If permission is granted, the call receiver is registered and the user is told a
        // previous unfinished recording can be continued. If it is refused, the activity is
        // closed.
        checkPermissions(1, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, () -> {
            registerPhoneReceiver();
            if (LiveRecordUtil.isTempFileExist(context)) {
                DialogUtil.showAlertDialog(context, "提示", "您可以继续录制上次未完成的语音作品", true, null);
            }
        }, () -> context.finish());
        return view;
    }

    public void registerPhoneReceiver() {
        // The null check keeps the receiver from being registered twice. onDestroy relies on this
        // field to unregister it.
        if (phoneReceiver == null) {
            IntentFilter callIntentFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            callIntentFilter.setPriority(Integer.MAX_VALUE);
            phoneReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Only the ringing state pauses recording; other call-state changes are
                    // ignored. Recording is not resumed after the call, so the user must press
                    // record again.
                    if (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                        pauseRecord();
                    }
                }
            };
            context.registerReceiver(phoneReceiver, callIntentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the clip or preview screen, the recorder is rebuilt so the waveform
        // reflects the file as it now is. This is skipped while a recording is active.
        if (recorder == null || !recorder.isPlaying()) {
            resetRecord();
        }
    }

    public void resetRecord() {
        //stop current recording before starting a new one
        if (waveformView.initialiezd()) {
            waveformView.reset();
            recorder.stopRecording();
        }
        prepareRecord();
        tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(waveformView.getPassedTime()));
    }

    @Override
    public boolean onBackPressed() {
        boolean value;
        File tempFile = new File(LiveRecordUtil.getRecordTempFilePath(context));
        // A non-empty temp file turns Back into a discard prompt, and the press is consumed either
        // way. Confirming stops the recorder, deletes the temp file and finishes; cancelling keeps
        // everything.
        if (tempFile.exists() && tempFile.length() > 0) {
            DialogUtil.showDialog(context, "录音未保存，确认放弃吗？", null, "取消", "放弃录音", new DialogUtil.OnDialogClickAdapter() {
                @Override
                public void onConfirm() {
                    if (recorder.isRunning()) {
                        recorder.stopRecording();
                        recorder.release();
                    }
                    LiveRecordUtil.clearRecordTempFile(context);
                    context.finish();
                }
            });
            value = true;
        } else {
            value = super.onBackPressed();
        }
        return value;
    }

    private void refreshButtonClickAbility() {
        // Thresholds use waveform time. For example, at 4000 ms clip and save are clickable but
        // preview is not, since preview needs more than 5000 ms and the others more than 3000 ms.
        tv_preview.setClickable(waveformView.getPassedTime() > 5 * 1000);
        btn_cut_record.setClickable(waveformView.getPassedTime() > 3 * 1000);
        btn_save.setClickable(waveformView.getPassedTime() > 3 * 1000);
    }

    private void prepareRecord() {
        // The waveform analyses what the file already holds. Its onDataAnalysisCompleted then
        // shows that elapsed time and refreshes the button states.
        waveformView.setFile(liveRecord.getFilePath(), 44100);
        recorder = new LiveRecorder(liveRecord.getFilePath());
        recorder.setLiveRecordListener(new LiveRecorder.LiveRecordListener() {
            @Override
            public void onRecordInProgress(double volume) {
                context.runOnUiThread(() -> {
                    // The cap is checked against the temp file on every progress tick. Once the
                    // file reaches 5,400,000 ms, the save flow starts instead of feeding the
                    // waveform.
                    if (LiveRecordUtil.getTempFileDuration(context) >= MAX_RECORDING_DURATION) {
                        saveLiveRecord();
                    } else {
                        waveformView.input(volume);
                        tv_time.setText(DateUtil.getHourMinuteSecondByMilliSecond(waveformView.getPassedTime()));
                        refreshButtonClickAbility();
                    }
                });
            }

            @Override
            public void onError() {
                context.runOnUiThread(() -> {
                    DialogUtil.showAlertDialog(context, "提示", "麦克风没有声音，可能是录音权限没有打开，请至系统设置页面开启录音权限", dialog -> context.finish());
                });
            }
        });
    }

    private void pauseRecord() {
        // Does nothing unless recording is active, so Reset, Preview, clip, save and the ringing
        // receiver can call it without checking first.
        if (recorder.isPlaying()) {
            waveformView.stopInput();
            recorder.pause();
            btn_record.setSelected(false);
            tv_play_state.setText("录音已暂停");
            stopNotificationService();
        }
    }

    private void resumeRecord() {
        waveformView.startInput();
        recorder.startRecording();
        btn_record.setSelected(true);
        tv_play_state.setText("正在录制语音");
        startNotificationService();
    }

    private void startNotificationService() {
        // The service is started and stopped only on API 26 and above; older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, NotificationService.class);
            context.startService(intent);
        }
    }

    private void stopNotificationService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, NotificationService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_preview: {
                // The duration is read from the file, not the waveform, and the rule of at least
                // 5000 ms matches the preview button's clickable threshold.
                if (LiveRecordUtil.isTempFileExist(context) && LiveRecordUtil.getDuration(new File(LiveRecordUtil.getRecordTempFilePath(context))) >= 5 * 1000) {
                    pauseRecord();
                    if (recorder.isPlaying()) {
                        recorder.pause();
                    }
                    // When the preview screen returns a result, it is handled in onActivityResult.
                    context.jumpContainerActivityForResult(LiveRecordPreviewFragment.class, null, REQUEST_CODE_PREVIEW);
                }
                break;
            }
            case R.id.btn_record: {
                // The low-space warning blocks recording only when a temp file already exists. On
                // the first recording it is skipped.
                if (LiveRecordUtil.isTempFileExist(context) && DeviceUtil.getSDFreeSize() < 500) {
                    DialogUtil.showAlertDialog(context, "提示", "您的手机空间不足，可能影响您保存录音", "知道了", null);
                } else {
                    // The first press clears the record label and reveals the action row. Reset
                    // brings both back.
                    btn_record.setText(null);
                    ll_buttons.setVisibility(View.VISIBLE);
                    // At the cap, pressing record opens the save flow instead of resuming.
                    if (LiveRecordUtil.getTempFileDuration(context) >= MAX_RECORDING_DURATION) {
                        saveLiveRecord();
                    } else if (recorder.isPlaying()) {
                        pauseRecord();
                    } else {
                        resumeRecord();
                    }
                }
                break;
            }

            case R.id.btn_reset: {
                // Recording is paused before the prompt. Choosing the "continue" button only
                // closes the dialog and leaves the recording paused.
                pauseRecord();
                DialogUtil.showDialog(context, "确定要重新录制语音？", null, "继续录制", "重新录制", new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        // The temp file is deleted before resetRecord, so the rebuilt waveform and
                        // recorder start from an empty file.
                        LiveRecordUtil.clearRecordTempFile(context);
                        resetRecord();
                        ll_buttons.setVisibility(View.GONE);
                        btn_record.setText(R.string.record_max_duration);
                        tv_play_state.setText("");
                    }
                });
                break;
            }
            case R.id.btn_cut_record: {
                if (LiveRecordUtil.isTempFileExist(context) && LiveRecordUtil.getDuration(new File(LiveRecordUtil.getRecordTempFilePath(context))) >= 3 * 1000) {
                    pauseRecord();
                    // When this screen resumes, onResume rebuilds the recorder so the clipped file
                    // is shown.
                    context.jumpContainerActivity(LiveRecordClipFragment.class);
                }
                break;
            }

            case R.id.btn_save: {
                saveLiveRecord();
                break;
            }

        }
    }

    /**
     * The name is in content. File writing and the DAO insert run on the IO scheduler, and
     * onCompleted runs on the main thread to release the recorder and leave the screen. An error
     * is only logged, so the user stays here.
     */
    private void saveLiveRecord(String content) {
        addSubscription(Observable.create(subscriber -> {
            DaoSession daoSession = ((KSHApplication) context.getApplication()).getDaoSession();
            LiveRecordDao liveRecordDao = daoSession.getLiveRecordDao();
            LiveRecordUtil.saveRecordFile(liveRecord, content);
            liveRecord.setTopic_id(topic_id);
            liveRecordDao.insert(liveRecord);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                recorder.release();
                context.jump(MySpeechHomeActivity.class);
                context.finish(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("codec", "onError : " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        }));
    }

    private void saveLiveRecord() {
        // Recordings under 3000 ms, or with no temp file, are ignored without any message.
        if (LiveRecordUtil.isTempFileExist(context) && LiveRecordUtil.getDuration(new File(LiveRecordUtil.getRecordTempFilePath(context))) >= 3 * 1000) {
            pauseRecord();
            // The name field is prefilled with the current full time. The save button passes the
            // entered name to saveLiveRecord(String), and the other button opens the preview for a
            // result.
            DialogUtil.showEditDialogWithHintTitle(context, "将您的语音命名为", null, null, DateUtil.getFullTime(System.currentTimeMillis()), "保存", "试听", false, 60, this::saveLiveRecord, dialog -> context.jumpContainerActivityForResult(LiveRecordPreviewFragment.class, null, REQUEST_CODE_PREVIEW));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Non-null only if the permission callback registered the receiver.
        if (phoneReceiver != null) {
            context.unregisterReceiver(phoneReceiver);
        }
        // The recorder is released only when it is still running. A recorder already released by a
        // save is left alone.
        if (recorder != null && recorder.isRunning()) {
            recorder.stopRecording();
            recorder.release();
        }
        stopNotificationService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen's name comes back in "live_name" and goes straight into the save
        // path.
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == 200) {
            String name = data.getStringExtra("live_name");
            saveLiveRecord(name);
        }
    }
}
