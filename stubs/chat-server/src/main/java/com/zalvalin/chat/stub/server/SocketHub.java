/*
 * Stand-in for the chat server: the websocket side. Each connection is asked to authenticate
 * (authentication.request); an authentication.response whose authKey is a live access token is
 * confirmed, anything else answers authentication.error. ping answers pong; room.typing from one
 * client reaches the other people of the room, room.user.active the reader's other clients; the
 * state pushes every change as a frame {name, contentType: "object", contents, nonce}.
 */
package com.zalvalin.chat.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongFunction;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class SocketHub {
    private static final class Session {
        volatile long userId;
        volatile String token;
    }

    private final ChatState state;
    private final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();
    private final AtomicLong nonce = new AtomicLong();

    SocketHub(ChatState state) {
        this.state = state;
    }

    WebSocketListener listener() {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                sessions.put(socket, new Session());
                send(socket, "authentication.request", new JsonObject());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                receive(socket, text);
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                drop(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                drop(socket);
            }
        };
    }

    private static long number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private void receive(WebSocket socket, String text) {
        Session session = sessions.get(socket);
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String name = ChatState.str(frame, "name");
        JsonObject contents = frame.has("contents") && frame.get("contents").isJsonObject()
                ? frame.getAsJsonObject("contents") : new JsonObject();
        if (session == null || name == null) return;
        switch (name) {
            case "ping":
                send(socket, "pong", new JsonObject());
                break;
            case "authentication.response":
                String token = ChatState.str(contents, "authKey");
                Long user = state.authenticate(token, number(contents, "userId"));
                if (user == null) {
                    send(socket, "authentication.error", ChatState.obj("message", "credentials not valid"));
                    break;
                }
                boolean firstSession = !isOnline(user);
                session.token = token;
                session.userId = user;
                send(socket, "authentication.confirmation", ChatState.obj("userId", user));
                if (firstSession) state.presence(user, true);
                break;
            case "room.typing":
                if (session.userId != 0) {
                    boolean typing = contents.has("isTyping") && contents.get("isTyping").getAsBoolean();
                    state.typing(session.userId, number(contents, "roomId"), typing, socket);
                }
                break;
            case "room.user.active":
                if (session.userId != 0) {
                    state.userActive(session.userId, number(contents, "roomId"), number(contents, "lastViewedMessageId"), socket);
                }
                break;
            default:
                break;
        }
    }

    private boolean isOnline(long user) {
        return sessions.values().stream().anyMatch(s -> s.userId == user);
    }

    private void drop(WebSocket socket) {
        Session session = sessions.remove(socket);
        if (session != null && session.userId != 0 && !isOnline(session.userId)) state.presence(session.userId, false);
    }

    /** Ends the sessions opened with a revoked token; their person goes offline if none is left. */
    void closeSessions(String token) {
        sessions.forEach((socket, session) -> {
            long user = session.userId;
            if (user != 0 && token.equals(session.token)) {
                session.userId = 0;
                send(socket, "authentication.error", ChatState.obj("message", "credentials not valid"));
                socket.close(1000, "revoked");
                if (!isOnline(user)) state.presence(user, false);
            }
        });
    }

    /**
     * Sends a frame to every authenticated client of these people (null: of everyone), except the
     * socket it came from; the contents are built for each receiving person.
     */
    void push(Collection<Long> users, String name, LongFunction<Object> contents, Object exceptSocket) {
        sessions.forEach((socket, session) -> {
            long user = session.userId;
            if (user != 0 && socket != exceptSocket && (users == null || users.contains(user))) {
                send(socket, name, contents.apply(user));
            }
        });
    }

    private void send(WebSocket socket, String name, Object contents) {
        socket.send(ChatState.GSON.toJson(ChatState.obj("name", name, "contentType", "object", "contents", contents,
                "nonce", nonce.getAndIncrement())));
    }
}
