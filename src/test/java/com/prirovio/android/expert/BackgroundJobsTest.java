/*
 * Robolectric tests that run the app's shared background work against the test server and login
 * helpers inherited from AppTest. They cover start-up state, routing of tapped push notifications,
 * the push tag, unread notice polling, a session ended elsewhere, first activation, sharing a live
 * room, response caching and big-image loading. Each test signs in or seeds server rows and drives
 * activities through Robolectric controllers. It then polls with waitUntil or advances the main
 * looper until the expected started activity, preference, dialog, toast or view appears. Private
 * helpers cover the steps that repeat: signing in an account, following a notification tap to what
 * it opens, reading the fragment class an intent carries and finding the unread dot of the me tab.
 */
package com.prirovio.android.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.common.view.BigImageFragment;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.common.view.LoginActivity;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.common.view.PushPresentActivity;
import com.prirovio.android.expert.crash.CrashHandler;
import com.prirovio.android.expert.module.pay.view.GetMoneyFragment;
import com.prirovio.android.expert.module.user.view.NoticeCenterFragment;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeTabInfo;
import com.prirovio.android.expert.module.viewpoint.model.service.ViewpointService;
import com.prirovio.android.expert.retrofit.KSRetrofit;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.wexin_chat.WXChatShareLiveAction;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

/** The shared background work (app start, push, notice polling, analytics, sharing, caching, image loading) as the app runs it, then the rules it rests on. */
public class BackgroundJobsTest extends AppTest {
    /**
     * Robolectric's application; its shadow records started activities, which
     * getNextStartedActivity hands out one at a time in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A seeded account that has already agreed to the privacy policy. */
    private static void signIn(int uid, String role) {
        login(uid, role);
        SharedPreferenceHelper.putInt(SharedPreferenceHelper.KEY_IS_AGREE_PRIVATE_STRATEGY, 1);
    }

    /** JPush's broadcast for a tapped notification; returns what the app opens once the main screen has routed it. */
    private Intent tapNotification(String link, Integer role) {
        // Reset so the tap is handled as if no main screen were active, which is why the test then
        // follows the start-up path.
        MainActivity.isActive = false;
        // Switching off the launch animation lets start-up go straight on to the main screen
        // within the three seconds idled below.
        SharedPreferenceHelper.putBoolean(SharedPreferenceHelper.KEY_APP_PLAY_LAUNCH_ANIMATION, false);
        // The category must be the app's package for the receiver to match. The extra carries link
        // and role as JSON, and fastjson leaves out a null role by default.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", new JSONObject().fluentPut("link", link).fluentPut("role", role).toString()));
        // Runs the receiver on the main looper so the activity it starts is queued for
        // followStart.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(followStart());
        // Three seconds of looper time cover the start-up delay before the main screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertMainActivity.class.getName(), toMain.getComponent().getClassName());
        // The link travels as the intent's data, and the main screen routes it from there.
        assertEquals(link, toMain.getDataString());
        Robolectric.buildActivity(ExpertMainActivity.class, toMain).setup().pause(); // paused: its polling stops
        // The activity the main screen started for the link, or null if it started none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static Class<?> screenOf(Intent intent) {
        // Screens opened through a generic host carry their fragment class in this extra; for
        // other intents the result is null.
        return (Class<?>) intent.getSerializableExtra("fragmentClass");
    }

    /** The red dot of the "me" tab (Robolectric keeps tab indicators on the tab host). */
    private static View aboutMeDot(Activity main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        String tag = main.getString(R.string.tab_userInfo1);
        // Waits until a tab with this tag exists before its indicator view is read.
        assertTrue(waitUntil(() -> shadowOf(tabs).getSpecByTag(tag) != null));
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView().findViewById(R.id.iv_pointer);
    }

