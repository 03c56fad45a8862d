package injection;

import androidx.fragment.app.FragmentActivity;

import app.chat.conversation.ConversationEmptyStateHelper;
import com.zalvalin.chat.viewconversation.ConversationView;
import javax.inject.Provider;
import messageactions.PresenterProvider;

/**
 * The module of the conversation screen's graph: what the screen hands to it. Ids are -1 when not
 * given (a screen opened for a person has no conversation id yet; a message id only when the
 * screen opens at a message).
 */
public class ConversationLoader {
    private final FragmentActivity activity;
    private final ConversationView view;
    private final Provider<PresenterProvider> presenterProvider;
    private final ConversationEmptyStateHelper emptyStateHelper;
    private final long conversationId;
    private final long personId;
    private final long messageId;

    public ConversationLoader(FragmentActivity activity, ConversationView view, Provider<PresenterProvider> presenterProvider,
                              ConversationEmptyStateHelper emptyStateHelper, long conversationId, long personId, long messageId) {
        this.activity = activity;
        this.view = view;
        this.presenterProvider = presenterProvider;
        this.emptyStateHelper = emptyStateHelper;
        this.conversationId = conversationId;
        this.personId = personId;
        this.messageId = messageId;
    }

    public FragmentActivity provideActivity() {
        return activity;
    }

    public ConversationView provideView() {
        return view;
    }

    /**
     * The screen presenter as the list rows' listener. It exists only after the graph has built
     * it, so it is asked for when first needed.
     */
    public PresenterProvider providePresenter() {
        return presenterProvider.get();
    }

    public ConversationEmptyStateHelper provideEmptyStateHelper() {
        return emptyStateHelper;
    }

    public long provideConversationId() {
        return conversationId;
    }

    public long providePersonId() {
        return personId;
    }

    public long provideMessageId() {
        return messageId;
    }
}
