/*
 * Stand-in for the chat server: its in-memory state (people, conversations, messages, reactions,
 * stars, statuses, do-not-disturb, settings, devices, uploads, sign-in codes and tokens) and the
 * rules that change it. A message keeps the third-party cards its route unfurled from its link
 * (LinkCards); a conversation keeps the project its seed gives it. It starts from the seed file and changes only through the API; each change
 * is pushed to the websocket clients as the frame the app's handlers accept. All JSON views are
 * built per viewer with the field names of the app's response classes.
 */
package com.zalvalin.chat.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Holds the whole state in maps keyed by id. The constructor fills them once from a Gson-read
 * seed: seed messages get ids in seed order and move each author's read marker. After that, only
 * the synchronized methods change the state, and they may throw ApiError with status 400, 403, 404
 * or 422. New ids come from per-kind counters, and times come from a shared clock that never
 * repeats a value. Most changes end with a call on hub, so hub must be set after construction and
 * before any such call. The frame builder is given each recipient's id, so every person gets their
 * own view.
 */
final class ChatState {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final int[] THUMBNAIL_SIZES = {64, 80, 160, 360, 480, 800};
    private static final String[] COLORS = {"#4461d7", "#e0457b", "#1fa58c", "#f5a623", "#8e5bd8"};
    private static final AtomicLong CLOCK = new AtomicLong();

    /** A failed call: the HTTP status, an error code and a message for the error body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static final class Installation { long id; String name; String region; String logo; }

    static final class Person {
        long id;
        String firstName = "", lastName = "", email = "", handle = "", title = "", role = "user", avatar = "";
        String twitter = "", facebook = "", linkedin = "", googlePlus = "", website = "", mobilePhoneNumber = "";
        boolean deleted;
        transient long updatedAt;
        transient String onlineStatus = "offline";

        String fullName() { return (firstName + " " + lastName).trim(); }
    }

    static final class SeedMessage { long authorId; String body; String createdAt; }

    static final class Conversation {
        long id, creatorId;
        String type = "private", title, description;
        boolean channel, isDefault;
        List<Long> people = new ArrayList<>();
        List<SeedMessage> messages = new ArrayList<>();
        Project project;
        transient String status = "active";
        transient long createdAt, updatedAt, lastActivityAt;
        transient Map<Long, Member> members = new LinkedHashMap<>();
    }

    /** The project a project conversation belongs to (ConversationResponse.ProjectResponse). */
    static final class Project { long id; }

    /** One person's place in a conversation: read marker, activity, star. */
    static final class Member { long lastViewedMessageId, lastActivityAt, starredOrder; boolean hasSentMessage, isStarred; }

    static final class Message {
        long id, roomId, authorId, createdAt, updatedAt, editedAt;
        String body = "", status = "active", type = "message";
        Attachment file;
        List<Map<String, Object>> cards = List.of();
        final Map<Long, Long> reactionByUser = new LinkedHashMap<>();
        final Map<Long, Long> starredAt = new HashMap<>();

        boolean redacted() { return "redacted".equals(status); }
    }

    static final class Attachment { long id, owner; String name, contentType, secret; byte[] data; int width, height; }

    static final class Reaction { long id; String shortCode; String unicode; }

    static final class Status { long userId; String body, emoji, createdAt; Boolean isReset; }

    static final class Dnd { long id, userId, start; int durationMin; }

    static final class Seed {
        Installation installation;
        String emailNotifications = "always";
        List<Person> people = new ArrayList<>();
        List<Reaction> reactions = new ArrayList<>();
        List<Status> statuses = new ArrayList<>();
        List<Conversation> conversations = new ArrayList<>();
    }

    private static final class Code { long userId; String redirectUri; }

    final String base;
    SocketHub hub;
    private final SecureRandom random = new SecureRandom();
    private final Installation installation;
    private final String defaultEmailNotifications;
    private final Map<Long, Person> people = new LinkedHashMap<>();
    private final Map<Long, Conversation> conversations = new LinkedHashMap<>();
    private final TreeMap<Long, Message> messages = new TreeMap<>();
    private final List<Reaction> reactions;
    private final Map<Long, Status> statuses = new LinkedHashMap<>();
    private final Map<Long, Dnd> dnds = new LinkedHashMap<>();
    private final Map<Long, String> emailNotifications = new HashMap<>();
    private final Map<Long, Set<String>> devices = new HashMap<>();
    private final Map<String, Attachment> uploads = new HashMap<>();
    private final Map<Long, Attachment> attachments = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private long nextPersonId, nextConversationId, nextMessageId = 1, nextAttachmentId = 1, nextDndId = 1, nextStarOrder = 1;

    ChatState(Reader seedReader, String base) {
        this.base = base;
        Seed seed = GSON.fromJson(seedReader, Seed.class);
        installation = seed.installation;
        defaultEmailNotifications = seed.emailNotifications;
        reactions = seed.reactions;
        long now = now();
        for (Person p : seed.people) {
            p.updatedAt = now;
            people.put(p.id, p);
            nextPersonId = Math.max(nextPersonId, p.id + 1);
        }
        for (Status s : seed.statuses) statuses.put(s.userId, s);
        for (Conversation c : seed.conversations) {
            c.people.forEach(id -> c.members.put(id, new Member()));
            c.createdAt = c.messages.isEmpty() ? now : parseTime(c.messages.get(0).createdAt);
            c.updatedAt = c.lastActivityAt = c.createdAt;
            for (SeedMessage sm : c.messages) {
                Message m = new Message();
                m.id = nextMessageId++;
                m.roomId = c.id;
                m.authorId = sm.authorId;
                m.body = sm.body;
                m.createdAt = m.updatedAt = c.updatedAt = c.lastActivityAt = parseTime(sm.createdAt);
                messages.put(m.id, m);
                // Each member has read up to their own last message, so later ones count as unread.
                Member author = c.members.get(sm.authorId);
                author.hasSentMessage = true;
                author.lastViewedMessageId = m.id;
                author.lastActivityAt = m.createdAt;
            }
            c.people = null;
            c.messages = null;
            conversations.put(c.id, c);
            nextConversationId = Math.max(nextConversationId, c.id + 1);
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /** Strictly increasing, so "changed after" cursors never miss a change made in the same ms. */
    static long now() { return CLOCK.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())); }

