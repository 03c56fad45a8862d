package app.launchpad;

/**
 * The setting that points the sign-in at another launchpad than the one in the code (the chat
 * server stand-in of the tests and the start command): the Java system property
 * {@value #PROPERTY}, the launchpad's base URL ("https://127.0.0.1:8443/launchpad/"). Unset, the
 * addresses in the code stay as they are.
 */
public final class LaunchpadEndpoint {
    public static final String PROPERTY = "chat.launchpad.url";

    private static final String PATH = "/launchpad/";

    private LaunchpadEndpoint() {
    }

    /**
     * The configured base URL, or null.
     */
    public static String baseUrl() {
        return System.getProperty(PROPERTY);
    }

    /**
     * The given launchpad address ("https://host/launchpad/...") on the configured launchpad, or
     * unchanged when none is configured.
     */
    public static String rebase(String url) {
        String base = baseUrl();
        int path = url.indexOf(PATH);
        if (base == null || path < 0) {
            return url;
        }
        return base + url.substring(path + PATH.length());
    }
}
