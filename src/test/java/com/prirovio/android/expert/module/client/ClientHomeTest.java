/*
 * Checks the client main activity built directly with Robolectric. The service home must show
 * conferences and project entries, its top-left button must open the research web channel, and a
 * top client must get the other home. home() logs in and creates ClientMainActivity in one step,
 * so any preference flag must be set before calling it.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ClientMainActivity;
import com.prirovio.android.expert.module.infomation.view.ClientHomeNewFragment;
import com.prirovio.android.expert.module.project.view.ClientResearchFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The client's home tab, its web channels and the top client's home. */
public class ClientHomeTest extends ClientPartTest {

    /**
     * Logging in comes first so the activity starts with a client session. setup() then runs it
     * through create, start and resume.
     */
    private Activity home() {
        login(CLIENT, "client");
        return Robolectric.buildActivity(ClientMainActivity.class).setup().get();
    }

    @Test
    public void serviceHomeShowsConferencesAndOpensChannels() {
        Activity home = home();
        assertTrue(shows(home, "光伏产业链回顾"));
        assertTrue(texts(home).contains("我的项目"));

        view(home, R.id.iv_top_left).performClick();
        Activity channel = followStart();
        assertTrue(screen(channel) instanceof ClientResearchFragment);
        // The channel's WebView must have loaded exactly the research channel address from Config.
        assertEquals(Config.WEB_CHANNEL_RESEARCH, shadowOf((WebView) view(channel, R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void topClientHomeKeepsTheAmTeam() {
        SharedPreferenceHelper.putBoolean("key_is_top_client_user", true);
        Activity home = home();
        assertTrue(shows(home, "医疗器械展望"));
        assertTrue(shown(home, ClientHomeNewFragment.class));
        // The AM team is written to preferences by a load that completes later, so the value is
        // polled.
        assertTrue(waitUntil(() -> "GLOBAL".equals(SharedPreferenceHelper.getString("key_client_am_team"))));
    }
}
