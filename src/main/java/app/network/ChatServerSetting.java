package app.network;

import okhttp3.HttpUrl;

/**
 * The one setting that points the app at a chat server on this machine (the chat-server
 * stand-in): the Java system property {@code chat.server.url}, e.g. {@code https://127.0.0.1:8443/},
 * read once. When it is set, the launchpad base URL and the login page's host are that server's,
 * and its host counts as a chat host for the bearer token. Without it nothing changes.
 */
public final class ChatServerSetting {

    private static final HttpUrl SERVER = read();

    private ChatServerSetting() {
    }

    private static HttpUrl read() {
        String value = System.getProperty("chat.server.url");
        return value == null || value.isEmpty() ? null : HttpUrl.get(value.endsWith("/") ? value : value + "/");
    }

    /**
     * The launchpad base URL: the server's {@code launchpad/} when the setting is given, else the
     * given one.
     */
    public static String launchpadUrl(String defaultUrl) {
        return SERVER == null ? defaultUrl : SERVER.resolve("launchpad/").toString();
    }

    /**
     * The host[:port] of the login page: the server's when the setting is given, else the given one.
     */
    public static String loginAuthority(String defaultAuthority) {
        return SERVER == null ? defaultAuthority : SERVER.host() + ":" + SERVER.port();
    }

    /**
     * True for a URL of the server the setting names (same host and port).
     */
    public static boolean isServerUrl(HttpUrl url) {
        return SERVER != null && SERVER.host().equals(url.host()) && SERVER.port() == url.port();
    }
}
