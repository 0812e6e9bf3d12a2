/*
 * Drives the app's main shell activities under Robolectric against the stub server. Each test
 * seeds records in the server's store, logs a user in under a role, builds a shell activity, then
 * checks which fragment fills the tab content container, which dialogs and toasts appear, and what
 * the store holds afterwards. The static package-private helpers tab and expertMeTab only work
 * after an activity's setup has run, because tab blocks until the tab host has placed a fragment.
 * launchSlowly replaces the login_data route with one that holds its reply until the activity is
 * built, so the tabs can be checked without the login data.
 */
package com.prirovio.android.expert.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ExpertHomeNewFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.common.view.MainActivity;
import com.prirovio.android.expert.module.research.view.ClientResearchHomeFragment;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.stubserver.Api;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Update check, the tab shell by role, role switch. */
public class ShellTest extends AppTest {

    @Before
    public void registerAccount() {
        // Runs before every test, so each shell starts with this preference already stored as 1;
        // the key string is used exactly as the app reads it.
        SharedPreferenceHelper.putInt("is agree private strategy", 1);
    }

    /** The fragment of the current tab, once the shell has built its tabs. */
    static Fragment tab(Activity main) {
        // The cast holds for every shell used here; a plain Activity that is not a
        // FragmentActivity would throw ClassCastException.
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        // The tab host adds its fragment after setup returns, so this polls until the container
        // holds one. The boolean result is ignored, so if the wait gives up, the next line can
        // return null.
        waitUntil(() -> fm.findFragmentById(R.id.realtabcontent) != null);
        // Looks the fragment up again rather than keeping one from inside the lambda, so callers
        // get whatever the container holds now.
        return fm.findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void job3NewVersionOffersTheDownload() {
        // Makes the version check report a new, mandatory version whose link points at the stub
        // server itself, so the download request reaches the test server.
        server.store().record("version").fluentPut("new_version", true).fluentPut("must_update", true)
                .fluentPut("new_version_link", server.url() + "expert.apk");
        login(10001, "consultant");
        // Only the shell is built, so the update dialog seen below must come from the shell's own
        // check.
        Robolectric.buildActivity(ExpertMainActivity.class).setup();
        // the expert home's own dialog may open over it
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> visibleTexts(d.getWindow().getDecorView()).contains("下载更新"))));
        // the download runs until the user cancels it from the notification
        TextView download = ShadowDialog.getShownDialogs().stream().map(d -> withExactText(d.getWindow().getDecorView(), "下载更新"))
                .filter(v -> v != null).findFirst().get();
        // The button is found in whichever shown dialog holds it, because the home's other dialog
        // may be on top.
        download.performClick();
        assertTrue(waitUntil(() -> "正在努力下载中，请稍等...".contentEquals(download.getText())));
        // Lets the queued work finish so the toast about the update in progress has been posted
        // before it is read.
        settle();
        assertEquals("正在进行版本更新", ShadowToast.getTextOfLatestToast());
        DownloadManager manager = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // An unfiltered query returns every enqueued download; the test expects the first row to
        // be the one just started, and it does not check the result of moveToFirst.
        try (Cursor enqueued = manager.query(new DownloadManager.Query())) {
            enqueued.moveToFirst();
            // Removing the download by its id stands in for the user cancelling it from the
            // notification, which should make the app report a failed download.
            manager.remove(enqueued.getLong(enqueued.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        assertTrue(waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The shell, its login data answering only once the shell is on screen (a slow network). */
    private Activity launchSlowly(Class<? extends Activity> shell) {
        // Count 1: a single countDown releases the waiting route handler.
        CountDownLatch shown = new CountDownLatch(1);
        server.route("api/common/login_data", req -> {
            // Blocks the server's handler until the shell is built, or for at most 10 seconds, so
            // a missing countDown slows the test but never hangs it.
            shown.await(10, TimeUnit.SECONDS);
            // Replies with the same stored login_data record the normal route would return, only
            // late.
            return Api.ok(req.store.record("login_data"));
        });
        // setup runs create, start and resume while the login_data request is still held, so the
        // tabs must be built without its answer.
        Activity main = Robolectric.buildActivity(shell).setup().get();
        shown.countDown();
        return main;
    }

    @Test
    public void job4TabsFollowTheRoleAndLoginDataIsKept() {
        // Seeds contact details in login_data, so the first launch below has something to store
        // locally.
        server.store().record("login_data").fluentPut("app_contact_info", new JSONObject().fluentPut("phone", "010-1234").fluentPut("email", "a@mail.example"));
        login(10001, "consultant");
        assertTrue(tab(Robolectric.buildActivity(ExpertMainActivity.class).setup().get()) instanceof ExpertHomeNewFragment);
        // The phone from login_data has been copied into preferences, so the data survives the
        // shell.
        assertEquals("010-1234", SharedPreferenceHelper.getString("key_user_expert_company_info_phone"));
        // A second consultant launch, with login data held back, must still pick the expert home
        // from the stored role.
        assertTrue(tab(launchSlowly(ExpertMainActivity.class)) instanceof ExpertHomeNewFragment);
        login(10002, "client");
        // Same check for the client role: the client shell's first tab must be the research home.
        assertTrue(tab(launchSlowly(ClientMainActivity.class)) instanceof ClientResearchHomeFragment);
    }

    /** A logged-out shell, left for the login screen. */
    private static ActivityController<MainActivity> touristShellBehindLogin() {
        // Clears the stored account, so MainActivity comes up as a logged-out shell.
        SharedPreferenceHelper.quitAccount();
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the tabs before moving the shell back, so later checks see a rebuild and not
        // the first build.
        tab(shell.get());
        // pause then stop puts the shell behind the login screen; callers later bring it back with
        // restart and resume.
        return shell.pause().stop();
    }

    /** The consultant's first tab, in the shell's own layout: one tab widget, beside the title bar. */
    private static void showsTheExpertHome(Activity main) {
        // tab alone returns as soon as any fragment is present; this outer wait keeps polling
        // until the rebuilt tabs show the expert home.
        assertTrue(waitUntil(() -> tab(main) instanceof ExpertHomeNewFragment));
        // The title bar and the tab widget must share one parent, which holds only in the shell's
        // own layout.
        assertSame(main.findViewById(R.id.kshTitleBar).getParent(), main.findViewById(android.R.id.tabs).getParent());
    }

    /** Logins that keep the shell alive (one from the login screen closes every activity: a new shell, as above). */
    @Test
    public void job4LoginFromALivingShellRebuildsItsTabs() {
        // a password login opened for its result (LoginUtil): the shell comes back to the front
        ActivityController<MainActivity> shell = touristShellBehindLogin();
        Bundle forResult = new Bundle();
        // Inner login mode is the path the shell opens for a result, so success finishes this
        // activity rather than starting a new shell.
        forResult.putInt(LoginFragment.ARG_LOGIN_MODE, LoginFragment.LOGIN_MODE_INNER);
        Activity login = open(LoginFragment.class, forResult);
        AccountTest.type(login, R.id.kshEditText_mobile, "13900000001");
        AccountTest.type(login, R.id.kshEditText_password, "test1234");
        login.findViewById(R.id.btn_login).performClick();
        // The login activity finishing is the sign that the password login succeeded.
        assertTrue(waitUntil(login::isFinishing));
        // restart and resume stand in for the shell returning to the front after the result.
        showsTheExpertHome(shell.restart().resume().get());
        // a code login starts the shell that still lives (singleTask): it gets the intent
        shell = touristShellBehindLogin();
        open(LoginFragment.class, null).findViewById(R.id.tv_login_by_verifycode).performClick();
        Activity code = followStart();
        AccountTest.type(code, R.id.kshEditText_mobile, "13900000001");
        // Sending the code is what makes the code field appear, so the wait below follows the
        // click.
        code.findViewById(R.id.btn_register).performClick();
        assertTrue(waitUntil(() -> code.findViewById(R.id.kshEditText_verifycode) != null));
        // Reads back the code the stub server stored for this phone, so no real message is needed.
        AccountTest.type(code, R.id.kshEditText_verifycode, row("verify_codes", "phone", "13900000001").getString("code"));
        code.findViewById(R.id.btn_confirm).performClick();
        // Peeking leaves the intent queued, so the next line can still take it and deliver it
        // through newIntent, as a singleTask shell would receive it.
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        showsTheExpertHome(shell.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).restart().resume().get());
    }

    /** Consultant's Me tab (an expert who is also a client), after it has loaded. */
    static Activity expertMeTab() {
        login(10001, "consultant");
        // Builds the consultant shell with the default route, after logging in as account 10001.
        Activity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
        tab(main);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Switching to index 3 only starts the tab's loading; settle lets it finish before callers
        // click in it.
        settle();
        return main;
    }

    @Test
    public void job12SwitchExpertToClient() {
        AccountTest.click(expertMeTab(), "切换为客户");
        // The switch must start the client shell; nextStarted yields the started class name.
        assertEquals(ClientMainActivity.class.getName(), AccountTest.nextStarted());
        // The role changes both on the server and in local preferences.
        assertEquals("client", server.store().account(10001).getString("role"));
        assertEquals("client", SharedPreferenceHelper.getRole());
    }

    @Test
    public void switchToARoleNotHeldIsRefused() {
        Activity main = expertMeTab();
        // role_list is changed only after the Me tab has loaded, so the page still offers the
        // switch while the server's account no longer has the same role_list.
        server.store().account(10001).put("role_list", 4);
        AccountTest.click(main, "切换为客户");
        assertTrue(waitUntil(() -> "没有该身份".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("consultant", server.store().account(10001).getString("role"));
        // The refused switch leaves the role unchanged and starts no activity; null means nothing
        // was queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
