/*
 * Opens each listening screen on seeded talks and checks, mostly by title, which talks appear and
 * in what order. shows() waits for a text to appear. Where the check is that a talk is absent, it
 * comes after a positive wait or after settle(), since an absence cannot be polled for. Bundle
 * arguments choose the hot list's range, the category, and the talk whose related talks or minutes
 * are shown.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.view.ConferenceContentFragment;
import com.prirovio.android.expert.module.speech.view.HistoryMeetingListFragment;
import com.prirovio.android.expert.module.speech.view.RelativeSpeechFragment;
import com.prirovio.android.expert.module.speech.view.SearchSpeechFragment;
import com.prirovio.android.expert.module.speech.view.SpeechClassfyDetailHomeFragment;
import com.prirovio.android.expert.module.speech.view.SpeechClassifyFragment;
import com.prirovio.android.expert.module.speech.view.SpeechForecastFragment;
import com.prirovio.android.expert.module.speech.view.SpeechHomeFragment;
import com.prirovio.android.expert.module.speech.view.SpeechHotFragment;
import com.prirovio.android.expert.module.speech.view.SpeechNewFragment;
import com.prirovio.android.expert.widget.KSHSearchView;

import org.junit.Test;

/** The listening home, search, categories, hot, new, related and past talks. */
public class ListenHomeTest extends AudioTest {
    @Test
    public void homeShowsRecommendedFeed() {
        Activity activity = open(SpeechHomeFragment.class, null);
        assertTrue(shows(activity, "Consumer trends"));
        assertTrue(shows(activity, "Why supply shifts"));
    }

    @Test
    public void searchFindsTalksByTitleOrSpeaker() {
        Activity activity = open(SearchSpeechFragment.class, null);
        ((KSHSearchView) activity.findViewById(R.id.kshSearchView)).getEt_search().setText("supply");
        // The lower-case "supply" matches this title, and "Consumer trends" must drop out of the
        // results.
        assertTrue(shows(activity, "Supply chains explained"));
        assertFalse(visibleTexts(activity.getWindow().getDecorView()).contains("Consumer trends"));
    }

    @Test
    public void categoriesCountTheirTalks() {
        Activity activity = open(SpeechClassifyFragment.class, null);
        assertTrue(shows(activity, "Macro"));
        // "2条内容" is a category's talk count, so some category holds exactly two talks.
        assertTrue(shows(activity, "2条内容"));
    }

    @Test
    public void categoryDetailListsItsTalks() {
        Bundle args = new Bundle();
        args.putInt(SpeechClassfyDetailHomeFragment.CLASSIFY_ID, 1);
        Activity detail = open(SpeechClassfyDetailHomeFragment.class, args);
        assertTrue(shows(detail, "Industry outlook 2024"));
    }

    @Test
    public void hotListsMostListenedFirst() {
        Bundle args = new Bundle();
        args.putString(SpeechHotFragment.ARG_HOT_TYPE, SpeechHotFragment.HOT_TYPE_ALL);
        Activity activity = open(SpeechHotFragment.class, args);
        assertTrue(shows(activity, "Consumer trends"));
        String texts = visibleTexts(activity.getWindow().getDecorView());
        // indexOf compares positions in the flattened visible text, so the talk listed first has
        // the lower index.
        assertTrue(texts.indexOf("Consumer trends") < texts.indexOf("Industry outlook 2024"));
        // The top talk shows its hot index, 30, in this format.
        assertTrue(texts.contains("热门指数: 30"));
    }

    @Test
    public void weeklyHotCountsOnlyRecentListeners() {
        Bundle args = new Bundle();
        args.putString(SpeechHotFragment.ARG_HOT_TYPE, SpeechHotFragment.HOT_TYPE_WEEK);
        // A view record stamped with the current time falls inside the week, so it counts toward
        // talk 502's weekly rank.
        server.store().add("view_records", new com.alibaba.fastjson.JSONObject().fluentPut("uid", "10002")
                .fluentPut("live_id", 502).fluentPut("time", System.currentTimeMillis()));
        Activity activity = open(SpeechHotFragment.class, args);
        assertTrue(shows(activity, "Supply chains explained"));
        // "Consumer trends" leads the all-time list but has no recent record, so it is absent
        // here.
        assertFalse(visibleTexts(activity.getWindow().getDecorView()).contains("Consumer trends"));
    }

    @Test
    public void forecastNewRelatedAndPastTalks() {
        assertTrue(shows(open(SpeechForecastFragment.class, null), "Live: trade outlook"));
        // the new talks with their length beside the clock icon
        Activity newest = open(SpeechNewFragment.class, null);
        assertTrue(shows(newest, "Consumer trends"));
        // "08:00" is the talk length drawn beside the clock icon.
        assertTrue(visibleTexts(newest.getWindow().getDecorView()).contains("08:00"));
        Bundle args = new Bundle();
        args.putInt(RelativeSpeechFragment.ARG_LIVE_ID, 501);
        Activity related = open(RelativeSpeechFragment.class, args);
        assertTrue(shows(related, "Supply chains explained"));
        // Only talks related to 501 appear, and "Consumer trends" is not one of them.
        assertFalse(visibleTexts(related.getWindow().getDecorView()).contains("Consumer trends"));
        assertTrue(shows(open(HistoryMeetingListFragment.class, null), "Board meeting minutes"));
        Bundle minutes = new Bundle();
        minutes.putInt(ConferenceContentFragment.ARG_LIVE_ID, 503);
        // The minutes page for talk 503 names its speaker.
        assertTrue(shows(open(ConferenceContentFragment.class, minutes), "演讲者：Expert Test"));
    }

    @Test
    public void unknownTalkHasNoRelatedTalks() {
        Bundle args = new Bundle();
        args.putInt(RelativeSpeechFragment.ARG_LIVE_ID, 999);
        Activity related = open(RelativeSpeechFragment.class, args);
        // Talk 999 does not exist, so nothing will appear that could be waited for; settle() lets
        // the load finish before the absence is checked.
        settle();
        assertEquals(-1, visibleTexts(related.getWindow().getDecorView()).indexOf("Supply chains explained"));
    }
}
