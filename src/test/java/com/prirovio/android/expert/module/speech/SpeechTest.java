package com.prirovio.android.expert.module.speech;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.AppTest;
import com.prirovio.stubserver.SpeechApi;
import com.prirovio.stubserver.SpeechAudioApi;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Base of the speech part's tests: its server areas, a signed-in seeded account, lookups on screens. */
public abstract class SpeechTest extends AppTest {
    protected static final int EXPERT = 10001, CLIENT = 10002;

    @Before
    public void speechServer() {
        SpeechAudioApi.register(server);
        SpeechApi.register(server);
        login(EXPERT, "consultant");
        // the players of the viewpoint lists prepare their sources; Robolectric's player needs to know them
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected JSONObject row(String table, String field, Object value) {
        return server.store().find(table, field, value);
    }

    protected static boolean shows(Activity activity, String text) {
        boolean shown = waitUntil(() -> visibleTexts(activity.getWindow().getDecorView()).contains(text));
        if (!shown) {
            System.out.println("not shown: " + text + " in " + visibleTexts(activity.getWindow().getDecorView()).replace('\n', '|'));
        }
        return shown;
    }

    /** The shown TextView whose text is exactly this. */
    protected static TextView withExactText(View view, String text) {
        TextView found = withText(view, text);
        if (found == null || found.getText().toString().equals(text)) {
            return found;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView exact = withExactText(((ViewGroup) view).getChildAt(i), text);
            if (exact != null && exact.getText().toString().equals(text)) {
                return exact;
            }
        }
        return null;
    }

    /** The shown TextView whose text contains the given text, or null. */
    protected static TextView withText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The list row holding this view. */
    protected static View itemOf(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Clicks the nearest clickable view holding this one. */
    protected static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
