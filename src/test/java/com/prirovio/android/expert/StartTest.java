/*
 * Robolectric tests of where the splash screen sends a launcher start: the launch animation on a
 * first run, otherwise login for a tourist or the expert main screen for a signed-in consultant.
 * launch builds the launcher intent. startedAfter sets up SplashActivity with it, advances the
 * main looper by the given time and returns the class name of the first activity started.
 */
package com.prirovio.android.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.LaunchAnimationActivity;
import com.prirovio.android.expert.common.view.LoginActivity;
import com.prirovio.android.expert.common.view.SplashActivity;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Start-up routing, as the launcher starts the app. */
public class StartTest extends AppTest {

    static Intent launch() {
        // Action and category match what the launcher sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    static String startedAfter(Duration wait) {
        Robolectric.buildActivity(SplashActivity.class, launch()).setup();
        // Splash routing waits on the looper clock: one second is enough for the first-run case
        // and three seconds for the later-run cases below.
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when nothing was started within the wait.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunPlaysTheLaunchAnimation() {
        assertEquals(LaunchAnimationActivity.class.getName(), startedAfter(Duration.ofSeconds(1)));
    }

    @Test
    public void laterRunTakesATouristToLogin() {
        // Clearing the first-run flag skips the animation and routes by role.
        SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("play_launch_animation", false);
        assertEquals(LoginActivity.class.getName(), startedAfter(Duration.ofSeconds(3)));
    }

    @Test
    public void laterRunTakesAnExpertToTheExpertShell() {
        SharedPreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("play_launch_animation", false);
        // A signed-in consultant goes to ExpertMainActivity instead of login.
        login(10001, "consultant");
        assertEquals(ExpertMainActivity.class.getName(), startedAfter(Duration.ofSeconds(3)));
    }
}
