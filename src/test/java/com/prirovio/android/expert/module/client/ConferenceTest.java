/*
 * Tests the client's conference screens against the stub store: the home list and its industry
 * filter, signing up, paid minutes with their PDF reader, the minutes watermark, and keyword
 * search with paging. Every test starts logged in as CLIENT through the @Before method. Access is
 * checked in two steps. A sign-up or purchase only creates a cp_tasks request, which the request
 * helper finds. The content unlocks once store().grant gives the client the resource.
 */
package com.prirovio.android.expert.module.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.module.client.conference.view.ConferenceDetailFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceHomeListFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceRecordContentFragment;
import com.prirovio.android.expert.module.client.conference.view.ConferenceSearchListFragment;
import com.prirovio.android.expert.module.client.conference.view.MyConferenceListFragment;
import com.prirovio.android.expert.module.client.conference.view.PDFReaderFragment;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.widget.KSHSearchView;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Conference lists, detail with sign-up and minutes, the minutes, search. */
public class ConferenceTest extends ClientPartTest {

    @Before
    public void client() {
        login(CLIENT, "client");
    }

    /**
     * Conference screens read their id from arg_conference_id as an int.
     */
    private static Bundle conference(int id) {
        Bundle args = new Bundle();
        args.putInt("arg_conference_id", id);
        return args;
    }