    @Test
    public void appStartInstallsCrashHandlerAndStartsAsTourist() {
        // Checks state the application sets up on its own at start, before any sign-in.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("tourist", SharedPreferenceHelper.getRole());
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsLink() {
        signIn(10001, "consultant");
        // Role 2 matches the signed-in consultant, so the link's own screen is reached through
        // PushPresentActivity.
        Intent present = tapNotification("prirovio://app/income_service", 2);
        assertEquals(PushPresentActivity.class.getName(), present.getComponent().getClassName());
        Activity router = Robolectric.buildActivity(PushPresentActivity.class, present).setup().get();
        // Lets the router start the income screen and finish itself before both are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GetMoneyFragment.class, screenOf(shadowOf(app).getNextStartedActivity()));
        assertTrue(router.isFinishing());
    }

    @Test
    public void notificationWithoutARoleIsForEveryone() {
        signIn(10001, "consultant");
        // A null role is left out of the JSON, and the tap still routes to the link's screen.
        Intent present = tapNotification("prirovio://app/income_service", null);
        assertEquals(PushPresentActivity.class.getName(), present.getComponent().getClassName());
    }

    @Test
    public void notificationForAnotherRoleOpensTheNoticeCentre() {
        signIn(10001, "consultant");
        // Role 1 does not match the consultant, so the tap lands on the notice centre instead of
        // the linked screen.
        assertEquals(NoticeCenterFragment.class, screenOf(tapNotification("prirovio://app/income_service", 1)));
    }

    @Test
    public void pushTagFollowsTheRole() {
        signIn(10001, "consultant");
        // Setting up and pausing each main screen is enough to save the tag; the second sign-in
        // must overwrite the first value.
        Robolectric.buildActivity(ExpertMainActivity.class).setup().pause();
        assertEquals("consultant", SharedPreferenceHelper.getString("jpush_tag"));
        signIn(10002, "client");
        Robolectric.buildActivity(ClientMainActivity.class).setup().pause();
        assertEquals("client", SharedPreferenceHelper.getString("jpush_tag"));
    }

    @Test
    public void unreadNoticeShowsTheDotWhenTheMainScreenComesBack() {
        signIn(10001, "consultant");
        // All seeded notices of this user are marked read so the dot starts hidden.
        server.store().findAll("notices", "uid", 10001).forEach(n -> n.put("read", true));
        ActivityController<ExpertMainActivity> main = Robolectric.buildActivity(ExpertMainActivity.class).setup();
        View dot = aboutMeDot(main.get());
        settle();
        assertFalse(dot.isShown());
        // Adds one unread notice for the same user with role 2.
        server.store().add("notices", new JSONObject().fluentPut("uid", 10001).fluentPut("content", "new").fluentPut("role", 2));
        // Pausing and resuming the main screen must poll again and pick up the new notice.
        main.pause().resume();
        assertTrue(waitUntil(dot::isShown));
        // Paused again so its polling stops before the next test.
        main.pause();
    }

    @Test
    public void sessionEndedElsewhereLogsOutFromPolling() {
        signIn(10001, "consultant");
        // A new server session for account 10001 makes the session stored on the client stale.
        server.store().newSession(server.store().account(10001));
        ActivityController<ExpertMainActivity> main = Robolectric.buildActivity(ExpertMainActivity.class).setup();
        // The dialog is raised by polling some time after setup, so the test waits for it.
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The main screen is paused before confirming, so its polling stops.
        main.pause();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Loops past other started activities until LoginActivity appears, since each
        // getNextStartedActivity call removes one intent.
        assertTrue(waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // After logout the stored role is back to the tourist value seen on a fresh start.
        assertEquals("tourist", SharedPreferenceHelper.getRole());
    }

    @Test
    public void firstConsentActivatesTheApp() {
        // No sign-in and no stored consent, so the login screen opens the consent dialog first.
        Robolectric.buildActivity(LoginActivity.class).setup();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitUntil(() -> SharedPreferenceHelper.getBoolean("has_activated_app")));
        // Exactly one activation row shows the consent click reported the app once.
        assertEquals(1, server.store().list("activations").size());
    }

    @Test
    public void liveShareBuildsItsCoverAndReportsAMissingClient() {
        // A record-type room built with empty strings for several of its arguments.
        AudioLiveShareBean live = new AudioLiveShareBean("Markets", "", "", 0, 301, 601, 10001, "Expert Test", "", false,
                AudioLiveShareBean.ROOM_TYPE_RECORD);
        WXChatShareLiveAction.getInstance(app, live).performShare();
        // With no chat client installed under Robolectric the share ends with a toast, and the
        // cover file is still written.
        assertTrue(waitUntil(() -> "没有安装微信客户端".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(new File(Config.getLocalImageDir(), "share_live_cover.jpg").isFile());
    }

    @Test
    public void cachedResponseAnswersWhenTheNetworkIsGone() {
        signIn(10001, "consultant");
        // The storage permission is granted before any request is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewpointService service = KSRetrofit.create(ViewpointService.class);
        AtomicReference<ViewpointHomeTabInfo> fresh = new AtomicReference<>(), cached = new AtomicReference<>();
        // The first call goes to the server, and its result is kept for comparison.
        service.getViewpointTab().exec().onSucceed(fresh::set).subscribe();
        assertTrue(waitUntil(() -> fresh.get() != null));
        // A null active network makes the app see itself as offline, so the second call has to be
        // answered from the cache.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        service.getViewpointTab().exec().onCache(cached::set).subscribe();
        assertTrue(waitUntil(() -> cached.get() != null));
        // Only the sizes of the industry lists are compared.
        assertEquals(fresh.get().getSingle_industry_list().size(), cached.get().getSingle_industry_list().size());
    }

    @Test
    public void bigImageShowsTheLoadedPicture() throws Exception {
        File picture = new File(app.getCacheDir(), "picture.png");
        // A 7 by 5 picture, so a width of 7 identifies this bitmap in the pager.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
        Bundle args = new Bundle();
        // A file URL lets the image loader read the picture without any network.
        args.putString("image_url", "file://" + picture.getPath());
        ViewPager pager = open(BigImageFragment.class, args).findViewById(R.id.viewpager);
        assertTrue(waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // Picasso batches its results on the clock
            // Until the pager has its first page the check yields null and simply repeats.
            Drawable shown = pager.getChildCount() == 0 ? null : ((ImageView) pager.getChildAt(0)).getDrawable();
            return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 7;
        }));
    }
}
