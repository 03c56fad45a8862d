/*
 * Makes links for the active account. buildUrl asks the subclass for the account's chat URL, gives
 * it with the path to the LinkBuilder, and returns the Uri as a string.
 */
package app.links;

public abstract class LinkProvider implements CrashReporter {
    private final LinkBuilder linkBuilder;

    public LinkProvider(LinkBuilder linkBuilder) {
        this.linkBuilder = linkBuilder;
    }

    public abstract String getActiveAccountChatUrl();

    protected IllegalStateException createMissingUrlException() {
        return new IllegalStateException("No active account");
    }

    @Override
    public String buildUrl(String path) {
        return this.linkBuilder.buildUri(getActiveAccountChatUrl(), path).toString();
    }
}
