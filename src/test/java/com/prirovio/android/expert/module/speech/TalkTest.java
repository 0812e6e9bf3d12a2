/*
 * Tests for speech screens opened in a host activity with an int argument: each test waits for the
 * screen to show server data, acts through clicks or text entry, then reads back the row the
 * server store kept. The class extends AudioTest, so every test starts with fresh audio and
 * download singletons and a bindable play service. Assertions are made only after polling with
 * shows, waitUntil or settle, because the screens load their data asynchronously.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.view.EvaluateFragment;
import com.prirovio.android.expert.module.speech.view.GuestFragment;
import com.prirovio.android.expert.module.speech.view.SeriesDetailFragment;
import com.prirovio.android.expert.module.speech.view.SpecialSubjectFragment;
import com.prirovio.android.expert.module.speech.view.SpeechCommentFragment;
import com.prirovio.android.expert.module.speech.view.SpeechGuestHomeFragment;
import com.prirovio.android.expert.module.speech.view.TopicDetailViewPointFragment;
import com.prirovio.android.expert.module.speech.view.ViewPointHomeFragment;
import com.prirovio.android.expert.module.speech.view.ViewpointPlayIndustryListFragment;

import com.prirovio.waveformview.DateUtil;

import org.junit.Test;

/** Comments, evaluation, speakers, audio viewpoints, series and topics. */
public class TalkTest extends AudioTest {
    /**
     * Builds the one-int Bundle that every screen here takes as its argument, e.g.
     * arg(ARG_LIVE_ID, 501) opens the comments of talk 501.
     */
    private static Bundle arg(String key, int value) {
        Bundle args = new Bundle();
        args.putInt(key, value);
        return args;
    }

    @Test
    public void commentIsPostedAndListedFirst() {
        // Talk 501 already has a comment in the store, so its text appearing proves the list has
        // loaded before a new comment is typed.
        Activity activity = open(SpeechCommentFragment.class, arg(SpeechCommentFragment.ARG_LIVE_ID, 501));
        assertTrue(shows(activity, "Very clear, thanks"));
        ((EditText) activity.findViewById(R.id.edittext)).setText("Which sources?");
        activity.findViewById(R.id.btn_send).performClick();
        assertTrue(shows(activity, "Which sources?"));
        // The stored row must carry uid 10001, showing that the comment was posted as the
        // signed-in user and not only drawn on screen.
        assertEquals("10001", row("speech_comments", "comment", "Which sources?").getString("uid"));
    }

    @Test
    public void evaluationIsSubmitted() {
        Activity activity = open(EvaluateFragment.class, arg(EvaluateFragment.ARG_EVALUATE_LIVE_ID, 502));
        // The useful counter starts at zero, and the tags such as Insightful only show once the
        // user has tapped useful.
        assertTrue(shows(activity, "有用：0"));
        activity.findViewById(R.id.tv_useful).performClick();
        assertTrue(shows(activity, "Insightful"));
        activity.findViewById(R.id.titlebar_right_area).performClick();
        // Polled with waitUntil, which, unlike await, does not run the app's clock, so the submit
        // must reach the store without delayed work.
        assertTrue(waitUntil(() -> row("evaluations", "live_id", 502) != null));
        assertEquals(1, row("evaluations", "live_id", 502).getIntValue("is_useful_for_me"));
    }

    @Test
    public void evaluationKeepsEarlierTags() {
        // the user found it useful before, tagged "Clear"
        server.store().add("evaluations", new JSONObject().fluentPut("uid", "10001").fluentPut("live_id", 502)
                .fluentPut("is_useful_for_me", 1).fluentPut("tags", new JSONArray().fluentAdd("Clear")));
        Activity activity = open(EvaluateFragment.class, arg(EvaluateFragment.ARG_EVALUATE_LIVE_ID, 502));
        assertTrue(shows(activity, "Practical"));
        click(withText(activity, "Practical"));
        activity.findViewById(R.id.titlebar_right_area).performClick();
        // The null check comes first because the row is absent until the submit lands; the tag
        // check then waits for this submission and not the seeded row.
        assertTrue(waitUntil(() -> row("evaluations", "live_id", 502) != null
                && row("evaluations", "live_id", 502).getJSONArray("tags").contains("Practical")));
        // Clear comes only from the seeded row, so finding it proves the new submission merged the
        // earlier tags instead of replacing them.
        assertTrue(row("evaluations", "live_id", 502).getJSONArray("tags").contains("Clear"));
    }

    @Test
    public void speakersAreListedAndFollowed() {
        Activity home = open(SpeechGuestHomeFragment.class, null);
        assertTrue(shows(home, "Expert Test"));
        // The button labelled with the unsubscribed text is the follow action; tapping it must
        // write a subscription keyed by the speaker's uid.
        click(withText(home, getString(R.string.guest_un_subscribe)));
        assertTrue(waitUntil(() -> row("subscriptions", "roomer_uid", EXPERT) != null));
        Activity guest = open(GuestFragment.class, arg(GuestFragment.ARG_GUEST_UID, EXPERT));
        assertTrue(shows(guest, "Twenty years in markets"));
    }

    @Test
    public void audioViewpointsByTagAndCategory() {
        Activity home = open(ViewPointHomeFragment.class, null);
        assertTrue(shows(home, "Rates"));
        assertTrue(shows(home, "Rates will fall"));
        // Each viewpoint shows its source with the screen's prefix, so both sources must appear.
        assertTrue(shows(home, "摘自：Industry outlook 2024"));
        assertTrue(shows(home, "摘自：Board meeting minutes"));
        Activity category = open(ViewpointPlayIndustryListFragment.class, arg(ViewpointPlayIndustryListFragment.ARG_VIEWPOINT_LIST_ID, 1));
        assertTrue(shows(category, "Why supply shifts"));
    }

    @Test
    public void seriesAndTopics() {
        Activity subjects = open(SpecialSubjectFragment.class, null);
        assertTrue(shows(subjects, "Markets 101"));
        assertTrue(shows(subjects, "Where are rates going?"));
        Activity series = open(SeriesDetailFragment.class, arg(SeriesDetailFragment.ARG_SERIES_ID, 1));
        assertTrue(shows(series, "Supply chains explained"));
        // a talk of the series opens with its speaker's id
        click(withText(series, "Supply chains explained"));
        // A missing extra would read as the default 0, which never equals EXPERT, so the test
        // fails if the speaker id is not passed.
        assertEquals(EXPERT, shadowOf(getApplication()).getNextStartedActivity().getIntExtra("roomer_uid", 0));
        Activity topic = open(TopicDetailViewPointFragment.class, arg(TopicDetailViewPointFragment.ARG_TOPIC_DETAIL_ID, 1));
        assertTrue(shows(topic, "Rates will fall"));
        // each viewpoint's date in the form the screen gives the topic's own
        assertTrue(visibleTexts(topic.getWindow().getDecorView()).contains(DateUtil.TransformDate(1700400000000L)));
    }

    @Test
    public void unknownSpeakerIsRefused() {
        Activity guest = open(GuestFragment.class, arg(GuestFragment.ARG_GUEST_UID, 424242));
        // There is no text to wait for on a refused speaker, so settle lets the pending load
        // finish before checking that no bio is shown.
        settle();
        assertNotNull(guest);
        assertTrue(!visibleTexts(guest.getWindow().getDecorView()).contains("Twenty years"));
    }

    /**
     * Resolves the label from the app's resources, so the test follows whatever text the current
     * configuration gives.
     */
    private static String getString(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }
}
