/*
 * Stand-in for the chat server: the HTTP routes (the table in notes/api-paths.md). It checks the
 * bearer token (or the tw-auth cookie) of every chat call, reads the query parameters and bodies the
 * app's Retrofit interfaces send, pages lists (page/pageSize or page[offset]/page[limit], with
 * meta.page and the X-Page, X-Pages, X-Records headers) and answers JSON, 204 for calls without a
 * body, and {code, message, status} with 4xx for errors.
 */
package com.zalvalin.chat.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static com.zalvalin.chat.stub.server.ChatState.bad;
import static com.zalvalin.chat.stub.server.ChatState.obj;

final class ChatRoutes {
    private interface Handler {
        Object handle(Call call) throws Exception;
    }

    private static final class Route {
        final String methods;
        final Pattern path;
        final boolean authenticated;
        final Handler handler;

        Route(String methods, String path, boolean authenticated, Handler handler) {
            this.methods = methods;
            this.path = Pattern.compile(path.replace(".json", "\\.json"));
            this.authenticated = authenticated;
            this.handler = handler;
        }
    }

    /** One request: the path's groups, the query, the JSON body and the caller. */
    private static final class Call {
        final RecordedRequest request;
        final HttpUrl url;
        final Matcher match;
        long user;
        String token;
        private JsonObject json;

        Call(RecordedRequest request, Matcher match) {
            this.request = request;
            this.url = request.getRequestUrl();
            this.match = match;
        }

        long id(int group) { return Long.parseLong(match.group(group)); }

        String query(String name) { return url.queryParameter(name); }

        int integer(String name, int fallback) {
            String value = query(name);
            try {
                return value == null ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw bad(name + " is not a number");
            }
        }

        Long number(String name) {
            String value = query(name);
            try {
                return value == null ? null : Long.valueOf(value);
            } catch (NumberFormatException e) {
                throw bad(name + " is not a number");
            }
        }

        Long time(String name) {
            String value = query(name);
            return value == null || value.isEmpty() ? null : ChatState.parseTime(value);
        }

        boolean flag(String name, boolean fallback) {
            String value = query(name);
            return value == null ? fallback : Boolean.parseBoolean(value);
        }

        JsonObject json() {
            if (json == null) {
                String text = request.getBody().clone().readUtf8();
                try {
                    json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw bad("the body is not a JSON object");
                }
            }
            return json;
        }

        JsonObject body(String key) {
            if (!json().has(key) || !json().get(key).isJsonObject()) throw bad("the body has no " + key + " object");
            return json().getAsJsonObject(key);
        }
    }

    private final ChatState state;
    private final LinkCards cards;
    private final List<Route> routes = new ArrayList<>();

