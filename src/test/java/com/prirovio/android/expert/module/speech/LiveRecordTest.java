package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prirovio.android.expert.KSHApplication;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.LiveRecord;
import com.prirovio.android.expert.module.speech.view.LiveRecordClipFragment;
import com.prirovio.android.expert.module.speech.view.LiveRecordFragment;
import com.prirovio.android.expert.module.speech.view.LiveRecordPreviewFragment;
import com.prirovio.android.expert.module.speech.view.MySpeechHomeActivity;
import com.prirovio.android.expert.util.LiveRecordUtil;
import com.prirovio.audiorecord.LiveRecorder;
import com.prirovio.audiorecord.LiveRecorder2;
import com.prirovio.audiorecord.LiveRecordPlayer;
import com.prirovio.waveformview.WaveformView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;

/** Recording a talk (PCM, level info and AAC files) with its waveform, and publishing it with its upload. */
@Config(shadows = LiveRecordTest.StereoMic.class)
public class LiveRecordTest extends AudioTest {

    /**
     * The microphone: Robolectric's own counts a stereo 16-bit buffer as mono (22050 bytes, which
     * AudioRecord refuses), so this one gives a frame-aligned size and real-time silence.
     */
    @Implements(AudioRecord.class)
    public static class StereoMic {
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return sampleRate / 4 * channelCount * 2;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return 0;
        }

