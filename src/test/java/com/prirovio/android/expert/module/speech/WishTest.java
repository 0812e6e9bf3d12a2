/*
 * Covers the wish list and supporting a wish, the user's own wishes with their labels, publishing
 * a wish, applying to speak and choosing interests. Each test opens a screen, drives it, and
 * checks either visible text or rows in the server's store. Some tests seed rows first so that
 * both wish types are present.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.view.IWantActivity;
import com.prirovio.android.expert.module.speech.view.InterestSelectFragment;
import com.prirovio.android.expert.module.speech.view.PublishWishFragment;
import com.prirovio.android.expert.module.speech.view.SpeechApplyNewFragment;
import com.prirovio.android.expert.module.speech.view.WeWishListenHomeFragment;
import com.prirovio.android.expert.widget.KSHSpeechEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Wishes, applying to speak, interests. */
public class WishTest extends SpeechTest {
    @Test
    public void wishesAreListedAndSupported() {
        login(CLIENT, "client");
        Activity activity = open(WeWishListenHomeFragment.class, null);
        assertTrue(shows(activity, "A talk on chips"));
        click(itemOf(withText(activity, "A talk on chips")).findViewById(R.id.iv_listen_praise));
        // One tap must bring wish 1 to two supporters, so it had one before.
        assertTrue(waitUntil(() -> row("speech_wishes", "id", 1).getJSONArray("supporters").size() == 2));
        // the two-column list scrolls
        ((RecyclerView) itemOf(withText(activity, "A talk on chips")).getParent()).smoothScrollBy(0, 50);
        // The item must still be shown after the scroll.
        assertTrue(shows(activity, "A talk on chips"));
    }

    @Test
    public void myWishesInTheWishActivity() {
        // This seeds a type 0 wish by the expert, so the list holds both wish types.
        server.store().add("speech_wishes", new JSONObject().fluentPut("uid", EXPERT).fluentPut("type", 0).fluentPut("content", "Shipping rates")
                .fluentPut("create_time", System.currentTimeMillis()).fluentPut("status", 0).fluentPut("supporters", new JSONArray()));
        Activity activity = Robolectric.buildActivity(IWantActivity.class).setup().get();
        assertTrue(shows(activity, "I can talk on ports"));
        // each of my wishes is labelled by its own kind
        assertTrue(visibleTexts(itemOf(withText(activity, "I can talk on ports"))).contains("我想讲"));
        assertTrue(visibleTexts(itemOf(withText(activity, "Shipping rates"))).contains("我想听"));
    }

    @Test
    public void wishIsPublished() {
        Activity activity = open(PublishWishFragment.class, null);
        ((EditText) activity.findViewById(R.id.et_publish_hope)).setText("Shipping rates");
        activity.findViewById(R.id.btn_commit).performClick();
        assertTrue(waitUntil(() -> row("speech_wishes", "content", "Shipping rates") != null));
        // A wish from the publish screen is stored with type 0.
        assertEquals(0, row("speech_wishes", "content", "Shipping rates").getIntValue("type"));
    }

    /**
     * The form's fields are KSHSpeechEditText widgets, and the text is set on the EditText they
     * wrap.
     */
    private static void fill(Activity activity, int id, String text) {
        ((KSHSpeechEditText) activity.findViewById(id)).getEditText().setText(text);
    }

    @Test
    public void applicationToSpeakNeedsEveryField() {
        // Title, honour and time are filled, but the outline is left empty.
        Activity activity = open(SpeechApplyNewFragment.class, null);
        fill(activity, R.id.et_speech_title, "Ports in 2025");
        fill(activity, R.id.et_speech_honor, "Analyst");
        fill(activity, R.id.et_speech_time, "May");
        activity.findViewById(R.id.titlebar_right_area).performClick();
        // settle runs the press's work first, so the missing row means the form was refused and
        // not just still being sent.
        settle();
        assertNull(row("speech_applies", "uid", "10001"));
        fill(activity, R.id.et_speech_outline, "Costs, routes, outlook");
        activity.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> row("speech_applies", "uid", "10001") != null));
        // Once all four fields are filled, the application is stored with verify_status 1.
        assertEquals(1, row("speech_applies", "uid", "10001").getIntValue("verify_status"));
    }

    @Test
    public void interestsAreChosen() {
        Activity activity = open(InterestSelectFragment.class, null);
        assertTrue(shows(activity, "Meetings"));
        click(withText(activity, "Meetings"));
        // Confirming the choice must store category 2 for the picked interest.
        activity.findViewById(R.id.tv_select_complete).performClick();
        assertTrue(waitUntil(() -> row("speech_interests", "category_id", 2) != null));
    }
}
