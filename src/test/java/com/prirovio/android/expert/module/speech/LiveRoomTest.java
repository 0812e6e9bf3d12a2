/*
 * Drives the audience and host live-room screens with Robolectric, then reads the server's store
 * to check what the screens sent. The audience test goes from the room's content through chat,
 * praise and a report. The host test presses the start button twice, first refusing and then
 * granting the permission prompt. The stream test takes the service intent the page starts and
 * runs that service by hand. The chat tests call KSChatManager and ChatRoomPresenter directly.
 * Where a test logs in twice, later calls go out as whichever user logged in last.
 */
package com.prirovio.android.expert.module.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.im.KSChatManager;
import com.prirovio.android.expert.retrofit.ResponseData;
import com.prirovio.android.expert.service.AudioLivePlayService;
import com.prirovio.android.expert.module.speech.presenter.ChatRoomPresenter;
import com.prirovio.android.expert.module.speech.view.AudienceLiveActivity;
import com.prirovio.android.expert.module.speech.view.SpeecherLiveActivity;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listening in a live room and hosting it, with the stream service and the chat. */
public class LiveRoomTest extends AudioTest {

    /**
     * setup() carries the activity through create, start and resume before the await call, and
     * await gets a condition that holds at once. The activity is handed back only after that call
     * returns.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> true);
        return activity;
    }

    @Test
    public void listenerSeesRoomChatAndPraises() {
        // The name kept under "username" shows up in the chat's join line, as "Client Test joined
        // the room" in twoUsersChatInOneRoom shows.
        login(CLIENT, "client");
        SharedPreferenceHelper.putString("username", "Client Test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceLiveActivity.class)
                .putExtra("room_id", 301).putExtra("roomer_uid", EXPERT);
        Activity activity = start(AudienceLiveActivity.class, intent);
        assertTrue(sees(activity, "Live: markets this week"));
        assertTrue(sees(activity, "Looking forward to it"));
        // the chat connection reaches the chat page, which joins the room; an over-long line is dropped
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("online_count") == 1));
        View input = activity.findViewById(R.id.emojiView);
        // Both lines go through the same edit box and send button: 89 characters of "x" first,
        // then a short line that should be kept.
        for (String line : new String[]{"x".repeat(89), "Hello room"}) {
            ((TextView) input.findViewById(R.id.edittext)).setText(line);
            input.findViewById(R.id.btn_send).performClick();
        }
        assertTrue(sees(activity, "Hello room"));
        // The three rows are whatever the room held before plus "Hello room". If the 89-character
        // line had been stored, the count would be one higher.
        assertEquals(3, server.store().findAll("chat_records", "room_id", 301).size());
        activity.findViewById(R.id.iv_heart).performClick();
        // One tap on the heart must bring the stored count to 6.
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("praise_count") == 6));
        // the more button's 举报 keeps a report of this room, with the empty reason the screen sends
        activity.findViewById(R.id.iv_more).performClick();
        // The menu is looked for in whatever dialog was shown last, so the more button must have
        // opened it just before this line.
        click(withExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        assertTrue(await(() -> row("reports", "room_id", 301) != null));
        JSONObject report = row("reports", "room_id", 301);
        assertEquals("", report.getString("reason"));
        // The row keeps uid as a string, so the int constant is turned into text before comparing.
        assertEquals(String.valueOf(CLIENT), report.getString("uid"));
        assertTrue(await(() -> "举报已提交".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void speakerStartsLive() {
        login(EXPERT, "consultant");
        Activity activity = start(SpeecherLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpeecherLiveActivity.class));
        assertTrue(sees(activity, "Live: markets this week"));
        // The first press is answered with a refusal, which must produce the recording-permission
        // toast and must not start the live.
        activity.findViewById(R.id.tv_center_button).performClick();
        answerPermissions(activity, false);
        assertEquals("请开启录音权限", ShadowToast.getTextOfLatestToast());
        // The queued work is allowed to run before the button is pressed a second time.
        settle();
        activity.findViewById(R.id.tv_center_button).performClick();
        answerPermissions(activity, true);
        // Once permission is granted, the room goes to status 2, the same status liveStreamPlays
        // writes to mark a running live.
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("room_status") == 2));
    }

    /** A running live plays through the stream service the page starts; the page shows it playing. */
    @Test
    public void liveStreamPlays() {
        login(CLIENT, "client");
        // The network state is set before the page is built, so it is already in place when the
        // page starts.
        onWifi();
        // The status is written onto the object that row returns, so this test depends on that
        // object being the stored row itself.
        row("live_rooms", "room_id", 301).put("room_status", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudienceLiveActivity.class)
                .putExtra("room_id", 301).putExtra("roomer_uid", EXPERT);
        Activity activity = start(AudienceLiveActivity.class, intent);
        // peek leaves the intent queued, and the get on the next line takes it off the queue.
        assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioLivePlayService.ACTION_START_AUDIO_LIVE, play.getAction());
        // The service the page asked for is not run by itself here, so it is built with the page's
        // intent and given one start command with flags 0 and start id 1.
        Robolectric.buildService(AudioLivePlayService.class, play).create().startCommand(0, 1);
        // The page shows that it is playing by setting the live switch to selected.
        assertTrue(await(() -> activity.findViewById(R.id.iv_live_switch).isSelected()));
    }

    /** The next user's app: a chat connection of its own (KSChatManager holds one a process). */
    private static KSChatManager chatAs(int uid, String name) {
        // The socket is reset before anything else, so the new KSChatManager does not share the
        // connection still held by the previous user's manager.
        KSChatManager.resetSocket();
        login(uid, "client");
        SharedPreferenceHelper.putString("username", name);
        return new KSChatManager();
    }

    /**
     * Two users in room 301, each with a connection; in this one process both connections feed the
     * room's one listener, so a line for the room arrives once per member connection.
     */
    @Test
    public void twoUsersChatInOneRoom() {
        // These are copy-on-write lists, so listeners can append to them while await reads them
        // from the test thread.
        List<String> room = new CopyOnWriteArrayList<>(), other = new CopyOnWriteArrayList<>();
        KSChatManager client = chatAs(CLIENT, "Client Test");
        // Each event becomes "type:text". Type 3 records the online count, so "3:2" means two
        // online. Other types record the message, such as "4:Client Test joined the room" for a
        // join or "1:…" for a chat line.
        client.addMessageListener(301, m -> room.add(m.getMessageType() + ":" + (m.getMessageType() == 3 ? m.getOnline_count() : m.getMessage())));
        client.joinChatRoom(301);
        assertTrue(await(() -> room.contains("4:Client Test joined the room")));
        KSChatManager expert = chatAs(EXPERT, "Expert Test");
        expert.addMessageListener(302, m -> other.add(m.getMessage()));
        expert.joinChatRoom(302);
        // The expert joins 302 first and then 301, so its connection belongs to both rooms.
        expert.joinChatRoom(301);
        expert.sendMessage(302, EXPERT, "Elsewhere");
        expert.sendMessage(301, EXPERT, "Hello from the roomer");
        // chatAs left the expert logged in, so the client is logged in again before its send.
        login(CLIENT, "client");
        client.sendMessage(301, EXPERT, "Hello from a listener");
        // Room 301 has two member connections and both feed the one listener, so every line for
        // the room arrives twice. The expert's join is counted twice as well, but the client's
        // earlier join only once.
        assertTrue(await(() -> Collections.frequency(room, "1:Hello from a listener") == 2));
        assertEquals(2, Collections.frequency(room, "1:Hello from the roomer"));
        assertEquals(2, Collections.frequency(room, "4:Expert Test joined the room"));
        assertTrue(room.contains("3:2"));
        // Only the expert's connection is in 302, so "Elsewhere" arrives once and never reaches
        // room 301's listener.
        assertEquals(1, Collections.frequency(other, "Elsewhere"));
        assertFalse(room.contains("1:Elsewhere"));
        expert.leaveChatRoom(302, "Expert Test");
        expert.leaveChatRoom(301, "Expert Test");
        // After the expert leaves both rooms, only the client remains online in 301.
        assertTrue(await(() -> row("live_rooms", "room_id", 301).getIntValue("online_count") == 1));
    }

    /** Only the roomer deletes a chat message, and may ban its sender. */
    @Test
    public void onlyRoomerDeletesChat() {
        // A one-element array lets the callback lambda store the reply, since a local variable it
        // captures cannot be reassigned.
        ResponseData[] reply = new ResponseData[1];
        login(CLIENT, "client");
        // As the client, the delete must be refused even though the record exists.
        new ChatRoomPresenter().deleteMessage(301, 1, true, data -> reply[0] = data);
        assertTrue(await(() -> reply[0] != null));
        assertFalse(reply[0].isSucceed());
        login(EXPERT, "consultant");
        // Clearing the slot makes the next await wait for the second reply instead of passing on
        // the first.
        reply[0] = null;
        new ChatRoomPresenter().deleteMessage(301, 1, true, data -> reply[0] = data);
        assertTrue(await(() -> reply[0] != null) && reply[0].isSucceed());
        assertNull(row("chat_records", "id", 1));
        // Record 1 was sent by the client, so the ban row names the client in room 301.
        assertEquals(CLIENT, row("bans", "room_id", 301).getIntValue("uid"));
    }
}
