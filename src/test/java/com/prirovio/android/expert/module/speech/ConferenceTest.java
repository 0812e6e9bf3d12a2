/*
 * Exercises the older conference list, search and detail screens against server rows. detail()
 * opens a fresh detail activity on each call, so a second call shows state reloaded from the
 * server. confirm() presses a button, matched by exact text, in the most recent dialog. Requests
 * are stored as rows, while the minutes unlock only when the store grants them.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.view.ConferenceSearchFragment;
import com.prirovio.android.expert.module.speech.view.SpeechConferenceDetailFragment;
import com.prirovio.android.expert.module.speech.view.SpeechConferenceHomeFragment;
import com.prirovio.android.expert.widget.KSHSearchView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old conference screens; minutes are bought only when granted. */
public class ConferenceTest extends SpeechTest {
    private static Activity detail(int id) {
        Bundle args = new Bundle();
        args.putInt(SpeechConferenceDetailFragment.KEY_CONFERENCE_ID, id);
        return open(SpeechConferenceDetailFragment.class, args);
    }

    private static void confirm(String button) {
        // Only the latest dialog is searched, so confirm must directly follow the click that
        // opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(withExactText(dialog.getWindow().getDecorView(), button));
    }

    @Test
    public void paidConferencesAreListedAndSearched() {
        Activity home = open(SpeechConferenceHomeFragment.class, null);
        assertTrue(shows(home, "Energy outlook call"));
        assertTrue(shows(home, "Retail review"));
        Activity search = open(ConferenceSearchFragment.class, null);
        ((KSHSearchView) search.findViewById(R.id.kshSearchView)).getEt_search().setText("retail");
        // The lower-case query "retail" still finds "Retail review".
        assertTrue(shows(search, "Retail review"));
    }

    @Test
    public void clientSignsUpForAComingConference() {
        login(CLIENT, "client");
        Activity activity = detail(1);
        assertTrue(waitUntil(() -> withText(activity, "报名").isEnabled())); // the layout's "报名" is disabled
        click(withText(activity, "报名"));
        confirm("确认");
        assertTrue(shows(activity, "报名中"));
        // A confirmed sign-up is stored as a request row of kind "apply".
        assertEquals("apply", row("speech_conference_requests", "conference_id", 1).getString("kind"));
    }

    @Test
    public void purchaseRequestDoesNotBuyTheMinutes() {
        login(CLIENT, "client");
        Activity activity = detail(2);
        assertTrue(shows(activity, "购买会议纪要"));
        click(withText(activity, "购买会议纪要"));
        confirm("确定");
        // The purchase request only moves the page to "购买中"; it buys nothing yet.
        assertTrue(shows(activity, "购买中"));
        server.store().grant(CLIENT, "conference:2");
        // The grant in the store is what unlocks the minutes, and a freshly opened detail page
        // then shows them.
        assertTrue(shows(detail(2), "会议纪要"));
    }

    @Test
    public void onlyClientsSignUp() {
        // No one logs in here, so the user is not a client.
        Activity activity = detail(1);
        assertTrue(waitUntil(() -> withText(activity, "报名").isEnabled())); // the layout's "报名" is disabled
        click(withText(activity, "报名"));
        assertEquals("限客户身份才能报名", ShadowToast.getTextOfLatestToast());
        // The refusal stores no request row.
        assertNull(row("speech_conference_requests", "conference_id", 1));
    }
}
