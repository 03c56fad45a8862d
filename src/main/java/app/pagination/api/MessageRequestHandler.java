/*
 * Marker interface that adds nothing to ConversationSource apart from its own name.
 */
package app.pagination.api;

import data.ConversationSource;

public interface MessageRequestHandler extends ConversationSource {
}