    /**
     * Scans the client's cp_tasks for the first row of kind conference whose resource_id equals
     * the given id. It returns null when there is none, and the purchase test polls on that.
     */
    private JSONObject request(int conference) {
        for (JSONObject t : store().findAll("cp_tasks", "uid", CLIENT)) {
            if ("conference".equals(t.getString("kind")) && t.getIntValue("resource_id") == conference) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void signUpShowsInMyConferences() {
        Activity list = open(ConferenceHomeListFragment.class, null);
        assertTrue(shows(list, "光伏产业链回顾"));
        assertTrue(texts(list).contains("医疗器械展望"));
        // the industry filter: sectors, then each industry once with its count
        view(list, R.id.tv_industry).performClick();
        // The filter opens as a popup window; its visible texts are joined into one string, which
        // doubles as the failure message.
        String industries = visibleTexts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // The check needs the TMT sector and the industry label with its count of 1. It also needs
        // indexOf to equal lastIndexOf, which means the industry label occurs only once.
        assertTrue(industries, industries.contains("TMT") && industries.contains("科技 (1)") && industries.indexOf("科技") == industries.lastIndexOf("科技"));

        Activity detail = open(ConferenceDetailFragment.class, conference(2));
        assertTrue(shows(detail, "报名参会"));
        // Signing up needs a confirmation; the detail then shows a pending state, and the
        // request's status is CONFERENCE_APPLY.
        withText(detail, "报名参会").performClick();
        press("确认报名");
        assertTrue(shows(detail, "正在确认报名请求"));
        assertEquals("CONFERENCE_APPLY", request(2).getString("status"));

        // my conferences: those signed up for or bought, not pending requests
        store().grant(CLIENT, "conference:1");
        // Conference 1 is granted directly, so the list shows it, while conference 2, only
        // requested, is left out.
        Activity mine = open(MyConferenceListFragment.class, null);
        assertTrue(shows(mine, "光伏产业链回顾"));
        assertFalse(texts(mine).contains("医疗器械展望"));
    }

    @Test
    public void paidMinutesNeedAPurchase() throws Exception {
        Activity detail = open(ConferenceDetailFragment.class, conference(1));
        assertTrue(shows(detail, "获取纪要"));
        withText(detail, "获取纪要").performClick();
        press("确认获取");
        // The purchase request is polled for; its status SUMMARY_APPLY marks a minutes request
        // rather than a sign-up.
        assertTrue(waitUntil(() -> request(1) != null));
        assertEquals("SUMMARY_APPLY", request(1).getString("status"));

        Bundle minutes = conference(1);
        minutes.putString("arg_conference_title", "光伏产业链回顾");
        Activity record = open(ConferenceRecordContentFragment.class, minutes);
        // settle lets the minutes screen finish loading before the grant, so the absence of the
        // paid text means something.
        settle();
        assertFalse(texts(record).contains("组件价格触底"));

        store().grant(CLIENT, "conference:1");
        // After the grant, the same detail offers to view the minutes and the content screen shows
        // the paid text.
        assertTrue(shows(open(ConferenceDetailFragment.class, conference(1)), "查看纪要"));
        assertTrue(shows(open(ConferenceRecordContentFragment.class, minutes), "组件价格触底"));

        Bundle pdf = new Bundle();
        pdf.putString("arg_pdf", "光伏纪要");
        pdf.putString("arg_pdf_url", "http://files.vendor.example/mom/1.pdf");
        Activity reader = open(PDFReaderFragment.class, pdf);
        assertTrue(shows(reader, "光伏纪要"));
        // The reader loads the bundled show_pdf.html with the PDF address as its query string, and
        // the shipped page reads location.search to find it.
        assertEquals("file:///android_asset/show_pdf.html?http://files.vendor.example/mom/1.pdf",
                shadowOf((WebView) view(reader, R.id.webView)).getLastLoadedUrl());
        // the page the app ships shows the PDF at the address in its query
        try (InputStream page = reader.getAssets().open("show_pdf.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("location.search"));
        }
    }

    /** The watermark drawn behind the minutes leaves the canvas upright for the text drawn over it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void minutesWatermarkLeavesTextUpright() {
        // NATIVE graphics mode makes drawing real, so canvas transforms take effect. Drawing
        // ll_para onto a 100x100 bitmap must end with an identity matrix, which holds only if any
        // transform made while drawing is undone.
        Activity record = open(ConferenceRecordContentFragment.class, conference(1));
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view(record, R.id.ll_para).draw(canvas);
        assertTrue(canvas.getMatrix().isIdentity());
    }

    @Test
    public void searchFindsByKeyword() {
        Bundle args = new Bundle();
        args.putString("arg_search_content", "光伏");
        Activity found = open(ConferenceSearchListFragment.class, args);
        assertTrue(shows(found, "光伏产业链回顾"));
        assertFalse(texts(found).contains("医疗器械展望"));
        KSHSearchView box = view(found, R.id.kshSearchView);
        // A keyword with no match brings up the empty-state text. Searching the matching keyword
        // again must bring the results back, and settle makes sure the empty state does not return
        // after they are drawn.
        box.setText("无此会议");
        assertTrue(shows(found, "没有找到"));
        box.setText("光伏");
        assertTrue(shows(found, "光伏产业链回顾"));
        settle();
        assertFalse(texts(found).contains("没有找到"));
    }

    @Test
    public void searchLoadsTheNextPage() {
        // Adds twenty copies of conference 1 with ids 100 to 119, a new name and start times from
        // 1800000000 upward. They fill the first search page and push the original conference onto
        // the next one.
        JSONObject first = server.store().find("cp_conferences", "id", 1);
        for (int i = 0; i < 20; i++) { // twenty later ones fill the first page
            server.store().add("cp_conferences", ((JSONObject) first.clone()).fluentPut("id", 100 + i)
                    .fluentPut("conference_name", "光伏新会").fluentPut("start_time", 1800000000 + i));
        }
        Bundle args = new Bundle();
        args.putString("arg_search_content", "光伏");
        Activity found = open(ConferenceSearchListFragment.class, args);
        RecyclerView list = ((KSHRecyclerView) view(found, R.id.kshRecyclerview)).getRecyclerView();
        // Each poll scrolls to the last item to trigger loading the next page, until the original
        // conference's title is drawn.
        assertTrue(waitUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(found).contains("光伏产业链回顾");
        }));
    }
}
