package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.service.AudioLivePlayService;
import com.prirovio.android.expert.module.speech.presenter.ChatRoomPresenter;
import com.prirovio.android.expert.module.speech.view.AudienceLiveActivity;
import com.prirovio.android.expert.module.speech.view.SpeecherLiveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 107 (listening in a live room) and 108 (hosting it), with B6 (the stream service) and B9 (the chat). */
public class LiveRoomTest extends AudioTest {

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> true);
        return activity;
    }

    @Test
    public void listenerSeesRoomChatAndPraises() {
        login(CLIENT, "client");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceLiveActivity.class)
                .putExtra("room_id", 301).putExtra("roomer_uid", EXPERT);
        Activity activity = start(AudienceLiveActivity.class, intent);
        assertTrue(sees(activity, "Live: markets this week"));
        assertTrue(sees(activity, "Looking forward to it"));
        activity.findViewById(R.id.iv_heart).performClick();
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("praise_count") == 6));
    }

    @Test
    public void speakerStartsLive() {
        login(EXPERT, "consultant");
        Activity activity = start(SpeecherLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpeecherLiveActivity.class));
        assertTrue(sees(activity, "Live: markets this week"));
        activity.findViewById(R.id.tv_center_button).performClick();
        answerPermissions(activity, false);
        assertEquals("请开启录音权限", ShadowToast.getTextOfLatestToast());
        settle();
        activity.findViewById(R.id.tv_center_button).performClick();
        answerPermissions(activity, true);
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("room_status") == 2));
    }

    /** B6: a running live plays through the stream service the page starts; the page shows it playing. */
    @Test
    public void liveStreamPlays() {
        login(CLIENT, "client");
        onWifi();
        row("live_rooms", "room_id", 301).put("room_status", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceLiveActivity.class)
                .putExtra("room_id", 301).putExtra("roomer_uid", EXPERT);
        Activity activity = start(AudienceLiveActivity.class, intent);
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioLivePlayService.ACTION_START_AUDIO_LIVE, play.getAction());
        Robolectric.buildService(AudioLivePlayService.class, play).create().startCommand(0, 1);
        assertTrue(await(() -> activity.findViewById(R.id.iv_live_switch).isSelected()));
    }

    /** B9: only the roomer deletes a chat message, and may ban its sender. */
    @Test
    public void onlyRoomerDeletesChat() {
        ResponseData[] reply = new ResponseData[1];
        login(CLIENT, "client");
        new ChatRoomPresenter().deleteMessage(301, 1, true, data -> reply[0] = data);
        assertTrue(await(() -> reply[0] != null));
        assertFalse(reply[0].isSucceed());
        login(EXPERT, "consultant");
        reply[0] = null;
        new ChatRoomPresenter().deleteMessage(301, 1, true, data -> reply[0] = data);
        assertTrue(await(() -> reply[0] != null) && reply[0].isSucceed());
        assertNull(row("chat_records", "id", 1));
        assertEquals(CLIENT, row("bans", "room_id", 301).getIntValue("uid"));
    }
}