    static String iso(long millis) { return millis == 0 ? null : ISO.format(Instant.ofEpochMilli(millis)); }

    /** Parses the ISO-8601 forms the app stores and sends back (with or without zone or seconds). */
    static long parseTime(String text) {
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
            } catch (RuntimeException e2) {
                throw bad("not an ISO-8601 date: " + text);
            }
        }
    }

    static ApiError bad(String message) { return new ApiError(400, "BAD_REQUEST", message); }

    private static ApiError notFound(String what) { return new ApiError(404, "NOT_FOUND", what + " not found"); }

    private static ApiError forbidden(String message) { return new ApiError(403, "FORBIDDEN", message); }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    private String secret() { return new BigInteger(130, random).toString(32); }

    private Person person(long id) {
        Person p = people.get(id);
        if (p == null) throw notFound("person " + id);
        return p;
    }

    private Conversation conversation(long id) {
        Conversation c = conversations.get(id);
        if (c == null) throw notFound("conversation " + id);
        return c;
    }

    private Message message(long id) {
        Message m = messages.get(id);
        if (m == null) throw notFound("message " + id);
        return m;
    }

    private static boolean isMember(Conversation c, long user) { return c.members.containsKey(user); }

    /** Members read; a public channel is readable by everyone, so it can be previewed and joined. */
    private static boolean canRead(Conversation c, long user) {
        return isMember(c, user) || (c.channel && "public".equals(c.type));
    }

    private static Conversation requireMember(Conversation c, long user) {
        if (!isMember(c, user)) throw forbidden("not a member of conversation " + c.id);
        return c;
    }

    private Conversation readable(long conversationId, long user) {
        Conversation c = conversation(conversationId);
        if (!canRead(c, user)) throw notFound("conversation " + conversationId);
        return c;
    }

    private boolean isAdmin(long user) { return "admin".equals(person(user).role); }

    private List<Message> messagesOf(long conversationId) {
        return messages.values().stream().filter(m -> m.roomId == conversationId).collect(Collectors.toList());
    }

    private Conversation pairOf(Set<Long> ids) {
        return conversations.values().stream()
                .filter(c -> "pair".equals(c.type) && c.members.keySet().equals(ids)).findFirst().orElse(null);
    }

    private List<Long> members(Conversation c) { return new ArrayList<>(c.members.keySet()); }

    /** Every authenticated websocket client (SocketHub.push takes null for all). */
    private List<Long> everyone() { return null; }

    private Person personByHandle(String handle) {
        String h = handle.startsWith("@") ? handle.substring(1) : handle;
        return people.values().stream().filter(p -> !p.deleted && p.handle.equalsIgnoreCase(h)).findFirst()
                .orElseThrow(() -> bad("unknown handle @" + h));
    }

    // ---- views ---------------------------------------------------------------------------------

    private Map<String, Object> personView(Person p, long viewer) {
        Conversation pair = p.id == viewer ? null : pairOf(Set.of(viewer, p.id));
        return obj("id", p.id, "status", p.onlineStatus, "firstName", p.firstName, "lastName", p.lastName,
                "title", p.title, "email", p.email, "handle", p.handle, "avatar", p.avatar, "updatedAt", iso(p.updatedAt),
                "deleted", p.deleted, "isCurrentUserAllowedToChatDirectly", !p.deleted, "role", p.role,
                "roomId", pair == null ? null : pair.id);
    }

    private static Map<String, Object> authorView(Person a) {
        return obj("id", a.id, "type", "user", "status", a.deleted ? "deleted" : "active", "fullName", a.fullName(),
                "avatar", a.avatar == null ? "" : a.avatar);
    }

    private String fileUrl(Attachment a) {
        return base + "files/" + a.id + "/" + a.secret + "/" + URLEncoder.encode(a.name, StandardCharsets.UTF_8);
    }

    private Map<String, Object> fileView(Attachment a) {
        Map<String, Object> thumbnails = new LinkedHashMap<>();
        if (a.width > 0 && a.height > 0) {
            for (int size : THUMBNAIL_SIZES) {
                double scale = Math.min(1.0, size / (double) Math.max(a.width, a.height));
                thumbnails.put(String.valueOf(size), obj("width", (int) Math.round(a.width * scale),
                        "height", (int) Math.round(a.height * scale), "constraint", size, "url", fileUrl(a)));
            }
        }
        return obj("id", a.id, "name", a.name, "url", base + "chat/attachments/" + a.id, "bytes", a.data.length,
                "contentType", a.contentType, "width", a.width, "height", a.height, "thumbnails", thumbnails);
    }

    /** The message's count of each reaction; zeros too where asked (the reactions frame, so a taken-back reaction drops to 0). */
    private List<Map<String, Object>> reactionCounts(Message m, boolean zeros) {
        List<Map<String, Object>> counts = new ArrayList<>();
        for (Reaction r : reactions) {
            int count = (int) m.reactionByUser.values().stream().filter(id -> id == r.id).count();
            if (count > 0 || zeros) counts.add(obj("id", r.id, "name", r.shortCode, "count", count, "messageId", m.id));
        }
        return counts;
    }

    Map<String, Object> messageView(Message m, long viewer) {
        Long starred = m.starredAt.get(viewer);
        boolean redacted = m.redacted();
        return obj("id", m.id, "roomId", m.roomId, "body", redacted ? "" : m.body, "author", authorView(person(m.authorId)),
                "status", m.status, "file", redacted || m.file == null ? null : fileView(m.file),
                "createdAt", iso(m.createdAt), "editedAt", iso(m.editedAt), "thirdPartyCards", redacted ? null : m.cards,
                "userReactionId", m.reactionByUser.get(viewer), "type", m.type, "isStarred", starred != null,
                "messageStarUpdatedAt", starred == null ? null : iso(starred),
                "reactions", redacted ? List.of() : reactionCounts(m, false));
    }

    /** Pair conversations and mentions of the viewer's handle are important. */
    private boolean important(Message m, Conversation c, long viewer) {
        if (m.authorId == viewer) return false;
        String handle = person(viewer).handle;
        return "pair".equals(c.type) || m.body.toLowerCase(Locale.ROOT).contains("@" + handle.toLowerCase(Locale.ROOT));
    }

    private String displayTitle(Conversation c, long viewer) {
        if (!blank(c.title)) return c.title;
        return c.members.keySet().stream().filter(id -> id != viewer || c.members.size() == 1)
                .map(id -> person(id).fullName()).collect(Collectors.joining(", "));
    }

    private Map<String, Object> conversationView(Conversation c, long viewer, boolean withMessage) {
        Member me = c.members.get(viewer);
        boolean starred = me != null && me.isStarred;
        String avatarUrl = "";
        if ("pair".equals(c.type)) {
            avatarUrl = c.members.keySet().stream().filter(id -> id != viewer).map(id -> person(id).avatar)
                    .findFirst().orElse("");
        }
        List<Map<String, Object>> peopleData = c.members.entrySet().stream()
                .map(e -> obj("id", e.getKey(), "lastActivityAt", iso(e.getValue().lastActivityAt),
                        "hasSentMessage", e.getValue().hasSentMessage))
                .collect(Collectors.toList());
        Message latest = null;
        if (withMessage) {
            List<Message> list = messagesOf(c.id);
            latest = list.isEmpty() ? null : list.get(list.size() - 1);
        }
        return obj("id", c.id, "title", c.title, "description", c.description, "status", c.status,
                "lastActivityAt", iso(c.lastActivityAt), "lastViewedMessageId", me == null ? 0 : me.lastViewedMessageId,
                "updatedAt", iso(c.updatedAt), "creatorId", c.creatorId, "createdAt", iso(c.createdAt), "type", c.type,
                "isDefault", c.isDefault, "isStarred", starred, "starredOrder", starred ? me.starredOrder : null,
                "avatar", obj("icon", null, "color", COLORS[(int) (c.id % COLORS.length)], "url", avatarUrl == null ? "" : avatarUrl),
                "messageIdHistoryStartsAfter", null, "people", peopleData,
                "latestMessage", latest == null ? null : messageView(latest, viewer), "project", c.project);
    }

    private Map<String, Object> searchView(Message m, long viewer, String term) {
        Conversation c = conversation(m.roomId);
        Person author = person(m.authorId);
        Map<String, Object> view = messageView(m, viewer);
        Map<String, Object> authorView = authorView(author);
        authorView.put("handle", author.handle);
        authorView.put("isCurrentUserAllowedToChatDirectly", !author.deleted);
        view.put("author", authorView);
        view.put("conversation", obj("id", c.id, "title", c.title, "titleToDisplay", displayTitle(c, viewer), "type", c.type));
        view.put("highlight", blank(term) ? null : obj("body", highlight(m.body, term),
                "fileName", m.file == null ? null : highlight(m.file.name, term)));
        return view;
    }

    private static List<String> highlight(String text, String term) {
        int at = text.toLowerCase(Locale.ROOT).indexOf(term.toLowerCase(Locale.ROOT));
        if (at < 0) return null;
        return List.of(text.substring(0, at) + "<em>" + text.substring(at, at + term.length()) + "</em>"
                + text.substring(at + term.length()));
    }

    // ---- sign-in stand-in and accounts ---------------------------------------------------------

    /** A one-time code for the person with this email (or the first person), or null if unknown. */
    synchronized String issueCode(String email, String redirectUri) {
        Person p = people.values().stream()
                .filter(x -> !x.deleted && (blank(email) || x.email.equalsIgnoreCase(email))).findFirst().orElse(null);
        if (p == null) return null;
        Code code = new Code();
        code.userId = p.id;
        code.redirectUri = redirectUri;
        String value = secret();
        codes.put(value, code);
        return value;
    }

    synchronized Map<String, Object> exchange(String code, String redirectUri) {
        Code issued = code == null ? null : codes.remove(code);
        if (issued == null || !issued.redirectUri.equals(redirectUri)) {
            throw new ApiError(400, "invalid_grant", "The code is unknown, used, or was issued for another redirect_uri");
        }
        Person p = person(issued.userId);
        String token = secret();
        tokens.put(token, p.id);
        return obj("access_token", token,
                "installation", obj("id", installation.id, "name", installation.name, "logo", installation.logo,
                        "region", installation.region, "apiEndPoint", base, "url", base, "chatEnabled", true),
                "user", obj("id", p.id, "firstName", p.firstName, "lastName", p.lastName, "email", p.email, "avatar", p.avatar));
    }

    synchronized String accessToken(String email) {
        Person p = people.values().stream().filter(x -> !x.deleted && x.email.equalsIgnoreCase(email)).findFirst()
                .orElseThrow(() -> notFound("person " + email));
        String token = secret();
        tokens.put(token, p.id);
        return token;
    }

    synchronized Long userForToken(String token) {
        Long user = token == null ? null : tokens.get(token);
        return user == null || person(user).deleted ? null : user;
    }

    synchronized void revoke(String token) {
        if (tokens.remove(token) != null) hub.closeSessions(token);
    }

    synchronized Map<String, Object> me(long user, String token) {
        Person p = person(user);
        String socket = base.replaceFirst("^https", "wss") + "socket";
        Map<String, Object> account = obj("apiKey", token, "authkey", token,
                "accountType", "guest".equals(p.role) ? "collaborator" : "account",
                "user", obj("email", p.email, "handle", p.handle, "title", p.title, "role", p.role,
                        "products", obj("isActiveOnProjects", false)),
                "avatarUrl", p.avatar, "firstName", p.firstName, "lastName", p.lastName,
                "installationName", installation.name, "region", installation.region, "id", p.id,
                "installationId", installation.id, "uploadsHref", base + "uploads", "avatarUploadsHref", base + "uploads",
                "webSocketDSN", socket, "url", base, "baseHref", base, "isAdmin", "admin".equals(p.role),
                "isChatEnabled", true, "isDeskEnabled", false, "isProjectsEnabled", false);
        return obj("STATUS", "OK", "account", account);
    }

    // ---- people and statuses -------------------------------------------------------------------

    synchronized List<Map<String, Object>> people(long viewer, Long updatedAfter) {
        return people.values().stream().filter(p -> updatedAfter == null ? !p.deleted : p.updatedAt > updatedAfter)
                .map(p -> personView(p, viewer)).collect(Collectors.toList());
    }

    synchronized Map<String, Object> person(long viewer, long id) { return personView(person(id), viewer); }

    synchronized Map<String, Object> profile(long id) {
        Person p = person(id);
        return obj("id", p.id, "firstName", p.firstName, "lastName", p.lastName, "title", p.title, "email", p.email,
                "handle", p.handle, "status", p.onlineStatus, "avatar", p.avatar, "twitter", p.twitter,
                "facebook", p.facebook, "linkedin", p.linkedin, "googlePlus", p.googlePlus, "website", p.website,
                "mobilePhoneNumber", p.mobilePhoneNumber);
    }

    synchronized void putHandle(long viewer, long id, String handle) {
        Person p = person(id);
        if (id != viewer && !isAdmin(viewer)) throw forbidden("only the person or an admin can change a handle");
        String h = handle == null ? "" : handle.trim().replaceFirst("^@", "");
        if (!h.matches("[A-Za-z0-9._-]{1,40}")) {
            throw new ApiError(422, "HANDLE_INVALID", "A handle has 1 to 40 letters, digits, dots, dashes or underscores");
        }
        if (people.values().stream().anyMatch(x -> x.id != id && x.handle.equalsIgnoreCase(h))) {
            throw new ApiError(422, "HANDLE_TAKEN", "The handle @" + h + " is already taken");
        }
        p.handle = h;
        p.updatedAt = now();
        hub.push(everyone(), "user.updated", u -> obj("id", id), null);
    }

    /** An admin sets a person's role (admin, user or guest): pushed as user.updated. */
    synchronized void putRole(long viewer, long id, String role) {
        Person p = person(id);
        if (!isAdmin(viewer)) throw forbidden("only an admin can change a role");
        if (!"admin".equals(role) && !"user".equals(role) && !"guest".equals(role)) {
            throw new ApiError(422, "ROLE_INVALID", "A role is admin, user or guest");
        }
        p.role = role;
        p.updatedAt = now();
        hub.push(everyone(), "user.updated", u -> obj("id", id), null);
    }

    synchronized List<Map<String, Object>> statuses(Long updatedAfter) {
        return statuses.values().stream()
                .filter(s -> updatedAfter == null ? !Boolean.TRUE.equals(s.isReset) : parseTime(s.createdAt) > updatedAfter)
                .map(s -> obj("userId", s.userId, "isReset", s.isReset, "body", s.body, "createdAt", s.createdAt, "emoji", s.emoji))
                .collect(Collectors.toList());
    }

    // ---- conversations and channels ------------------------------------------------------------

    /**
     * The viewer's conversations. type: comma list of pair, private, public, or "rooms" (channels);
     * status: "active" (default) or "all"; activityAfter: changed after that time; sort: "name" or
     * "lastActivityAt" (newest first, the default).
     */
    synchronized List<Map<String, Object>> conversations(long viewer, String status, String type, Long activityAfter,
                                                         String sort, boolean withMessage) {
        Set<String> types = blank(type) ? null : Set.of(type.split(","));
        Predicate<Conversation> typeMatch = c -> types == null || types.contains(c.type) || (types.contains("rooms") && c.channel);
        Comparator<Conversation> order = "name".equals(sort)
                ? Comparator.comparing((Conversation c) -> displayTitle(c, viewer).toLowerCase(Locale.ROOT))
                : Comparator.comparingLong((Conversation c) -> c.lastActivityAt).reversed();
        return conversations.values().stream()
                .filter(c -> isMember(c, viewer) && typeMatch.test(c))
                .filter(c -> "all".equals(status) || c.status.equals(blank(status) ? "active" : status))
                .filter(c -> activityAfter == null || c.updatedAt > activityAfter)
                .sorted(order).map(c -> conversationView(c, viewer, withMessage)).collect(Collectors.toList());
    }

    synchronized List<Map<String, Object>> starredConversations(long viewer) {
        return conversations.values().stream().filter(c -> isMember(c, viewer) && c.members.get(viewer).isStarred)
                .sorted(Comparator.comparingLong(c -> c.members.get(viewer).starredOrder))
                .map(c -> conversationView(c, viewer, true)).collect(Collectors.toList());
    }

    synchronized Map<String, Object> conversation(long viewer, long id, boolean withMessage) {
        return conversationView(readable(id, viewer), viewer, withMessage);
    }

    synchronized List<Map<String, Object>> conversationsById(long viewer, Collection<Long> ids) {
        return ids.stream().map(conversations::get).filter(c -> c != null && canRead(c, viewer))
                .map(c -> conversationView(c, viewer, false)).collect(Collectors.toList());
    }

    synchronized Map<String, Object> counts(long viewer) {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (Conversation c : conversations.values()) {
            Member me = c.members.get(viewer);
            if (me == null) continue;
            List<Message> list = messagesOf(c.id);
            List<Message> unread = list.stream()
                    .filter(m -> m.id > me.lastViewedMessageId && m.authorId != viewer && !m.redacted())
                    .collect(Collectors.toList());
            counts.put(String.valueOf(c.id), obj("maxMessageId", list.isEmpty() ? 0 : list.get(list.size() - 1).id,
                    "lastViewedMessageId", me.lastViewedMessageId,
                    "importantUnread", unread.stream().filter(m -> important(m, c, viewer)).count(),
                    "unread", unread.size()));
        }
        return obj("counts", counts);
    }

    private LinkedHashSet<Long> peopleIds(JsonObject body, long creator) {
        LinkedHashSet<Long> ids = new LinkedHashSet<>();
        if (creator != 0) ids.add(creator);
        if (body.has("people") && body.get("people").isJsonArray()) {
            body.getAsJsonArray("people").forEach(e -> ids.add(e.getAsLong()));
        }
        if (body.has("handles") && body.get("handles").isJsonArray()) {
            body.getAsJsonArray("handles").forEach(e -> ids.add(personByHandle(e.getAsString()).id));
        }
        for (long id : ids) {
            if (person(id).deleted) throw bad("person " + id + " is deleted");
        }
        return ids;
    }

    private Conversation newConversation(long creator, String type, String title, String description, boolean isDefault,
                                         boolean channel, Set<Long> ids) {
        Conversation c = new Conversation();
        c.id = nextConversationId++;
        c.creatorId = creator;
        c.type = type;
        c.title = blank(title) ? null : title.trim();
        c.description = description;
        c.isDefault = isDefault;
        c.channel = channel;
        c.createdAt = c.updatedAt = c.lastActivityAt = now();
        ids.forEach(id -> c.members.put(id, new Member()));
        conversations.put(c.id, c);
        hub.push(members(c), "room.updated", u -> obj("id", c.id), null);
        return c;
    }

    /** POST conversations.json: a conversation with its first message, or a channel. */
    synchronized long create(long viewer, JsonObject body, List<Map<String, Object>> cards) {
        JsonObject message = body.has("message") ? body.getAsJsonObject("message") : null;
        if (message == null) {
            String type = str(body, "type");
            if (blank(str(body, "title"))) throw bad("a channel needs a title");
            if (!"public".equals(type) && !"private".equals(type)) throw bad("a channel is public or private");
            boolean isDefault = body.has("isDefault") && body.get("isDefault").getAsBoolean();
            return newConversation(viewer, type, str(body, "title"), str(body, "description"), isDefault, true,
                    peopleIds(body, viewer)).id;
        }
        String type = blank(str(body, "type")) ? "private" : str(body, "type");
        if (!"pair".equals(type) && !"private".equals(type)) throw bad("a conversation is pair or private");
        LinkedHashSet<Long> ids = peopleIds(body, viewer);
        if ("pair".equals(type) && ids.size() != 2) throw bad("a pair conversation has exactly one other person");
        String text = str(message, "body");
        Attachment file = claimUpload(viewer, message.has("file") && message.get("file").isJsonObject()
                ? message.getAsJsonObject("file") : null);
        if (blank(text) && file == null) throw bad("the message is empty");
        Conversation c = "pair".equals(type) ? pairOf(ids) : null;
        if (c == null) c = newConversation(viewer, type, null, null, false, false, ids);
        addMessage(viewer, c, text, file, cards);
        return c.id;
    }

    synchronized void updateConversation(long viewer, long id, JsonObject payload) {
        Conversation c = requireMember(conversation(id), viewer);
        if (payload.has("title") && !payload.get("title").isJsonNull()) {
            if (blank(str(payload, "title"))) throw bad("the title is empty");
            c.title = str(payload, "title").trim();
        }
        List<Long> removed = new ArrayList<>();
        if (payload.has("people") && payload.get("people").isJsonArray()) {
            LinkedHashSet<Long> next = peopleIds(payload, 0);
            if (next.isEmpty()) throw bad("a conversation needs people");
            c.members.keySet().stream().filter(m -> !next.contains(m)).forEach(removed::add);
            removed.forEach(c.members::remove);
            next.forEach(m -> c.members.putIfAbsent(m, new Member()));
        }
        String type = str(payload, "type");
        if (type != null) {
            if (!Set.of("pair", "private", "public").contains(type)) throw bad("unknown conversation type " + type);
            c.type = "pair".equals(type) && c.members.size() != 2 ? "private" : type;
        }
        c.updatedAt = now();
        hub.push(members(c), "room.updated", u -> obj("id", id), null);
        hub.push(removed, "room.deleted", u -> obj("id", id), null);
    }

    synchronized void userSettings(long viewer, long id, JsonObject settings) {
        Conversation c = requireMember(conversation(id), viewer);
        Member me = c.members.get(viewer);
        if (settings.has("isStarred") && !settings.get("isStarred").isJsonNull()) {
            me.isStarred = settings.get("isStarred").getAsBoolean();
            me.starredOrder = me.isStarred ? nextStarOrder++ : 0;
        }
        hub.push(List.of(viewer), "conversation.star.updated", u -> obj("conversations", List.of(obj("id", id))), null);
        hub.push(List.of(viewer), "conversation.user.settings.updated", u -> obj("id", id, "userId", viewer,
                "userSettings", obj("messageIdHistoryStartsAfter", 0, "notificationNoisiness", null, "isStarred", me.isStarred)), null);
    }

    synchronized void leave(long viewer, long id) {
        Conversation c = requireMember(conversation(id), viewer);
        c.members.remove(viewer);
        c.updatedAt = now();
        hub.push(List.of(viewer), "room.deleted", u -> obj("id", id), null);
        hub.push(members(c), "room.updated", u -> obj("id", id), null);
    }

    synchronized void join(long viewer, long id) {
        Conversation c = conversation(id);
        if (!c.channel) throw notFound("channel " + id);
        if (isMember(c, viewer)) return;
        if (!"public".equals(c.type)) throw forbidden("channel " + id + " is private");
        c.members.put(viewer, new Member());
        c.updatedAt = now();
        hub.push(members(c), "room.updated", u -> obj("id", id), null);
    }

    /** The channel browser: public channels and the private channels the viewer is in, by name. */
    synchronized List<Map<String, Object>> channels(long viewer) {
        return conversations.values().stream().filter(c -> c.channel && canRead(c, viewer))
                .sorted(Comparator.comparing((Conversation c) -> c.title.toLowerCase(Locale.ROOT)))
                .map(c -> {
                    List<Message> list = messagesOf(c.id);
                    return obj("id", c.id, "name", c.title, "channelType", c.type, "createdDate", iso(c.createdAt),
                            "isMember", isMember(c, viewer), "isCreator", c.creatorId == viewer,
                            "numberOfMembers", c.members.size(), "description", c.description,
                            "latestMessageDate", list.isEmpty() ? null : iso(list.get(list.size() - 1).createdAt));
                }).collect(Collectors.toList());
    }

    // ---- messages ------------------------------------------------------------------------------

    private void pushMessage(String frame, Message m, Conversation c) {
        hub.push(members(c), frame, u -> {
            Map<String, Object> view = messageView(m, u);
            view.put("isImportant", important(m, c, u));
            return view;
        }, null);
    }

    private Message addMessage(long viewer, Conversation c, String body, Attachment file, List<Map<String, Object>> cards) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.roomId = c.id;
        m.authorId = viewer;
        m.body = body == null ? "" : body;
        m.file = file;
        m.cards = cards;
        m.createdAt = m.updatedAt = c.updatedAt = c.lastActivityAt = now();
        messages.put(m.id, m);
        Member me = c.members.get(viewer);
        me.hasSentMessage = true;
        me.lastViewedMessageId = m.id;
        me.lastActivityAt = m.createdAt;
        pushMessage("room.message.created", m, c);
        return m;
    }

    synchronized long postMessage(long viewer, long conversationId, JsonObject message, List<Map<String, Object>> cards) {
        Conversation c = requireMember(conversation(conversationId), viewer);
        Attachment file = claimUpload(viewer, message.has("file") && message.get("file").isJsonObject()
                ? message.getAsJsonObject("file") : null);
        if (blank(str(message, "body")) && file == null) throw bad("the message is empty");
        return addMessage(viewer, c, str(message, "body"), file, cards).id;
    }

    /** PUT messages/{id}.json: an edit {id, body} (with the cards of its new body), or an undo of a delete {status: "active"}. */
    synchronized void updateMessage(long viewer, long id, JsonObject payload, List<Map<String, Object>> cards) {
        Message m = message(id);
        Conversation c = requireMember(conversation(m.roomId), viewer);
        long now = now();
        if ("active".equals(str(payload, "status"))) {
            if (!m.redacted()) throw bad("message " + id + " is not deleted");
            if (m.authorId != viewer && !isAdmin(viewer)) throw forbidden("only the author or an admin can restore a message");
            m.status = "active";
            m.updatedAt = c.updatedAt = now;
            hub.push(members(c), "room.messages.deleted-undone", u -> obj("roomId", c.id, "ids", List.of(id)), null);
            return;
        }
        if (str(payload, "body") == null) throw bad("the edit has no body");
        if (m.authorId != viewer) throw forbidden("only the author can edit a message");
        if (m.redacted()) throw bad("message " + id + " is deleted");
        m.body = str(payload, "body");
        m.cards = cards;
        m.editedAt = m.updatedAt = c.updatedAt = now;
        pushMessage("room.message.updated", m, c);
    }

    synchronized void deleteMessage(long viewer, long id) {
        Message m = message(id);
        Conversation c = requireMember(conversation(m.roomId), viewer);
        if (m.authorId != viewer && !isAdmin(viewer)) throw forbidden("only the author or an admin can delete a message");
        if (m.redacted()) return;
        m.status = "redacted";
        m.updatedAt = c.updatedAt = now();
        hub.push(members(c), "room.messages.deleted", u -> obj("roomId", c.id, "ids", List.of(id)), null);
    }

    /**
     * The messages of one conversation the viewer may read, newest first: after an id (the next
     * pageSize), around a context id (pageSize centred on it), or all, before an id and/or updated
     * after a time (the caller pages these).
     */
    synchronized List<Map<String, Object>> messagesPage(long viewer, long conversationId, Long before, Long after,
                                                        Long context, Long updatedAfter, int pageSize) {
        List<Message> list = messagesOf(readable(conversationId, viewer).id);
        List<Message> pick;
        if (after != null) {
            pick = list.stream().filter(m -> m.id > after).limit(pageSize).collect(Collectors.toList());
        } else if (context != null) {
            int at = 0;
            while (at < list.size() && list.get(at).id < context) at++;
            int end = Math.min(list.size(), Math.max(0, at - pageSize / 2) + pageSize);
            pick = list.subList(Math.max(0, end - pageSize), end);
        } else {
            pick = list.stream().filter(m -> (before == null || m.id < before) && (updatedAfter == null || m.updatedAt > updatedAfter))
                    .collect(Collectors.toList());
        }
        List<Map<String, Object>> views = pick.stream().map(m -> messageView(m, viewer)).collect(Collectors.toList());
        Collections.reverse(views);
        return views;
    }

    /**
     * Search, newest first, over the viewer's conversations (or one): the body contains the term,
     * or with withFileNames the attachment's name does. Deleted messages are not found.
     */
    synchronized List<Map<String, Object>> search(long viewer, Long conversationId, String term, boolean withFileNames) {
        if (conversationId != null) readable(conversationId, viewer);
        String t = blank(term) ? null : term.toLowerCase(Locale.ROOT);
        return messages.descendingMap().values().stream()
                .filter(m -> !m.redacted() && (conversationId == null ? isMember(conversation(m.roomId), viewer) : m.roomId == conversationId))
                .filter(m -> t == null || m.body.toLowerCase(Locale.ROOT).contains(t)
                        || (withFileNames && m.file != null && m.file.name.toLowerCase(Locale.ROOT).contains(t)))
                .map(m -> searchView(m, viewer, term)).collect(Collectors.toList());
    }

    synchronized List<Map<String, Object>> messagesById(long viewer, List<Long> ids) {
        return ids.stream().map(messages::get).filter(m -> m != null && canRead(conversation(m.roomId), viewer))
                .sorted(Comparator.comparingLong((Message m) -> m.id).reversed())
                .map(m -> messageView(m, viewer)).collect(Collectors.toList());
    }

    synchronized void setReaction(long viewer, long messageId, Long reactionId) {
        Message m = message(messageId);
        Conversation c = requireMember(conversation(m.roomId), viewer);
        if (m.redacted()) throw bad("message " + messageId + " is deleted");
        if (reactionId == null) {
            m.reactionByUser.remove(viewer);
        } else {
            if (reactions.stream().noneMatch(r -> r.id == reactionId)) throw bad("unknown reaction " + reactionId);
            m.reactionByUser.put(viewer, reactionId);
        }
        m.updatedAt = now();
        hub.push(members(c), "message-reactions.updated", u -> obj("conversationId", c.id, "messageId", m.id,
                "userId", viewer, "reactionId", reactionId == null ? 0 : reactionId, "reactions", reactionCounts(m, true)), null);
    }

    synchronized List<Map<String, Object>> reactions() {
        return reactions.stream().map(r -> obj("id", r.id, "shortCode", r.shortCode, "unicode", r.unicode))
                .collect(Collectors.toList());
    }

    synchronized void star(long viewer, long messageId, boolean starred) {
        Message m = message(messageId);
        readable(m.roomId, viewer);
        long now = now();
        if (starred) m.starredAt.put(viewer, now); else m.starredAt.remove(viewer);
        hub.push(List.of(viewer), "message-star.updated", u -> obj("messageId", m.id, "conversationId", m.roomId,
                "isStarred", starred, "updatedAt", iso(now)), null);
    }

    /** The viewer's starred messages (all, or one conversation's), most recently starred first. */
    synchronized List<Map<String, Object>> starred(long viewer, Long conversationId, String term) {
        if (conversationId != null) readable(conversationId, viewer);
        String t = blank(term) ? null : term.toLowerCase(Locale.ROOT);
        return messages.values().stream()
                .filter(m -> m.starredAt.containsKey(viewer) && canRead(conversation(m.roomId), viewer))
                .filter(m -> conversationId == null || m.roomId == conversationId)
                .filter(m -> t == null || m.body.toLowerCase(Locale.ROOT).contains(t))
                .sorted(Comparator.comparingLong((Message m) -> m.starredAt.get(viewer)).reversed())
                .map(m -> messageView(m, viewer)).collect(Collectors.toList());
    }

    // ---- attachments ---------------------------------------------------------------------------

    synchronized String upload(long viewer, String name, String contentType, byte[] data) {
        Attachment a = new Attachment();
        a.owner = viewer;
        a.name = blank(name) ? "file" : name;
        a.contentType = blank(contentType) ? "application/octet-stream" : contentType;
        a.data = data;
        if (a.contentType.startsWith("image/")) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
                if (image != null) {
                    a.width = image.getWidth();
                    a.height = image.getHeight();
                }
            } catch (IOException | RuntimeException ignored) {
                // not a readable image: no dimensions and no thumbnails
            }
        }
        String tempId = secret();
        uploads.put(tempId, a);
        return tempId;
    }

    /** The upload a message names by tempId (or originalFile.key), made by the same person. */
    private Attachment claimUpload(long viewer, JsonObject file) {
        if (file == null) return null;
        String tempId = str(file, "tempId");
        if (tempId == null && file.has("originalFile")) tempId = str(file.getAsJsonObject("originalFile"), "key");
        Attachment a = tempId == null ? null : uploads.get(tempId);
        if (a == null || a.owner != viewer) throw bad("unknown upload " + tempId);
        uploads.remove(tempId);
        a.id = nextAttachmentId++;
        a.secret = secret();
        if (!blank(str(file, "name"))) a.name = str(file, "name");
        if (!blank(str(file, "contentType"))) a.contentType = str(file, "contentType");
        attachments.put(a.id, a);
        return a;
    }

    synchronized String finalUrl(long viewer, long attachmentId) {
        Attachment a = attachments.get(attachmentId);
        boolean visible = a != null && messages.values().stream()
                .anyMatch(m -> m.file == a && !m.redacted() && canRead(conversation(m.roomId), viewer));
        if (!visible) throw notFound("attachment " + attachmentId);
        return fileUrl(a);
    }

    synchronized Attachment download(long attachmentId, String secret) {
        Attachment a = attachments.get(attachmentId);
        return a != null && a.secret.equals(secret) ? a : null;
    }

    // ---- do-not-disturb, settings, devices -----------------------------------------------------

    private static Map<String, Object> dndView(Dnd d) {
        return obj("userId", d.userId, "startAt", iso(d.start), "durationMin", d.durationMin);
    }

    /** Starts DND for durationMin minutes; 0 means until it is turned off. */
    synchronized Map<String, Object> startDnd(long viewer, int durationMin) {
        if (durationMin < 0) throw bad("durationMin is negative");
        Dnd d = new Dnd();
        d.id = nextDndId++;
        d.userId = viewer;
        d.start = now();
        d.durationMin = durationMin;
        dnds.put(viewer, d);
        hub.push(everyone(), "dnd.start", u -> dndView(d), null);
        // PostDndResponse: the app reads "id" as the user whose DND started.
        return obj("id", d.userId, "startDate", d.start, "duration", d.durationMin);
    }

    synchronized void endDnd(long viewer) {
        Dnd d = dnds.remove(viewer);
        if (d != null) hub.push(everyone(), "dnd.end", u -> dndView(d), null);
    }

    synchronized List<Map<String, Object>> activeDnds() {
        long now = now();
        dnds.values().removeIf(d -> d.durationMin > 0 && d.start + d.durationMin * 60_000L <= now);
        return dnds.values().stream().map(ChatState::dndView).collect(Collectors.toList());
    }

    synchronized Map<String, Object> settings(long viewer) {
        return obj("emailNotifications", emailNotifications.getOrDefault(viewer, defaultEmailNotifications));
    }

    synchronized void putSettings(long viewer, JsonObject settings) {
        String value = str(settings, "emailNotifications");
        if (blank(value)) throw bad("emailNotifications is missing");
        emailNotifications.put(viewer, value);
        hub.push(List.of(viewer), "settings.updated", u -> obj("emailNotifications", value), null);
    }

    /** Registers a push token; a token already registered for this person answers 400. */
    synchronized void device(long viewer, boolean register, JsonObject device) {
        String token = str(device, "token");
        if (blank(token)) throw bad("the device has no token");
        Set<String> mine = devices.computeIfAbsent(viewer, k -> new LinkedHashSet<>());
        if (!register) {
            mine.remove(token);
        } else if (!mine.add(token)) {
            throw new ApiError(400, "DEVICE_ALREADY_REGISTERED", "this device token is already registered");
        }
    }

    // ---- websocket events ----------------------------------------------------------------------

    synchronized Long authenticate(String token, long claimedUserId) {
        Long user = userForToken(token);
        return user != null && (claimedUserId == 0 || claimedUserId == user) ? user : null;
    }

    synchronized void presence(long user, boolean online) {
        Person p = people.get(user);
        if (p == null) return;
        p.onlineStatus = online ? "online" : "offline";
        hub.push(everyone(), "user.modified", u -> obj("key", "status", "userId", user, "value", p.onlineStatus), null);
    }

    synchronized void typing(long user, long roomId, boolean isTyping, Object fromSocket) {
        Conversation c = conversations.get(roomId);
        if (c == null || !isMember(c, user)) return;
        List<Long> others = members(c);
        others.remove(user);
        hub.push(others, "room.typing", u -> obj("userId", user, "roomId", roomId, "isTyping", isTyping), fromSocket);
    }

    /**
     * The reader's marker moves forward; the reader's other clients hear of it (the frame names no
     * person: it tells each client of its own person's marker).
     */
    synchronized void userActive(long user, long roomId, long lastViewedMessageId, Object fromSocket) {
        Conversation c = conversations.get(roomId);
        if (c == null || !isMember(c, user)) return;
        Member me = c.members.get(user);
        me.lastViewedMessageId = Math.max(me.lastViewedMessageId, lastViewedMessageId);
        me.lastActivityAt = now();
        hub.push(List.of(user), "room.user.active", u -> obj("roomId", roomId, "lastViewedMessageId", me.lastViewedMessageId,
                "activeAt", iso(me.lastActivityAt)), fromSocket);
    }

    // ---- what other people do (in-process, for tests) ------------------------------------------

    synchronized long addPerson(String firstName, String lastName, String email, String handle) {
        Person p = new Person();
        p.id = nextPersonId++;
        p.firstName = firstName;
        p.lastName = lastName;
        p.email = email;
        p.handle = handle;
        p.updatedAt = now();
        people.put(p.id, p);
        hub.push(everyone(), "user.added", u -> obj("id", p.id), null);
        for (Conversation c : conversations.values()) {
            if (c.channel && c.isDefault) {
                c.members.put(p.id, new Member());
                c.updatedAt = now();
                hub.push(members(c), "room.updated", u -> obj("id", c.id), null);
            }
        }
        return p.id;
    }

    synchronized void removePerson(long id) {
        Person p = person(id);
        p.deleted = true;
        p.updatedAt = now();
        tokens.entrySet().removeIf(e -> {
            if (e.getValue() != id) return false;
            hub.closeSessions(e.getKey());
            return true;
        });
        hub.push(everyone(), "user.deleted", u -> obj("id", id), null);
    }

    /** Sets a person's custom status; a null body resets it. */
    synchronized void setStatus(long userId, String body, String emoji) {
        person(userId);
        Status s = new Status();
        s.userId = userId;
        s.body = body;
        s.emoji = body == null ? null : emoji;
        s.isReset = body == null;
        s.createdAt = iso(now());
        statuses.put(userId, s);
        hub.push(everyone(), "user.status.updated", u -> obj("userId", userId, "body", s.body, "createdAt", s.createdAt,
                "emoji", s.emoji), null);
    }
}
