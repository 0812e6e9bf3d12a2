/*
 * Opens the viewpoint screens in the container activity and checks the rows the server's store
 * gains: a like, a new viewpoint with its industry, a tag follow. It also checks that the user's
 * own list shows their viewpoint. The publish test runs the industry picker as a separate activity
 * and returns its result to the publishing screen by hand.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.viewpoint.fragment.PublishViewpointFragment;
import com.prirovio.android.expert.module.viewpoint.fragment.TagViewpointListFragment;
import com.prirovio.android.expert.module.viewpoint.fragment.ViewpointHomeFragment;
import com.prirovio.android.expert.module.viewpoint.fragment.ViewpointMyHomeFragment;

import org.junit.Test;

/** The viewpoint feed, publishing, tag feeds and my viewpoints. */
public class ViewpointTest extends SpeechTest {
    @Test
    public void feedShowsViewpointsAndLikeIsStored() {
        Activity activity = open(ViewpointHomeFragment.class, null);
        assertTrue(shows(activity, "Retail margins recover"));
        // The praise button is taken from the list item holding this viewpoint's text, so the like
        // goes to viewpoint 2 and not to another row.
        click(itemOf(withText(activity, "Retail margins recover")).findViewById(R.id.iv_praise));
        assertTrue(waitUntil(() -> row("vp_operations", "viewpoint_id", 2) != null));
        // A like is stored with kind 0.
        assertEquals(0, row("vp_operations", "viewpoint_id", 2).getIntValue("kind"));
    }

    @Test
    public void viewpointIsPublishedWithAChosenIndustry() {
        Activity activity = open(PublishViewpointFragment.class, null);
        ((EditText) activity.findViewById(R.id.et_content)).setText("Streaming bundles return");
        activity.findViewById(R.id.container_select_industry).performClick();
        // The intent the publish screen started for a result is taken, so the picker can be built
        // from it and answered later.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity picker = followStart(request);
        assertTrue(shows(picker, "TMT"));
        click(withText(picker, "TMT"));
        // Robolectric does not route the picker's result by itself, so it is passed back with
        // result code 200 and the picker's result intent.
        shadowOf(activity).receiveResult(request, 200, shadowOf(picker).getResultIntent());
        activity.findViewById(R.id.titlebar_right_area).performClick();
        assertTrue(waitUntil(() -> row("viewpoints", "detail", "Streaming bundles return") != null));
        // Choosing TMT stores industry id 101 with the viewpoint.
        assertEquals(101, row("viewpoints", "detail", "Streaming bundles return").getIntValue("industry_id"));
    }

    @Test
    public void tagFeedIsFollowed() {
        Bundle args = new Bundle();
        args.putInt(TagViewpointListFragment.ARG_ID_TAG, 1);
        Activity activity = open(TagViewpointListFragment.class, args);
        assertTrue(shows(activity, "5G capex peaks this year"));
        activity.findViewById(R.id.titlebar_right_area).performClick();
        // The title bar's right button follows tag 1.
        assertTrue(waitUntil(() -> row("vp_tag_subs", "tag_id", 1) != null));
    }

    @Test
    public void myPublishedViewpoints() {
        Activity activity = open(ViewpointMyHomeFragment.class, null);
        // The "发布" entry must list the user's own published viewpoint.
        click(withText(activity, "发布"));
        assertTrue(shows(activity, "5G capex peaks this year"));
    }

    /**
     * Unlike the helper without arguments, this one takes the picker's intent and builds the
     * container activity from it.
     */
    private static Activity followStart(Intent intent) {
        return org.robolectric.Robolectric.buildActivity(com.prirovio.android.expert.common.view.ContainerActivity.class, intent).setup().get();
    }
}
