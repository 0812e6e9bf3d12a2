/*
 * Covers the listening history and offline downloads through KSDownloaderManager, which is backed
 * by FileDownloader's service. The download tests build that service with Robolectric and register
 * its binder with bindable, so the library's bind reaches it in the same process. They then queue
 * tasks against the test server's media URL and poll queryCompletedTask until the file is done.
 * The history test seeds a view record and checks that clearing it empties both the store and the
 * screen.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.AudioInfo;
import com.prirovio.android.expert.module.speech.view.ListenHistoryHomeFragment;
import com.prirovio.android.expert.module.speech.view.SpeechDownloadHomeFragment;
import com.prirovio.download.DownloadTask;
import com.prirovio.download.KSDownloaderManager;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Listening history and liked talks, and offline downloads through the download manager. */
public class HistoryDownloadTest extends AudioTest {

    @Test
    public void historyIsShownAndCleared() {
        login(CLIENT, "client");
        // The seeded record stores the uid as a string and stops 65 seconds into talk 502.
        server.store().add("view_records", new JSONObject().fluentPut("uid", String.valueOf(CLIENT)).fluentPut("live_id", 502)
                .fluentPut("stop_seconds", 65).fluentPut("time", 1));
        Activity activity = open(ListenHistoryHomeFragment.class, null);
        assertTrue(sees(activity, "Supply chains explained"));
        click(withText(activity, "清空记录"));
        // The server row goes first, and the list is checked only after that, so both sides of the
        // clear are covered.
        assertTrue(await(() -> row("view_records", "uid", CLIENT) == null));
        assertTrue(await(() -> !visibleTexts(activity.getWindow().getDecorView()).contains("Supply chains explained")));
    }

    @Test
    public void downloadedTalkIsListed() {
        login(CLIENT, "client");
        // FileDownloader's service, bound as Android would bind it
        Service downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // bindable pairs the service class with this instance's binder, so binding to it reaches
        // the service built above.
        bindable(FileDownloadService.SeparateProcessService.class, downloads.onBind(new Intent()));
        AudioInfo info = new AudioInfo.Builder().setLive_id(501).setAudioTitle("Industry outlook 2024").build();
        KSDownloaderManager manager = KSDownloaderManager.getInstance();
        // The AudioInfo extra carries the title that the downloaded list shows.
        DownloadTask task = manager.create().setUrl(server.url() + "media?live_id=501").setTag("Live").putExtra("AudioInfo", info).build();
        manager.pendingTask(task);
        // The download has finished once the manager reports a completed task for the URL.
        assertTrue(await(() -> manager.queryCompletedTask(server.url() + "media?live_id=501") != null));
        Activity activity = open(SpeechDownloadHomeFragment.class, null);
        // The downloaded talks sit on the "已下载" tab, not on the first one shown.
        click(withText(activity, "已下载"));
        assertTrue(sees(activity, "Industry outlook 2024"));
    }

    @Test
    public void failedDownloadLetsTheQueuedOneRun() {
        Service downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        bindable(FileDownloadService.SeparateProcessService.class, downloads.onBind(new Intent()));
        // in one process FileDownloader shares one event flow, which the service just built took from the app: give it back
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        KSDownloaderManager manager = KSDownloaderManager.getInstance();
        // the stub server answers 404 to an unknown path
        manager.pendingTask(manager.create().setUrl(server.url() + "missing").build());
        // This task is queued behind the failing one, so it completes only if the failure frees
        // the queue.
        manager.pendingTask(manager.create().setUrl(server.url() + "media?live_id=501").build());
        assertTrue(await(() -> manager.queryCompletedTask(server.url() + "media?live_id=501") != null));
    }
}
