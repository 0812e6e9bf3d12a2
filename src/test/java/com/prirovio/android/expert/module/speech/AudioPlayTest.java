/*
 * Plays recorded talks through AudioRecordPlayFragment and also drives the playback service
 * through KSAudioManager, checking the results in server rows. The UI tests poll with await and
 * sees. The service test routes RxJava's computation scheduler to a TestScheduler, so the
 * heartbeat timer moves only when the test advances it. resetRx restores the hooks after every
 * test so later tests get real schedulers again.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.AudioSpeechRoomInfo;
import com.prirovio.android.expert.module.speech.view.AudioRecordPlayFragment;
import com.prirovio.audio.AudioStateInfo;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.audio.SimpleAudioPlayListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Playing a recorded talk, and the playback service behind it. */
public class AudioPlayTest extends AudioTest {

    /**
     * A talk page needs the live id and the uid of the room's owner, which is always the expert
     * here.
     */
    private static Bundle talk(int liveId) {
        Bundle args = new Bundle();
        args.putInt(AudioRecordPlayFragment.ARG_LIVE_ID, liveId);
        args.putInt(AudioRecordPlayFragment.ARG_ROOMER_UID, EXPERT);
        return args;
    }

    @After
    public void resetRx() {
        // Without this reset, a test run after serviceReportsStateHeartbeatAndPosition would keep
        // the frozen TestScheduler for every computation timer.
        RxJavaHooks.reset();
    }

    @Test
    public void talkPlaysAndIsLiked() {
        login(CLIENT, "client");
        onWifi();
        Activity activity = open(AudioRecordPlayFragment.class, talk(501));
        assertTrue(sees(activity, "Industry outlook 2024"));
        // the page starts playing by itself (the status shows in the title once scrolled); the button pauses
        TextView status = activity.findViewById(R.id.tv_audio_status_title);
        // Playback starts by itself, so the status is polled until it reads "播放中" before the
        // button is pressed to pause.
        assertTrue(await(() -> "播放中".contentEquals(status.getText())));
        activity.findViewById(R.id.iv_play_button).performClick();
        assertTrue(await(() -> "已暂停".contentEquals(status.getText())));
        activity.findViewById(R.id.rl_useful).performClick();
        // Liking raises the shown count to 4 and sets is_useful_for_me on the talk's evaluation
        // row.
        assertTrue(sees(activity, "喜欢4"));
        assertEquals(1, row("evaluations", "live_id", 501).getIntValue("is_useful_for_me"));
    }

    @Test
    public void paidTalkIsRefused() {
        login(CLIENT, "client");
        open(AudioRecordPlayFragment.class, talk(505));
        // The refusal text is read from resources, so the check follows the string table.
        String refused = RuntimeEnvironment.getApplication().getString(R.string.speech_record_no_permission);
        assertTrue(await(() -> {
            // getLatestDialog is null until some dialog has shown, so the null check keeps the
            // poll from failing early.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && visibleTexts(dialog.getWindow().getDecorView()).contains(refused);
        }));
    }

    @Test
    public void serviceReportsStateHeartbeatAndPosition() {
        login(CLIENT, "client");
        TestScheduler clock = new TestScheduler();
        // From here on, every computation-scheduler timer runs on clock, which stays still until
        // advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        KSAudioManager manager = KSAudioManager.getInstance(RuntimeEnvironment.getApplication());
        // A one-slot array lets the anonymous listener store the latest state where the lambdas
        // below can read it.
        AudioStateInfo[] state = new AudioStateInfo[1];
        manager.registerAudioPlayListener(new SimpleAudioPlayListener() {
            @Override
            public void onPlayStateChanged(AudioStateInfo info) {
                state[0] = info;
            }
        });
        // An always-true await lets queued work run once, after the listener registers and before
        // startAudio.
        await(() -> true);
        AudioSpeechRoomInfo room = new AudioSpeechRoomInfo();
        room.setAudioType(2);
        // The URL points at the test server, so the talk is streamed from there.
        manager.startAudio(new AudioStateInfo.Builder().setAudioId(501).setTag("record")
                .setAudioUrl(server.url() + "media?live_id=501").putExtra("audioSpeechRoomInfo", room).build());
        // State 2 is the one reached after startAudio, and 1 is the one reached after pauseAudio
        // below.
        assertTrue(await(() -> state[0] != null && state[0].getPlayState() == 2));
        // Ten seconds of virtual time fire the heartbeat timer without waiting them out in real
        // time.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // The heartbeat row stores the live id as the string "501", so it is matched as a string.
        assertTrue(await(() -> row("heartbeats", "live_id", "501") != null));
        assertEquals(1, row("heartbeats", "live_id", "501").getJSONObject("params").getIntValue("type"));
        manager.pauseAudio();
        assertTrue(await(() -> state[0].getPlayState() == 1));
        // After the pause, the manager still holds the talk's info under its id.
        assertEquals(501, manager.obtainCacheData(501).getAudioId());
    }
}
