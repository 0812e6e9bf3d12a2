package com.prirovio.android.expert.module.speech;

import android.view.View;

import com.prirovio.android.expert.AppTest;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Base of the speech part's tests: its server areas, a signed-in seeded account, lookups on screens. */
public abstract class SpeechTest extends AppTest {
    /**
     * User ids of the two seeded accounts.
     */
    protected static final int EXPERT = 10001, CLIENT = 10002;

    @Before
    public void speechServer() {
        // Every test starts as the expert; a test that needs the client signs in again.
        login(EXPERT, "consultant");
        // the players of the viewpoint lists prepare their sources; Robolectric's player needs to know them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The list row holding this view. */
    protected static View itemOf(View view) {
        // Climbs to the direct child of a RecyclerView. Outside any RecyclerView the climb ends in
        // an exception.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
