/*
 * Pins seven resource ids, from the app and two library modules, to fixed integers, so any build
 * that renumbers one of them fails.
 */
package com.prirovio.android.expert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The generated R keeps the numeric ids that the first commit's R files gave. */
public class ResourceIdsTest {

    /**
     * assertEquals takes the expected value first, so a failure shows the pinned number next to
     * the generated one.
     */
    @Test
    public void pinnedIdsKeepTheirValues() {
        assertEquals(2130772017, R.anim.fade_in);
        assertEquals(2131951913, R.style.DialogAnimation);
        assertEquals(2130903040, R.array.emoji);
        assertEquals(2130968628, R.attr.animate);
        assertEquals(2131886411, com.prirovio.android.capvisionframework.R.string.server_failed);
        assertEquals(2131296721, com.prirovio.android.capvisionframework.R.id.fragment_container);
        assertEquals(2131232024, com.prirovio.android.share.R.drawable.ssdk_auth_title_back);
    }
}
