package com.prirovio.android.expert.im;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.constant.Config;
import com.prirovio.android.capvisionframework.util.FileUtil;
import com.prirovio.android.expert.module.speech.model.Message;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Holds chat room listeners in static maps keyed by room id, so rooms joined and message subjects
 * outlive any single instance; only the subscription lists are per instance.
 * The chat server (Config.CHAT_ADDRESS) speaks one JSON object a line, both ways:
 * {"action": one of the ACTION_* names, "data": a Message}. The one shared socket is opened, written and
 * closed on the chat thread; its messages reach the listeners on its reader thread.
 */
public class KSChatManager {

    private SubscriptionList subscriptionList = new SubscriptionList();

    /**
     * socket连接状态
     */
    public static final int CONNECTION_STATE_DISCONNECTED = 0x000;
    public static final int CONNECTION_STATE_CONNECTING = 0x001;
    public static final int CONNECTION_STATE_CONNECTED = 0x002;
    public static final int CONNECTION_STATE_CONNECT_ERROR = 0x003;
    public static final int CONNECTION_URI_ERROR = -0x001;

    /**
     * 连接监听器
     *
     * @param action1
     */
    public Subscription onConnectionStateChanged(Action1<Integer> action1) {
        // Every subscription is kept in subscriptionList so all connection listeners can be
        // released together; callers may also unsubscribe the returned one alone.
        Subscription subscription = connectionSubject.subscribe(action1);
        subscriptionList.add(subscription);
        // Listening to the connection opens it when there is none.
        chatThread.execute(this::connect);
        return subscription;
    }

    /**
     * 消息接收监听器
     *
     * @param onRecMessageListener
     */
    public void addMessageListener(int roomId, Action1<Message> onRecMessageListener) {

        // Only the first listener for a room is registered; later calls for a room that already
        // has a subject are ignored, even with a different listener.
        if (messageSubjectMap.containsKey(roomId)) {
            return;
        }
        PublishSubject<Message> messageSubject = PublishSubject.create();
        messageSubjectMap.put(roomId, messageSubject);

        if (!messageSubscriptionListMap.containsKey(roomId)) {
            messageSubscriptionListMap.put(roomId, new SubscriptionList());
        }
        // Subscriptions go into a per-room list so one room's listeners can be released without
        // touching other rooms.
        messageSubscriptionListMap.get(roomId).add(messageSubjectMap.get(roomId).subscribe(onRecMessageListener));

    }

    /**
     * messageSubject
     */
    private Map<Integer, SubscriptionList> messageSubscriptionListMap = new HashMap<>();
    /**
     * Static, so a subject created by one instance receives messages dispatched by any instance.
     */
    private static Map<Integer, PublishSubject<Message>> messageSubjectMap = new ConcurrentHashMap<>();

    private static Socket socket;

    private static BehaviorSubject<Integer> connectionSubject = BehaviorSubject.create();