    ChatRoutes(ChatState state, LinkCards cards) {
        this.state = state;
        this.cards = cards;
        // Sign-in stand-in (launchpad) and the signed attachment downloads: no bearer token.
        route("GET", "/launchpad/login", false, this::login);
        route("POST", "/launchpad/v1/token.json", false, this::token);
        // Sign-out: the caller's token is revoked (its calls answer 401, its websockets close).
        route("DELETE", "/launchpad/v1/token.json", true, c -> {
            state.revoke(c.token);
            return null;
        });
        route("GET", "/files/(\\d+)/(\\w+)/[^/]+", false, this::download);
        // Account, people, statuses.
        route("GET", "/chat/v7/me.json", true, c -> state.me(c.user, c.token));
        route("GET", "/chat/v7/people.json", true,
                c -> offsetPage(c, "people", state.people(c.user, c.time("updatedAfter")), 200));
        route("GET", "/chat/v7/people/(\\d+).json", true, c -> obj("person", state.person(c.user, c.id(1))));
        route("PUT", "/chat/v7/people/(\\d+).json", true, c -> {
            if (c.body("person").has("role")) {
                state.putRole(c.user, c.id(1), ChatState.str(c.body("person"), "role"));
                return null;
            }
            state.putHandle(c.user, c.id(1), ChatState.str(c.body("person"), "handle"));
            return null;
        });
        route("GET", "/chat/v7/people/(\\d+)/profile.json", true, c -> obj("person", state.profile(c.id(1))));
        route("GET", "/chat/v7/statuses.json", true,
                c -> offsetPage(c, "statuses", state.statuses(c.time("updatedAfter")), 100));
        // A person sets (or, with no body, resets) their own custom status, as the web client does.
        route("PUT", "/chat/v7/me/status.json", true, c -> {
            state.setStatus(c.user, ChatState.str(c.body("status"), "body"), ChatState.str(c.body("status"), "emoji"));
            return null;
        });
        // Conversations and channels.
        route("GET", "/chat/v7/conversations.json", true, c -> offsetPage(c, "conversations",
                state.conversations(c.user, c.query("filter[status]"), c.query("filter[type]"),
                        c.time("filter[activityAfter]"), c.query("sort"), c.flag("includeMessageData", true)), 50));
        route("POST", "/chat/v7/conversations.json", true, c -> obj("roomId", state.create(c.user, c.json(),
                c.json().has("message") ? cards.of(ChatState.str(c.body("message"), "body")) : List.of())));
        route("GET", "/chat/v7/conversations/starred.json", true,
                c -> offsetPage(c, "conversations", state.starredConversations(c.user), 50));
        route("GET", "/chat/v7/conversations/counts.json", true, c -> state.counts(c.user));
        route("GET", "/chat/v7/conversations/(\\d+).json", true,
                c -> obj("conversation", state.conversation(c.user, c.id(1), c.flag("includeMessageData", false))));
        route("PUT", "/chat/v7/conversations/(\\d+).json", true, c -> {
            state.updateConversation(c.user, c.id(1), c.body("conversation"));
            return null;
        });
        route("PUT", "/chat/v7/conversations/(\\d+)/user-settings.json", true, c -> {
            state.userSettings(c.user, c.id(1), c.body("userSettings"));
            return null;
        });
        route("PUT", "/chat/v7/conversations/(\\d+)/leave.json", true, c -> {
            state.leave(c.user, c.id(1));
            return null;
        });
        route("GET", "/chat/v7/channels.json", true, c -> {
            int pageSize = Math.max(1, c.integer("pageSize", 25));
            return page("channels", state.channels(c.user), (Math.max(1, c.integer("page", 1)) - 1) * pageSize, pageSize);
        });
        route("PUT", "/chat/v7/channels/(\\d+)/join.json", true, c -> {
            state.join(c.user, c.id(1));
            return null;
        });
        route("PUT", "/chat/v7/channels/(\\d+)/leave.json", true, c -> {
            state.leave(c.user, c.id(1));
            return null;
        });
        // Messages, reactions, stars.
        route("GET", "/chat/v7/conversations/(\\d+)/messages.json", true, this::conversationMessages);
        route("POST", "/chat/v7/conversations/(\\d+)/messages.json", true,
                c -> obj("id", state.postMessage(c.user, c.id(1), c.body("message"), cards.of(ChatState.str(c.body("message"), "body")))));
        route("GET", "/chat/v7/conversations/(\\d+)/messages/starred.json", true, c -> starred(c, c.id(1)));
        route("GET", "/chat/v7/messages.json", true, c -> {
            String ids = c.query("filter[ids]");
            List<Map<String, Object>> found = ids != null ? state.messagesById(c.user, parseIds(ids))
                    : state.search(c.user, null, c.query("filter[searchTerm]"), c.flag("hasAttachment", false));
            return pageNumbered(c, "messages", found);
        });
        route("GET", "/chat/v7/messages/starred.json", true, c -> starred(c, null));
        route("PUT", "/chat/v7/messages/(\\d+).json", true, c -> {
            state.updateMessage(c.user, c.id(1), c.body("message"), cards.of(ChatState.str(c.body("message"), "body")));
            return null;
        });
        route("DELETE", "/chat/v7/messages/(\\d+).json", true, c -> {
            state.deleteMessage(c.user, c.id(1));
            return null;
        });
        route("PUT|POST", "/chat/v7/messages/(\\d+)/reactions.json", true, c -> {
            JsonObject body = c.json();
            state.setReaction(c.user, c.id(1), body.has("reactionId") && !body.get("reactionId").isJsonNull()
                    ? body.get("reactionId").getAsLong() : null);
            return null;
        });
        route("PUT|DELETE", "/chat/v7/messages/(\\d+)/star.json", true, c -> {
            state.star(c.user, c.id(1), "PUT".equals(c.request.getMethod()));
            return null;
        });
        route("GET", "/chat/v7/reactions.json", true, c -> obj("reactions", state.reactions()));
        // Do-not-disturb, settings, devices, attachments.
        route("POST", "/chat/v7/dnd.json", true, c -> {
            if (!c.json().has("durationMin")) throw bad("durationMin is missing");
            return state.startDnd(c.user, c.json().get("durationMin").getAsInt());
        });
        route("DELETE", "/chat/v7/dnd.json", true, c -> {
            state.endDnd(c.user);
            return null;
        });
        route("GET", "/chat/v7/dnd/users.json", true, c -> obj("activeDND", state.activeDnds()));
        route("GET", "/chat/v7/settings.json", true, c -> state.settings(c.user));
        route("PUT", "/chat/v7/settings.json", true, c -> {
            state.putSettings(c.user, c.body("settings"));
            return null;
        });
        route("PUT|POST", "/chat/v7/devices/(register|unregister).json", true, c -> {
            state.device(c.user, "register".equals(c.match.group(1)), c.body("device"));
            return null;
        });
        route("POST", "/uploads", true, this::upload);
        route("GET", "/chat/attachments/(\\d+).json", true, c -> obj("finalUrl", state.finalUrl(c.user, c.id(1))));
        route("GET", "/chat/attachments/(\\d+)", true, c -> new MockResponse().setResponseCode(302)
                .setHeader("Location", state.finalUrl(c.user, c.id(1))));
    }

