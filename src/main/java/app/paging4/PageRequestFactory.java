/*
 * Static construction point for PageRequestImpl.
 */
package app.paging4;

import app.account2.AccountPrefs;
import api.ApiContract;
import app.conversation.list.ConversationSubscriptionView;
import app.network3.ConnectivityMonitor;
import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;
import pe.c_2;
import person.request.PersonRequests;

public abstract class PageRequestFactory implements c_2 {
    /**
     * Passes all seven arguments unchanged, in the same order, to the package-private constructor.
     * Each call returns a new instance.
     */
    public static PageRequestImpl create(
            ContextHelper contextHelper,
            AccountPrefs accountPrefs,
            ApiContract apiSpec,
            ChatRequestRepository chatRepository,
            PersonRequests personHelper,
            ConversationSubscriptionView view,
            ConnectivityMonitor connectivity
    ) {
        return new PageRequestImpl(
                contextHelper,
                accountPrefs,
                apiSpec,
                chatRepository,
                personHelper,
                view,
                connectivity
        );
    }
}
