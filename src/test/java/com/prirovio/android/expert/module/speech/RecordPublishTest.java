/*
 * Opens the speaker's talk home as the expert and follows a draft's publish button to its publish
 * page. It then checks the works row for live id 504, either after publishing or after an empty
 * title is refused.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.view.MySpeechHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The speaker's own talks, published and not, and publishing one. */
public class RecordPublishTest extends AudioTest {

    /**
     * Shared by both tests: the draft must appear on the home list and again on the page started
     * by its publish button.
     */
    private Activity publishPageOfDraft() {
        login(EXPERT, "consultant");
        Activity home = Robolectric.buildActivity(MySpeechHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySpeechHomeActivity.class)).setup().get();
        assertTrue(sees(home, "Draft on pricing"));
        home.findViewById(R.id.btn_publish).performClick();
        Activity page = followStart();
        assertTrue(sees(page, "Draft on pricing"));
        return page;
    }

    @Test
    public void draftIsPublished() {
        Activity page = publishPageOfDraft();
        page.findViewById(R.id.tv_publish).performClick();
        assertTrue(await(() -> row("works", "live_id", 504).getBooleanValue("published")));
        // The home is opened again with index 0, and the published draft must appear there.
        Activity home = Robolectric.buildActivity(MySpeechHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySpeechHomeActivity.class).putExtra("index", 0)).setup().get();
        assertTrue(sees(home, "Draft on pricing"));
    }

    @Test
    public void talkWithoutTitleIsNotSent() {
        Activity page = publishPageOfDraft();
        ((EditText) page.findViewById(R.id.et_speech_title)).setText("");
        page.findViewById(R.id.tv_publish).performClick();
        assertTrue(await(() -> "请设置标题".equals(ShadowToast.getTextOfLatestToast())));
        // A refused title leaves the draft unpublished in the store.
        assertFalse(row("works", "live_id", 504).getBooleanValue("published"));
    }
}