        @Implementation
        protected int native_read_in_short_array(short[] data, int offset, int size, boolean blocking) {
            try {
                Thread.sleep(size * 1000L / (44100 * 2));
            } catch (InterruptedException e) {
                return AudioRecord.ERROR;
            }
            return size;
        }
    }

    @Test
    public void recordingIsSavedAndPublishedWithItsUpload() throws Exception {
        login(EXPERT, "consultant");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity activity = open(LiveRecordFragment.class, null);
        activity.findViewById(R.id.btn_record).performClick();
        assertTrue(await(() -> ((WaveformView) activity.findViewById(R.id.waveformView)).getPassedTime() >= 3500));
        activity.findViewById(R.id.btn_record).performClick();
        assertFalse(activity.findViewById(R.id.btn_record).isSelected());
        // paused, the passed time stands still
        long paused = ((WaveformView) activity.findViewById(R.id.waveformView)).getPassedTime();
        Thread.sleep(300);
        assertEquals(paused, ((WaveformView) activity.findViewById(R.id.waveformView)).getPassedTime());
        File pcm = new File(LiveRecordUtil.getRecordTempFilePath(activity));
        assertTrue(LiveRecordUtil.getDuration(pcm) >= 1000);
        assertTrue(new File(LiveRecordUtil.getRecordTempInfoFilePath(activity)).length() > 4);
        assertTrue(new File(LiveRecordUtil.getRecordTempAACFile(activity)).exists());
        // the recording goes on: saved under a name, published from the unpublished list
        activity.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity[] home = new Activity[1];
        assertTrue(await(() -> (home[0] = followStart()) != null));
        LiveRecord saved = KSHApplication.getInstance().getDaoSession().getLiveRecordDao().loadAll().get(0);
        assertTrue(sees(home[0], saved.getWorks_name()));
        home[0].findViewById(R.id.btn_publish).performClick();
        Activity page = followStart();
        // the picker is built on the first tap from the categories held by then, as a user waits for them
        assertTrue(await(() -> ReflectionHelpers.getField(screen(page), "categories") != null));
        page.findViewById(R.id.ll_classify).performClick();
        click(withExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Macro"));
        page.findViewById(R.id.tv_publish).performClick();
        assertTrue(await(() -> row("works", "works_name", saved.getWorks_name()) != null));
        // the work holds the address the upload answered, which serves the recording back
        String media = row("works", "works_name", saved.getWorks_name()).getString("works_media_url");
        try (InputStream served = new URL(media).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(saved.getFilePath()).toPath()), served.readAllBytes());
        }
        Activity published = Robolectric.buildActivity(MySpeechHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySpeechHomeActivity.class).putExtra("index", 0)).setup().get();
        assertTrue(sees(published, saved.getWorks_name()));
    }

    /** Refusing a permission the recording needs closes the screen. */
    @Test
    public void refusedPermissionClosesTheScreen() {
        login(EXPERT, "consultant");
        Activity activity = open(LiveRecordFragment.class, null);
        answerPermissions(activity, false);
        assertTrue(activity.isFinishing());
    }

    /** A take stopped while recording keeps every sample read; the mic gives 22050 bytes a read. */
    @Test
    public void stoppedTakeKeepsItsLastSamples() {
        File pcm = new File(RuntimeEnvironment.getApplication().getCacheDir(), "take.pcm");
        LiveRecorder recorder = new LiveRecorder(pcm.getPath());
        recorder.startRecording();
        assertTrue(await(() -> pcm.length() > 0));
        recorder.stopRecording();
        assertTrue(await(() -> pcm.length() % 22050 == 0));
    }

    /** A paused take is set up again, as prepare needs it to be, so resuming can record. */
    @Test
    public void pausedTakeIsSetUpForResume() {
        LiveRecorder2 recorder = new LiveRecorder2();
        recorder.startRecording();
        recorder.pause();
        MediaRecorder media = ReflectionHelpers.getField(recorder, "mediaRecorder");
        assertEquals(ShadowMediaRecorder.STATE_DATA_SOURCE_CONFIGURED, shadowOf(media).getState());
    }

    /** When the take's files cannot be opened, starting reports an error instead of crashing. */
    @Test
    public void unopenableFilesReportAnError() {
        boolean[] error = new boolean[1];
        LiveRecorder recorder = new LiveRecorder(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone/take.pcm").getPath());
        recorder.setLiveRecordListener(new LiveRecorder.LiveRecordListener() {
            public void onRecordInProgress(double db) { }
            public void onError() { error[0] = true; }
        });
        recorder.startRecording();
        assertTrue(await(() -> error[0]));
    }

    /** Clipping: a cursor drag to the left edge that a parent cancels leaves the cursor's time still. */
    @Test
    public void cancelledCursorDragStopsScrolling() throws Exception {
        login(EXPERT, "consultant");
        File pcm = new File(LiveRecordUtil.getRecordTempFilePath(RuntimeEnvironment.getApplication()));
        pcm.getParentFile().mkdirs();
        try (RandomAccessFile five = new RandomAccessFile(pcm, "rw")) {
            five.setLength(300 * 176400); // five minutes of silence
        }
        Activity activity = open(LiveRecordClipFragment.class, null);
        WaveformView wave = activity.findViewById(R.id.waveformView);
        TextView time = activity.findViewById(R.id.tv_time);
        assertTrue(await(() -> time.length() > 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888));
        wave.draw(canvas);
        float cursor = ReflectionHelpers.getField(ReflectionHelpers.getField(wave, "policy"), "cursorPosition");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL}) {
            wave.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? cursor : 0, 170, 0));
        }
        String shown = time.getText().toString();
        wave.draw(canvas);
        assertEquals(shown, time.getText().toString());
    }

    /** On a low-density (ldpi) screen the recording page lays out its waveform. */
    @Test
    @Config(qualifiers = "ldpi")
    public void recordingScreenOpensOnLowDensity() {
        login(EXPERT, "consultant");
        Activity activity = open(LiveRecordFragment.class, null);
        assertTrue(activity.findViewById(R.id.waveformView).isLaidOut());
    }

    /** The preview of a recording without its level file reads the waveform from the PCM and plays. */
    @Test
    public void previewWithoutLevelFilePlays() throws Exception {
        File pcm = new File(LiveRecordUtil.getRecordTempFilePath(RuntimeEnvironment.getApplication()));
        pcm.getParentFile().mkdirs();
        Files.write(pcm.toPath(), new byte[176400 * 2]);
        Activity activity = open(LiveRecordPreviewFragment.class, null);
        LiveRecordPlayer player = ReflectionHelpers.getField(screen(activity), "recordPlayer");
        assertTrue(await(() -> player.getPlayState() != 0));
    }
}
