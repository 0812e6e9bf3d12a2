package com.prirovio.android.expert.im;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirovio.android.capvisionframework.util.FileUtil;
import com.prirovio.android.expert.module.speech.model.Message;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;

import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Holds chat room listeners in static maps keyed by room id, so rooms joined and message subjects
 * outlive any single instance; only the subscription lists are per instance.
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
    private static Map<Integer, PublishSubject<Message>> messageSubjectMap = new HashMap<>();

    private static Socket socket;

    private static BehaviorSubject<Integer> connectionSubject = BehaviorSubject.create();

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
                for (int key : messageSubjectMap.keySet())
                    messageSubjectMap.get(key).onNext(message);
            }

        }
    }

    /**
     * Room ids confirmed joined, filled only when a join message carries the current user's uid.
     */
    private static Set<Integer> joinedRoomIds = new HashSet<>();

    public void sendMessage(int room_id, int message_type, String content) {
    }

    public void joinChatRoom(int room_id) {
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

    public void leaveChatRoom(int room_id, String message) {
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
