package app.links;

/**
 * Builds the web link of a chat path (a message or a conversation) for the active account.
 */
public interface CrashReporter {
    String buildUrl(String path);
}
