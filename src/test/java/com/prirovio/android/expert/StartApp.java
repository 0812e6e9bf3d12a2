package com.prirovio.android.expert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.prirovio.android.expert.common.view.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start driver (README): launches SplashActivity as the launcher does against the stub server, lets the
 * looper run, follows the activities the app starts, and prints the screen it reaches. Not part of `mvn test`.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        // setup() takes the splash screen through create, start and resume before any looper time
        // passes.
        Activity screen = Robolectric.buildActivity(SplashActivity.class, StartTest.launch()).setup().get();
        // At most five hops. Each round lets four seconds of delayed posts run, ends any launch
        // video, then follows one started activity. The loop stops early once nothing new is
        // started.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle();
            // This assumes the launch page's first child is a VideoView. Screens without
            // rl_launch_page skip the cast.
            VideoView video = screen.findViewById(R.id.rl_launch_page) == null ? null
                    : (VideoView) ((ViewGroup) screen.findViewById(R.id.rl_launch_page)).getChildAt(0);
            if (video != null) {
                // Robolectric plays no video: the launch animation ends at once
                shadowOf(video).getOnCompletionListener().onCompletion(null);
            }
            Activity next = followStart();
            if (next == null) {
                break;
            }
            screen = next;
        }
        Fragment fragment = screen(screen);
        System.out.println("activity: " + screen.getClass().getName());
        System.out.println("fragment: " + (fragment == null ? "-" : fragment.getClass().getName()));
        System.out.println("texts:\n" + visibleTexts(screen.getWindow().getDecorView()));
    }
}