    private void route(String methods, String path, boolean authenticated, Handler handler) {
        routes.add(new Route(methods, path, authenticated, handler));
    }

    MockResponse handle(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        for (Route route : routes) {
            Matcher match = route.path.matcher(path);
            if (!match.matches() || !request.getMethod().matches(route.methods)) continue;
            Call call = new Call(request, match);
            try {
                if (route.authenticated && !authenticate(call)) {
                    return error(401, "UNAUTHORIZED", "The access token is missing, wrong or revoked")
                            .setHeader("WWW-Authenticate", "Bearer realm=\"chat\"");
                }
                Object result = route.handler.handle(call);
                if (result instanceof MockResponse) return (MockResponse) result;
                return result == null ? new MockResponse().setResponseCode(204) : json(200, result);
            } catch (ChatState.ApiError e) {
                return error(e.status, e.code, e.getMessage());
            } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
                return error(400, "BAD_REQUEST", "a field of the body has the wrong type: " + e.getMessage());
            } catch (Exception e) {
                return error(500, "SERVER_ERROR", String.valueOf(e));
            }
        }
        return error(404, "NOT_FOUND", request.getMethod() + " " + path + " is not served");
    }

    private boolean authenticate(Call call) {
        String header = call.request.getHeader("Authorization");
        String token = null;
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = header.substring(7).trim();
        } else if (call.request.getHeader("Cookie") != null) {
            for (String cookie : call.request.getHeader("Cookie").split(";")) {
                if (cookie.trim().startsWith("tw-auth=")) token = cookie.trim().substring("tw-auth=".length());
            }
        }
        Long user = state.userForToken(token);
        if (user == null) return false;
        call.user = user;
        call.token = token;
        return true;
    }

    static MockResponse json(int status, Object body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(ChatState.GSON.toJson(body));
    }

    private static MockResponse error(int status, String code, String message) {
        return json(status, obj("code", code, "message", message, "status", "error", "errors", List.of(message)));
    }

    private static <T> List<T> slice(List<T> all, int offset, int limit) {
        int from = Math.min(Math.max(0, offset), all.size());
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** A slice of the list with meta.page and the paging headers (plus any extra body fields). */
    private static MockResponse page(String key, List<?> all, int offset, int limit, Object... extra) {
        int from = Math.min(Math.max(0, offset), all.size());
        List<?> slice = slice(all, from, limit);
        Map<String, Object> body = obj(key, slice, "meta", obj("page", obj("offset", from, "limit", limit,
                "pageSize", limit, "count", all.size(), "total", all.size(), "hasMore", from + slice.size() < all.size())));
        body.putAll(obj(extra));
        return json(200, body).setHeader("X-Page", from / limit + 1)
                .setHeader("X-Pages", Math.max(1, (all.size() + limit - 1) / limit)).setHeader("X-Records", all.size());
    }

    private static int limit(Call c, int defaultLimit) {
        int limit = c.integer("page[limit]", defaultLimit);
        return limit > 0 ? limit : defaultLimit;
    }

    private static MockResponse offsetPage(Call c, String key, List<?> all, int defaultLimit) {
        return page(key, all, c.integer("page[offset]", 0), limit(c, defaultLimit));
    }

    private static MockResponse pageNumbered(Call c, String key, List<?> all) {
        int pageSize = Math.max(1, c.integer("pageSize", 25));
        return page(key, all, (Math.max(1, c.integer("page", 1)) - 1) * pageSize, pageSize);
    }

    private static List<Long> parseIds(String ids) {
        try {
            return Arrays.stream(ids.split(",")).filter(s -> !s.isBlank()).map(s -> Long.valueOf(s.trim()))
                    .collect(Collectors.toList());
        } catch (NumberFormatException e) {
            throw bad("filter[ids] is not a list of ids");
        }
    }

    /**
     * GET conversations/{id}/messages.json: a search when hasAttachment or filter[searchTerm] is
     * given, else a page after afterMessageId, around contextId, or before beforeMessageId and/or
     * updated after updatedAfter (paged by page and pageSize).
     */
    private Object conversationMessages(Call c) {
        long id = c.id(1);
        if (c.query("hasAttachment") != null || c.query("filter[searchTerm]") != null) {
            return pageNumbered(c, "messages", state.search(c.user, id, c.query("filter[searchTerm]"), c.flag("hasAttachment", false)));
        }
        int pageSize = Math.max(1, c.integer("pageSize", 25));
        Long after = c.number("afterMessageId");
        Long context = c.number("contextId");
        List<Map<String, Object>> messages = state.messagesPage(c.user, id, c.number("beforeMessageId"), after, context,
                c.time("updatedAfter"), pageSize);
        return after != null || context != null ? obj("messages", messages) : pageNumbered(c, "messages", messages);
    }

    private Object starred(Call c, Long conversationId) {
        List<Map<String, Object>> all = state.starred(c.user, conversationId, c.query("filter[searchTerm]"));
        int offset = c.integer("page[offset]", 0);
        int limit = limit(c, 50);
        List<Long> roomIds = slice(all, offset, limit).stream().map(m -> (Long) m.get("roomId")).distinct()
                .collect(Collectors.toList());
        return page("messages", all, offset, limit, "conversations", state.conversationsById(c.user, roomIds));
    }

    private Object login(Call c) {
        String redirect = c.query("redirect_uri");
        if (redirect == null || redirect.isBlank()) throw bad("redirect_uri is missing");
        String code = state.issueCode(c.query("email"), redirect);
        String query = code == null ? "error=server_error" : "code=" + encode(code);
        if (c.query("state") != null) query += "&state=" + encode(c.query("state"));
        return new MockResponse().setResponseCode(302)
                .setHeader("Location", redirect + (redirect.indexOf('?') < 0 ? "?" : "&") + query);
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The token exchange takes PostTokenRequest as JSON or as a form. */
    private Object token(Call c) {
        String type = c.request.getHeader("Content-Type");
        String code;
        String redirect;
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + c.request.getBody().clone().readUtf8());
            code = form.queryParameter("code");
            redirect = form.queryParameter("redirect_uri");
        } else {
            code = ChatState.str(c.json(), "code");
            redirect = ChatState.str(c.json(), "redirect_uri");
        }
        return state.exchange(code, redirect);
    }

    private Object download(Call c) {
        ChatState.Attachment file = state.download(c.id(1), c.match.group(2));
        if (file == null) throw new ChatState.ApiError(404, "NOT_FOUND", "no such file");
        return new MockResponse().setHeader("Content-Type", file.contentType).setBody(new Buffer().write(file.data));
    }

    /** POST uploads: multipart/form-data with the file in the part named "file". */
    private Object upload(Call c) {
        String type = c.request.getHeader("Content-Type");
        Matcher boundary = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (boundary == null || !type.startsWith("multipart/form-data") || !boundary.find()) {
            throw bad("the upload is not multipart/form-data");
        }
        byte[] body = c.request.getBody().clone().readByteArray();
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)content-disposition:.*\\bname=\"([^\"]*)\"").matcher(headers);
            if (name.find() && "file".equals(name.group(1))) {
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher contentType = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                return obj("tempId", state.upload(c.user, fileName.find() ? fileName.group(1) : null,
                        contentType.find() ? contentType.group(1).trim() : null, data));
            }
            at = next;
        }
        throw bad("the upload has no part named file");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
