/*
 * Checks the expert's credits screens: the points balance and its exchange for cash, the point
 * history and rules, picking a lucky number for a draw, draw results from a notice, red packet
 * grabbers, and a few test screens. Balances are read back with me(EXPERT) and the exchange income
 * from server.store(). Each test logs in itself, so the test screens open without any login. The
 * numbers rely on a seeded balance of 520 points.
 */
package com.prirovio.android.expert.module.credits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.ContainerActivity;
import com.prirovio.android.expert.common.view.SettingTestFragment;
import com.prirovio.android.expert.common.view.TestFragment;
import com.prirovio.android.expert.common.view.VideoPlayerFragment;
import com.prirovio.android.expert.module.MeTest;
import com.prirovio.android.expert.module.credits.fragment.CreditsPointRuleFragment;
import com.prirovio.android.expert.module.credits.fragment.GetRedPacketManFragment;
import com.prirovio.android.expert.module.credits.fragment.MyCreditsPointFragment;
import com.prirovio.android.expert.module.credits.fragment.MyNumberListFragment;
import com.prirovio.android.expert.module.credits.fragment.MyPointListFragment;
import com.prirovio.android.expert.module.credits.fragment.SelectNumFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Points, exchange, lucky numbers, draw results, red packets, test screens. */
public class CreditsJobsTest extends MeTest {

    @Test
    public void pointsAreExchangedForCash() {
        login(EXPERT);
        ContainerActivity credits = open(MyCreditsPointFragment.class, null);
        // The balance loads without blocking, so each exchange test first waits for the seeded 520
        // before typing.
        assertTrue(waitUntil(() -> "520".equals(text(credits, R.id.tv_credits_num))));
        // the field adds the two zeros itself: 2 stands for 200 points
        ((EditText) credits.findViewById(R.id.et_exchange)).setText("2");
        credits.findViewById(R.id.btn_exchange).performClick();
        // The exchange only happens after its dialog is confirmed, so clickInDialog must find and
        // press that button.
        assertTrue(clickInDialog("确定兑换"));
        // Exchanging 200 points leaves 520 - 200 = 320, and at 100 points per unit the income row
        // holds 2.0 in cash.
        assertTrue(waitUntil(() -> me(EXPERT).getIntValue("integral") == 320));
        assertEquals(2.0, server.store().find("incomes", "payment_name", "积分兑换").getDoubleValue("cash"), 0);
    }

    @Test
    public void exchangeBeyondThePointsIsNotOffered() {
        login(EXPERT);
        ContainerActivity credits = open(MyCreditsPointFragment.class, null);
        assertTrue(waitUntil(() -> "520".equals(text(credits, R.id.tv_credits_num))));
        ((EditText) credits.findViewById(R.id.et_exchange)).setText("6");
        // Entering 6 means 600 points, more than the 520 held, so the button shows the shortage
        // label and is disabled.
        assertEquals("积分不足", text(credits, R.id.btn_exchange));
        assertFalse(credits.findViewById(R.id.btn_exchange).isEnabled());
        // ten digits, past the int range
        ((EditText) credits.findViewById(R.id.et_exchange)).setText("9999999999");
        // The oversized entry still ends in the shortage label rather than an error, so the check
        // handles numbers past the int range.
        assertEquals("积分不足", text(credits, R.id.btn_exchange));
    }

    @Test
    public void pointHistoryAndRules() {
        login(EXPERT);
        ContainerActivity history = open(MyPointListFragment.class, null);
        assertTrue(waitUntil(() -> texts(history).contains("完成咨询奖励") && texts(history).contains("+500")));
        ContainerActivity rules = open(CreditsPointRuleFragment.class, null);
        assertTrue(waitUntil(() -> {
            // The rules page reaches the WebView through loadDataWithBaseURL, so the test reads
            // the last such load from the shadow and polls until it exists.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((android.webkit.WebView) rules.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
            return page != null && page.data.contains("100积分可兑换1元");
        }));
    }

    @Test
    public void numbersAroundAPickShowWhoChoseThem() {
        login(EXPERT);
        Bundle args = new Bundle();
        args.putInt(SelectNumFragment.ARG_DRAW_ID, 2);
        ContainerActivity select = open(SelectNumFragment.class, args);
        ((EditText) select.findViewById(R.id.et_num)).setText("8888");
        assertTrue(waitUntil(() -> texts(select).contains("Client Test") && texts(select).contains("1人选择")));
        select.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitUntil(() -> texts(select).contains("2人选择") && texts(select).contains("Expert Test")));
        // A pick costs 10 points, so the balance goes from 520 to 510, and the pick count for the
        // number becomes 2.
        assertEquals("选号成功，积分-10", ShadowToast.getTextOfLatestToast());
        assertEquals(510, me(EXPERT).getIntValue("integral"));
        ContainerActivity mine = open(MyNumberListFragment.class, null);
        // The own-numbers list shows the expert's seeded number with its not-won state.
        assertTrue(waitUntil(() -> texts(mine).contains("4321") && texts(mine).contains("未中奖")));
    }

    @Test
    public void drawResultListsTheWinners() {
        login(EXPERT);
        // The draw result is reached by a notice link carrying draw_id=1.
        Activity result = fromNotice(EXPERT, "prirovio://app/previous_draw_service?draw_id=1", 2);
        assertTrue(waitUntil(() -> texts(result).contains("当期中奖号：1234") && texts(result).contains("Client Test")));
    }

    @Test
    public void redPacketGrabbersAreListed() {
        login(EXPERT);
        Bundle args = new Bundle();
        args.putInt(GetRedPacketManFragment.ARG_REDPACKET_ID, 1);
        ContainerActivity packet = open(GetRedPacketManFragment.class, args);
        // The grabber list shows each amount formatted with two decimals next to the name of the
        // account that took it.
        assertTrue(waitUntil(() -> texts(packet).contains("12.50元") && texts(packet).contains("Client Test")));
    }

    @Test
    public void testScreensOpen() {
        // These screens are opened with no login, so they must render with no account data.
        assertTrue(texts(open(TestFragment.class, null)).contains("预约专家"));
        open(SettingTestFragment.class, null);
        Bundle args = new Bundle();
        args.putString(VideoPlayerFragment.ARG_VIDEO_PLAYER_URL, "file:///android_asset/none.mp4");
        assertTrue(texts(open(VideoPlayerFragment.class, args)).contains("关于我们"));
    }
}
