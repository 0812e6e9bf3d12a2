/*
 * Checks the client's hot-topic screens: the list and its month and fee filters, a topic's detail
 * reached from a notice link, the paid notes, the request records and the search. Each test opens
 * a fragment with an argument bundle and then checks the rendered texts and the rows that store()
 * holds. A request for notes is a "cp_tasks" row of the client with kind "topic" and the topic's
 * resource_id. store().grant is what unlocks the notes, so each test relies on the seeded topics 1
 * and 2.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.client.hot.view.HotContentFragment;
import com.prirovio.android.expert.module.client.hot.view.HotDetailFragment;
import com.prirovio.android.expert.module.client.hot.view.HotHomeListFragment;
import com.prirovio.android.expert.module.client.hot.view.HotRecordListFragment;
import com.prirovio.android.expert.module.client.hot.view.HotSearchListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Hot topics, their detail (from its notice), paid notes, records and search. */
public class HotTopicTest extends ClientPartTest {

    /**
     * Runs before every test, so each screen here is opened as CLIENT and the store rows it writes
     * carry that uid.
     */
    @Before
    public void client() {
        login(CLIENT, "client");
    }

    /**
     * HotDetailFragment reads the topic id under the "prirovio33id" key, so the detail screens
     * must be opened with a bundle built here.
     */
    private static Bundle topic(int id) {
        Bundle args = new Bundle();
        args.putInt("prirovio33id", id);
        return args;
    }

    /**
     * Goes through the client's "cp_tasks" rows in store order and returns the first one with kind
     * "topic" and this resource_id. It returns null when no such row exists, so callers can poll
     * it until the request shows up.
     */
    private JSONObject request(int topic) {
        for (JSONObject t : store().findAll("cp_tasks", "uid", CLIENT)) {
            if ("topic".equals(t.getString("kind")) && t.getIntValue("resource_id") == topic) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void listShowsHotTopics() {
        // A null bundle opens the list with no filter, so both seeded titles and the absence of
        // the third one describe the unfiltered feed.
        Activity list = open(HotHomeListFragment.class, null);
        assertTrue(shows(list, "新能源车电池供应链访谈"));
        assertTrue(texts(list).contains("创新药出海访谈"));
        assertFalse(texts(list).contains("半导体设备国产化"));
        // a status picked after a month replaces the month, whose button goes back to its label
        view(list, R.id.tv_time).performClick();
        // popup() only returns the most recently shown popup, so it must be read right after the
        // click that opened the month picker.
        click(withText(popup(), "2024-05"));
        // The list reloads after a filter is picked, so the test polls until the other entry drops
        // out rather than checking at once.
        assertTrue(waitUntil(() -> !texts(list).contains("创新药出海访谈")));
        view(list, R.id.tv_fee).performClick();
        // Exact matching is used here, so the pick lands on the entry whose whole text is the
        // label and not on any longer entry that contains it.
        click(withExactText(popup(), "全部"));
        assertTrue(shows(list, "创新药出海访谈"));
    }

    /**
     * Goes through Robolectric's shadow of the application to reach the popup window shown last,
     * and returns its content view for text lookups.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void detailAsksForTheNotesAndLikes() {
        Activity detail = fromNotice(CLIENT, "prirovio://app/topic_question_topic?topic_id=1", 1);
        assertTrue(shows(detail, "电池产能与价格走势")); // loaded: the button now asks
        // Once the detail has loaded, tapping the button changes its label and writes an APPLIED
        // request for topic 1.
        withText(detail, "获取纪要全文").performClick();
        assertTrue(shows(detail, "纪要获取中"));
        assertEquals("APPLIED", request(1).getString("status"));

        view(detail, R.id.rl_interesting).performClick();
        // The like is written without blocking, so the test polls until a "cp_likes" row for
        // resource 1 exists.
        assertTrue(waitUntil(() -> store().find("cp_likes", "resource_id", 1) != null));
    }

    @Test
    public void notesStayClosedUntilBought() {
        Activity content = open(HotContentFragment.class, notes(1));
        // Settling first means the missing note text reflects the closed state and not a screen
        // that has not loaded yet.
        settle();
        assertFalse(texts(content).contains("电池价格仍在下行"));

        // A grant only takes effect on screens opened after it, so the content and the detail are
        // opened again.
        store().grant(CLIENT, "topic:1");
        content = open(HotContentFragment.class, notes(1));
        assertTrue(shows(content, "电池价格仍在下行"));
        assertTrue(shows(open(HotDetailFragment.class, topic(1)), "查看纪要全文"));
    }

    /**
     * HotContentFragment takes its id under "arg_hot_content_id", a different key from the one the
     * detail screen uses.
     */
    private static Bundle notes(int id) {
        Bundle args = new Bundle();
        args.putInt("arg_hot_content_id", id);
        return args;
    }

    @Test
    public void recordsAndSearch() {
        Activity detail = open(HotDetailFragment.class, topic(2));
        assertTrue(shows(detail, "授权交易与临床"));
        withText(detail, "获取纪要全文").performClick();
        // The request for topic 2 is written without blocking, so the test waits for request(2) to
        // stop returning null.
        assertTrue(waitUntil(() -> request(2) != null));

        // The record list shows the request just made, with its pending status.
        assertTrue(shows(open(HotRecordListFragment.class, null), "状态：纪要获取中"));

        Bundle search = new Bundle();
        // The keyword matches only the second title, so the search must keep one entry and drop
        // the other.
        search.putString("arg_search_content", "出海");
        Activity found = open(HotSearchListFragment.class, search);
        assertTrue(shows(found, "创新药出海访谈"));
        assertFalse(texts(found).contains("新能源车电池供应链访谈"));
    }
}
