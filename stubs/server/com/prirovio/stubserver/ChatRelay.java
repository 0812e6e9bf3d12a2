package com.prirovio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live rooms' chat server, on 127.0.0.1 over plain sockets (the app's KSChatManager): one JSON
 * object a line both ways, {"action": "join" | "leave" | "message" | "online_count", "data": a Message}.
 * It keeps the members of each room from their joins and leaves (a closed connection leaves all its
 * rooms) and sends each join, leave and message to the room's members, the sender too, a join or leave
 * followed by the room's online count (also kept in "live_rooms"). A message gets an id and a time and
 * joins the room's history ("chat_records"); one from a user banned in the room ("bans") goes nowhere.
 */
public final class ChatRelay {
    private final Store store;
    private final Map<Integer, Map<PrintWriter, JSONObject>> rooms = new HashMap<>();
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private ServerSocket server;

    public ChatRelay(Store store) {
        this.store = store;
    }

    /** Starts on the given port; 0 takes a free one. */
    public ChatRelay start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    connections.add(socket);
                    daemon(() -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    /** What Config.CHAT_ADDRESS should hold: 127.0.0.1:port */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** Closes the port and every connection, so the members' readers end. */
    public void stop() {
        try {
            server.close();
            for (Socket socket : connections) {
                socket.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "chat relay");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket socket) {
        PrintWriter member = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            member = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject frame = JSON.parseObject(line);
                handle(member, frame.getString("action"), frame.getJSONObject("data"));
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            connections.remove(socket);
            leaveAll(member);
        }
    }

    private synchronized void handle(PrintWriter member, String action, JSONObject data) {
        int roomId = data.getIntValue("room_id");
        Map<PrintWriter, JSONObject> members = rooms.computeIfAbsent(roomId, id -> new LinkedHashMap<>());
        data.put("uid", data.getIntValue("uid"));
        data.put("time", System.currentTimeMillis());
        switch (String.valueOf(action)) {
            case "join":
                members.put(member, data);
                data.put("message", data.getString("username") + " joined the room");
                send(members, "join", data);
                sendOnlineCount(roomId, members);
                break;
            case "leave":
                leave(member, roomId);
                break;
            case "message":
                JSONObject room = store.find("live_rooms", "room_id", roomId);
                for (JSONObject ban : store.findAll("bans", "room_id", roomId)) {
                    if (ban.getIntValue("uid") == data.getIntValue("uid")) {
                        return;
                    }
                }
                data.fluentPut("live_id", room == null ? 0 : room.get("live_id")).put("messageType", 1);
                store.add("chat_records", data);
                send(members, "message", data);
                break;
            default:
        }
    }

    private synchronized void leaveAll(PrintWriter member) {
        for (int roomId : new ArrayList<>(rooms.keySet())) {
            leave(member, roomId);
        }
    }

    private void leave(PrintWriter member, int roomId) {
        Map<PrintWriter, JSONObject> members = rooms.get(roomId);
        JSONObject joined = members == null ? null : members.remove(member);
        if (joined != null) {
            send(members, "leave", joined.fluentPut("message", joined.getString("username") + " left the room")
                    .fluentPut("time", System.currentTimeMillis()));
            sendOnlineCount(roomId, members);
        }
    }

    private void sendOnlineCount(int roomId, Map<PrintWriter, JSONObject> members) {
        JSONObject room = store.find("live_rooms", "room_id", roomId);
        if (room != null) {
            room.put("online_count", members.size());
        }
        send(members, "online_count", new JSONObject().fluentPut("room_id", roomId).fluentPut("online_count", members.size()));
    }

    private static void send(Map<PrintWriter, JSONObject> members, String action, JSONObject data) {
        String line = new JSONObject().fluentPut("action", action).fluentPut("data", data).toJSONString();
        for (PrintWriter member : members.keySet()) {
            member.println(line);
        }
    }
}
