/*
 * Supplies the fixed base path "/chat" through the getBasePath hook of AbstractLinkBuilder.
 */
package app.chat;

import app.links.AbstractLinkBuilder;

public final class ChatPathProvider extends AbstractLinkBuilder {
    private final String chatPath = "/chat";

    @Override // app.links.AbstractLinkBuilder
    protected String getBasePath() {
        return this.chatPath;
    }
}
