package com.prirovio.android.expert.module.speech;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;

import com.prirovio.android.expert.util.NetWorkUtil;
import com.prirovio.audio.AudioLivePlayService;
import com.prirovio.audio.KSAudioManager;
import com.prirovio.download.KSDownloaderManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Base of the audio part's tests: the process-wide players and download manager start anew, and
 * binding the playback service reaches the service Robolectric runs (it starts none by itself).
 */
public abstract class AudioTest extends SpeechTest {
    protected AudioLivePlayService playService;

    @Before
    public void audioHost() throws Exception {
        // a talk lasts ten minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        for (Class<?> type : new Class<?>[]{KSAudioManager.class, KSDownloaderManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        playService = Robolectric.buildService(AudioLivePlayService.class).create().get();
        bindable(AudioLivePlayService.class, playService.onBind(new Intent()));
    }

    /** Binding the service gets this binder, as the service itself would answer. */
    protected static void bindable(Class<?> service, IBinder binder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), binder);
    }

    /** The device is on wifi, where talks play without asking. */
    protected static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetWorkUtil.checkNetwork();
    }

    /** Like waitUntil, but the app's clock runs too, so delayed work (postDelayed, timers) happens. */
    protected static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The user answers each permission request the screen makes in turn; the answer reaches the activity, as the system's does. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        PermissionsRequest last = null;
        for (PermissionsRequest asked; (asked = shadowOf(activity).getLastRequestedPermission()) != last; last = asked) {
            if (grant) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        }
    }

    protected static boolean sees(Activity activity, String text) {
        return await(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text));
    }
}
