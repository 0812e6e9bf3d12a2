package com.prirovio.android.expert.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ExpertHomeNewFragment;
import com.prirovio.android.expert.module.research.view.ClientResearchHomeFragment;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.common.view.ExpertMainActivity;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.stubserver.Api;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Jobs 3, 4 and 12: update check, the tab shell by role, role switch. */
public class ShellTest extends AppTest {

    @Before
    public void registerAccount() {
        SharedPreferenceHelper.putInt("is agree private strategy", 1);
    }

    /** The fragment of the current tab, once the shell has built its tabs. */
    static Fragment tab(Activity main) {
        FragmentManager fm = ((FragmentActivity) main).getSupportFragmentManager();
        waitUntil(() -> fm.findFragmentById(R.id.realtabcontent) != null);
        return fm.findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void job3NewVersionOffersTheDownload() {
        server.store().record("version").fluentPut("new_version", true).fluentPut("must_update", true);
        login(10001, "consultant");
        Robolectric.buildActivity(ExpertMainActivity.class).setup();
        // the expert home's own dialog may open over it
        assertTrue(waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> visibleTexts(d.getWindow().getDecorView()).contains("下载更新"))));
    }

    /** The shell, its login data answering only once the shell is on screen (a slow network). */
    private Activity launchSlowly(Class<? extends Activity> shell) {
        CountDownLatch shown = new CountDownLatch(1);
        server.route("api/common/login_data", req -> {
            shown.await(10, TimeUnit.SECONDS);
            return Api.ok(req.store.record("login_data"));
        });
        Activity main = Robolectric.buildActivity(shell).setup().get();
        shown.countDown();
        return main;
    }

    @Test
    public void job4TabsFollowTheRoleAndLoginDataIsKept() {
        server.store().record("login_data").fluentPut("app_contact_info", new JSONObject().fluentPut("phone", "010-1234").fluentPut("email", "a@mail.example"));
        login(10001, "consultant");
        assertTrue(tab(Robolectric.buildActivity(ExpertMainActivity.class).setup().get()) instanceof ExpertHomeNewFragment);
        assertEquals("010-1234", SharedPreferenceHelper.getString("key_user_expert_company_info_phone"));
        assertTrue(tab(launchSlowly(ExpertMainActivity.class)) instanceof ExpertHomeNewFragment);
        login(10002, "client");
        assertTrue(tab(launchSlowly(ClientMainActivity.class)) instanceof ClientResearchHomeFragment);
    }

    /** Consultant's Me tab (an expert who is also a client), after it has loaded. */
    static Activity expertMeTab() {
        login(10001, "consultant");
        Activity main = Robolectric.buildActivity(ExpertMainActivity.class).setup().get();
        tab(main);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    @Test
    public void job12SwitchExpertToClient() {
        AccountTest.click(expertMeTab(), "切换为客户");
        assertEquals(ClientMainActivity.class.getName(), AccountTest.nextStarted());
        assertEquals("client", server.store().account(10001).getString("role"));
        assertEquals("client", SharedPreferenceHelper.getRole());
    }

    @Test
    public void switchToARoleNotHeldIsRefused() {
        Activity main = expertMeTab();
        server.store().account(10001).put("role_list", 4);
        AccountTest.click(main, "切换为客户");
        assertTrue(waitUntil(() -> "没有该身份".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("consultant", server.store().account(10001).getString("role"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
