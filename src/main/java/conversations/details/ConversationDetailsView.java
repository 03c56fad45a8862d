/*
 * Screen contract for conversation details that adds a notice and a participant list to routing,
 * error and message handling.
 */
package conversations.details;

import app.intent.IntentRouter;
import errors.ScreenErrorHandler;
import screen.ScreenMessages;

import java.util.List;

public interface ConversationDetailsView extends IntentRouter, ScreenErrorHandler, ScreenMessages {

    void showNotice(String message);

    void showParticipants(String conversationId, int currentUserId, List participants);
}
