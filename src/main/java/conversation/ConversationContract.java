package conversation;

import android.net.Uri;

import java.util.List;

import attachment.AttachmentSource;
import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;
import app.interactor.LifecycleController;

/**
 * Creates a conversation together with its first message (CreateConversationPresenter implements
 * it). The new conversation's id reaches the registered views as the value result. The default
 * methods are the names the conversation screen's message presenter uses.
 */
public interface ConversationContract extends LifecycleController {

    /** Whether the params are those of a creation with an attachment. */
    boolean isPairParams(DataParams params);

    void createConversation(String messageBody, List<String> peopleIds, List<String> groupHandles, Uri uri, AttachmentSource attachmentSource);

    default boolean createRoom(DataParams params) {
        return isPairParams(params);
    }

    default void loadRoom(ConversationView view) {
        registerListener(view);
    }

    default void postNewRoom(String messageBody, List peopleIds, List groupHandles, Uri uri, AttachmentSource attachmentSource) {
        createConversation(messageBody, peopleIds, groupHandles, uri, attachmentSource);
    }

    /**
     * Told about the creation: the new conversation id (value), a failure (flag), and when the
     * creator's account is known (onConversationCreated).
     */
    interface ConversationView extends ResultCallback {

        void onResult(boolean failed, DataParams params);

        void onCancel();

        void onCallback(Object conversationId, DataParams params);

        default void onConversationCreated() {
            onCancel();
        }

        default void onLoadResult(boolean failed, DataParams params) {
            onResult(failed, params);
        }

        @Override
        default void onValueResult(Object conversationId, DataParams params) {
            onCallback(conversationId, params);
        }

        @Override
        default void onFlagResult(boolean failed, DataParams params) {
            onResult(failed, params);
        }
    }
}