    /**
     * Opens, writes and drops the socket one task after another, off the main thread.
     */
    private static final Executor chatThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "chat");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * On the chat thread: connects to Config.CHAT_ADDRESS (host:port) unless a socket is open, and reads
     * the server's lines on a thread of its own until the connection ends.
     */
    private void connect() {
        if (socket != null) return;
        connectionSubject.onNext(CONNECTION_STATE_CONNECTING);
        String address = Config.CHAT_ADDRESS;
        int colon = address.lastIndexOf(':');
        try {
            Socket opened = new Socket(address.substring(0, Math.max(colon, 0)), Integer.parseInt(address.substring(colon + 1)));
            socket = opened;
            Thread reader = new Thread(() -> read(opened), "chat reader");
            reader.setDaemon(true);
            reader.start();
            connectionSubject.onNext(CONNECTION_STATE_CONNECTED);
        } catch (IllegalArgumentException e) {
            connectionSubject.onNext(CONNECTION_URI_ERROR);
        } catch (IOException e) {
            Log.e("message", "connect " + address + " : " + e);
            connectionSubject.onNext(CONNECTION_STATE_CONNECT_ERROR);
        }
    }

    /**
     * Hands each line to the handler of its action; when the connection ends, joined rooms are forgotten
     * (the server forgets them too) and the state turns disconnected.
     */
    private void read(Socket opened) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(opened.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject frame = JSON.parseObject(line);
                Object[] args = {frame.getString("data")};
                switch (String.valueOf(frame.getString("action"))) {
                    case ACTION_MESSAGE:
                        onMessageReceived(args, 1);
                        break;
                    case ACTION_PRAISE:
                        onMessageReceived(args, 2);
                        break;
                    case ACTION_ONLINE:
                        onMessageReceived(args, 3);
                        break;
                    case ACTION_JOIN:
                        onJoinMessage(args);
                        onMessageReceived(args, 4);
                        break;
                    case ACTION_LEAVE:
                    case ACTION_SYSTEM:
                        onMessageReceived(args, 4);
                        break;
                }
            }
        } catch (IOException e) {
            Log.e("message", "read : " + e);
        } finally {
            chatThread.execute(() -> {
                close(opened);
                if (socket == opened) {
                    socket = null;
                    joinedRoomIds.clear();
                    connectionSubject.onNext(CONNECTION_STATE_DISCONNECTED);
                }
            });
        }
    }

    /**
     * On the chat thread: writes one line to the open socket, if any.
     */
    private static void write(String action, JSONObject data) {
        if (socket == null) return;
        try {
            String line = new JSONObject().fluentPut("action", action).fluentPut("data", data).toJSONString() + "\n";
            socket.getOutputStream().write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("message", "write " + action + " : " + e);
            close(socket);
        }
    }

    private static void close(Socket opened) {
        try {
            opened.close();
        } catch (IOException e) {
            Log.e("message", "close : " + e);
        }
    }

    /**
     * The sender's part of a Message: room, uid (also in trans_param), name and avatar.
     */
    private static JSONObject fromMe(int room_id) {
        String uid = SharedPreferenceHelper.getString("userId");
        return new JSONObject().fluentPut("room_id", room_id).fluentPut("uid", uid)
                .fluentPut("username", SharedPreferenceHelper.getString("username"))
                .fluentPut("image_url", SharedPreferenceHelper.getString("avatar_url"))
                .fluentPut("trans_param", new JSONObject().fluentPut("uid", uid).toJSONString());
    }

    /**
     * 处理收到的消息，分发给对应聊天室；room_id 为 0 时分发给所有聊天室
     */
    private void onMessageReceived(Object args[], int type) {
        Message message = null;
        // Only the first argument is parsed as JSON; an empty args array would throw here rather
        // than be skipped.
        if (args != null && args[0] != null) {
            message = JSON.parseObject(args[0].toString(), Message.class);
            Log.d("message", "message str  : " + args[0].toString());
        }

        if (message != null) {
            message.setMessageType(type);

            // Type 4 messages are also appended to the liveRoomMessages file with a timestamp.
            if (4 == message.getMessageType()) {
                FileUtil.writeFile("liveRoomMessages", DateUtil.getFullTime(System.currentTimeMillis()) + "   onReceive -> " + message.toString() + "\n", true);
            }

            int room_id = message.getRoom_id();
            // A room id with its own subject gets the message; room id 0 with no subject of its
            // own is broadcast to every registered room. Any other unknown room id is dropped.
            if (messageSubjectMap.get(room_id) != null) {
                messageSubjectMap.get(room_id).onNext(message);
            } else if (room_id == 0) {
                for (PublishSubject<Message> subject : messageSubjectMap.values())
                    subject.onNext(message);
            }

        }
    }

    /**
     * Room ids confirmed joined, filled only when a join message carries the current user's uid.
     */
    private static Set<Integer> joinedRoomIds = new HashSet<>();

    /**
     * The type of a received message comes from its action (a chat message is type 1), so message_type
     * is not sent; ChatRoomPresenter passes the roomer's uid there.
     */
    public void sendMessage(int room_id, int message_type, String content) {
        JSONObject data = fromMe(room_id).fluentPut("message", content);
        chatThread.execute(() -> {
            connect();
            write(ACTION_MESSAGE, data);
        });
    }

    /**
     * Joined once the server sends back this user's join message (onJoinMessage).
     */
    public void joinChatRoom(int room_id) {
        JSONObject data = fromMe(room_id);
        chatThread.execute(() -> {
            connect();
            write(ACTION_JOIN, data);
        });
    }

    public static final String ACTION_SYSTEM = "system";
    public static final String ACTION_ONLINE = "online_count";
    public static final String ACTION_PRAISE = "praise_count";
    public static final String ACTION_JOIN = "join";
    public static final String ACTION_LEAVE = "leave";
    public static final String ACTION_MESSAGE = "message";

    /**
     * 监听加入聊天室的消息
     */
    private void onJoinMessage(Object args[]) {
        Message message;
        if(args != null && args[0] != null){
            message = JSON.parseObject(args[0].toString(), Message.class);
            // The room id is recorded only if trans_param parses to an object whose uid equals the
            // stored userId; join messages for other users are only logged.
            JSONObject transParamObj = JSON.parseObject(message.getTrans_param());
            if (transParamObj != null) {
                String uid = transParamObj.getString("uid");
                Log.e("message", "onJoin : " + message.toString());
                if (SharedPreferenceHelper.getString("userId").equals(uid)) {
                    if (!joinedRoomIds.contains(message.getRoom_id())) {
                        joinedRoomIds.add(message.getRoom_id());
                        FileUtil.writeFile("joinChatRoom", DateUtil.getFullTime(System.currentTimeMillis()) + "   joinChatRoom  successfully -> " + message.getRoom_id() + "\n", true);
                    }
                }
            }
        }
    }

    /**
     * Tells the server, if connected, and drops the room's listeners and joined state; checkJoinStatus
     * joins and listens again.
     */
    public void leaveChatRoom(int room_id, String message) {
        joinedRoomIds.remove(room_id);
        messageSubjectMap.remove(room_id);
        if (messageSubscriptionListMap.containsKey(room_id))
            messageSubscriptionListMap.remove(room_id).unsubscribe();
        JSONObject data = fromMe(room_id).fluentPut("message", message);
        chatThread.execute(() -> write(ACTION_LEAVE, data));
    }

    /**
     * 检查加入状态，对未加入的聊天室采取加入操作
     */
    public void checkJoinStatus(int room_id, Action1<Message> onRecMessageListener) {
        // Rejoins only rooms not yet confirmed by a join message for this user.
        if (!joinedRoomIds.contains(room_id)) {
            joinChatRoom(room_id);
        }

        if (!messageSubjectMap.containsKey(room_id)) {
            PublishSubject<Message> messageSubject = PublishSubject.create();
            messageSubjectMap.put(room_id, messageSubject);
        }

        // A listener is attached only when the room's subject has no observers, so repeated checks
        // do not stack duplicate listeners.
        if (!messageSubjectMap.get(room_id).hasObservers()) {
            if (!messageSubscriptionListMap.containsKey(room_id)) {
                messageSubscriptionListMap.put(room_id, new SubscriptionList());
            }
            messageSubscriptionListMap.get(room_id).add(messageSubjectMap.get(room_id).subscribe(onRecMessageListener));
        }

    }


    public String getStatus(int room_id) {
        StringBuffer sb = new StringBuffer();
        // Builds a multi-line debug dump of join and subscription state for the given room.
        sb.append("roomid -> " + room_id + "\n").append("joinedRoomIds -> " + joinedRoomIds.toString() + "\n").append("messageSubject keySet -> " + messageSubjectMap.keySet().toString() + "\n").append("messageSubject " + room_id + " exists -> " + messageSubjectMap.containsKey(room_id) + "\n");
        if (messageSubjectMap.containsKey(room_id))
            sb.append("messageSubject has observers ->" + messageSubjectMap.get(room_id).hasObservers() + "\n").append("");
        return sb.toString();
    }

    public static void resetSocket() {
        // Clears the shared socket for every instance, since the field is static.
        socket = null;
    }

}
