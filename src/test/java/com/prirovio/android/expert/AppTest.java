package com.prirovio.android.expert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.module.user.view.NoticeCenterFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.stubserver.StubServer;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the stub server in-process, the app pointed at it, and ways to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    /** The activities the test has started that are still alive, and those of them that are resumed. */
    private final Set<Activity> alive = new LinkedHashSet<>(), resumed = new HashSet<>();

    @Before
    public void startServer() throws Exception {
        // A fresh server for every test.
        server = StubServer.startForApp();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle state) { alive.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumed.add(a); }
            public void onActivityPaused(Activity a) { resumed.remove(a); }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { alive.remove(a); }
        });
    }

    @After
    public void stopServer() throws Exception {
        try {
            // the app's requests still open answer within this test, not into the next one
            waitUntil(() -> server.quiet(150));
            // the screens a test leaves open end with it: their polling and event subscriptions stop
            Instrumentation host = InstrumentationRegistry.getInstrumentation();
            // A copy is iterated because destroying an activity removes it from alive.
            for (Activity activity : new ArrayList<>(alive)) {
                try {
                    // Only resumed screens are paused, so each screen gets the usual
                    // pause-before-destroy order.
                    if (resumed.contains(activity)) {
                        host.callActivityOnPause(activity);
                    }
                    host.callActivityOnDestroy(activity);
                } catch (RuntimeException e) {
                    // a screen that cannot end cleanly outside its controller: its test is over anyway
                }
            }
        } finally {
            // In finally, so the server stops and Picasso resets even if waiting or teardown
            // throws.
            server.stop();
            // the app sets Picasso's singleton once per process; the next test starts the app anew
            Field picasso = Picasso.class.getDeclaredField("singleton");
            picasso.setAccessible(true);
            // The field is static, so the target is null.
            picasso.set(null, null);
        }
    }

    /** Logs the app in as a seeded account, with the session the server holds for it. */
    public static void login(int uid, String role) {
        SharedPreferenceHelper.putString(SharedPreferenceHelper.KEY_USERID, String.valueOf(uid));
        // The server's session for a seeded account is "session-" plus its uid.
        SharedPreferenceHelper.putString(SharedPreferenceHelper.KEY_SESSION_ID, "session-" + uid);
        SharedPreferenceHelper.putString(SharedPreferenceHelper.KEY_ROLE, role);
    }

    /** Runs the main looper, letting the app's background requests answer, until the condition holds (10 s at most). */
    public static boolean waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time. Each pass runs the main looper's pending work, then
        // sleeps so other threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for a second of real time, so that background requests can answer. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The condition is time alone, so this always returns after about one second.
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** A row of the server's store. */
    protected JSONObject row(String table, String field, Object value) {
        return server.store().find(table, field, value);
    }

    public static String texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    public static boolean shows(Activity activity, String text) {
        // On failure, the screen's texts are printed on one line, joined by "|".
        boolean shown = waitUntil(() -> texts(activity).contains(text));
        if (!shown) {
            System.out.println("not shown: " + text + " in " + texts(activity).replace('\n', '|'));
        }
        return shown;
    }

    /** The first shown TextView (or subclass) whose text contains the given text, or null. */
    public static TextView withText(View view, String text) {
        // isShown also covers ancestors, so a hidden subtree is skipped whole.
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        // Depth first. The first match in child order wins. Leaves end at once through the
        // instanceof test.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown view of the type whose text is exactly the given text, or null. */
    public static <T extends TextView> T withExactText(View view, String text, Class<T> type) {
        // No early stop at hidden groups. isShown still rejects any view under a hidden ancestor.
        if (type.isInstance(view) && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = withExactText(((ViewGroup) view).getChildAt(i), text, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView withExactText(View view, String text) {
        return withExactText(view, text, TextView.class);
    }

    public static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the nearest clickable view holding this one (a list or form row). */
    public static void click(View view) {
        // If no ancestor is clickable, the climb ends in an exception.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Opens a screen the way jumpContainerActivity does: ContainerActivity with the fragment class. */
    public static ContainerActivity open(Class<? extends Fragment> screen, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("fragmentClass", screen);
        if (args != null) {
            intent.putExtras(args);
        }
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Lets the fragment's first posted work, such as requests, run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A push-only screen as a user reaches it: a notice with this link, tapped in the notice centre, followed to its screen. */
    protected Activity fromNotice(int uid, String link, int role) {
        // The link is also the content, so the notice's row can be found by that text.
        server.store().add("notices", new JSONObject().fluentPut("uid", uid).fluentPut("content", link).fluentPut("link", link)
                .fluentPut("role", role).fluentPut("time", System.currentTimeMillis()));
        Activity screen = open(NoticeCenterFragment.class, null);
        // null when the notice never shows within the wait.
        if (!shows(screen, link)) {
            return null;
        }
        click(withText(screen, link));
        // Follows each screen the previous one started. The last one is returned.
        for (Activity next; (next = followStart()) != null; screen = next) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    /** The activity the app started last, created and resumed, or null. */
    public static Activity followStart() {
        // This consumes the intent, so each started activity is followed only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Implicit intents without a component are not followed.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fragment shown in an activity's container, or null. */
    public static Fragment screen(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        return ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.prirovio.android.capvisionframework.R.id.fragment_container);
    }

    /** The texts a user sees on a view tree, one a line. */
    public static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
