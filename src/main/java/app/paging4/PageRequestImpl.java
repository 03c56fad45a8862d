/*
 * Fixes the paging settings for the conversation list presenter that BaseConversationPresenter
 * implements.
 */
package app.paging4;

import app.account2.AccountPrefs;
import api.ApiContract;
import app.conversation.list.BaseConversationPresenter;
import app.conversation.list.ConversationSubscriptionView;
import app.network3.ConnectivityMonitor;
import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataStrategy;
import person.request.PersonRequests;

public class PageRequestImpl extends BaseConversationPresenter implements PageRequest {
    PageRequestImpl(
            ContextHelper contextHelper,
            AccountPrefs accountPrefs,
            ApiContract apiSpec,
            ChatRequestRepository chatRepository,
            PersonRequests personHelper,
            ConversationSubscriptionView view,
            ConnectivityMonitor connectivity
    ) {
        super(contextHelper, accountPrefs, apiSpec, chatRepository, personHelper, view, connectivity);
    }

    @Override
    protected DataStrategy getRequestMode(final int id) {
        return (id == 0) ? DataStrategy.cacheIfValid : DataStrategy.cacheFirst;
    }

    @Override
    protected DataRequest.DataRequestBuilder createRequest(final int offset) {
        return conversationRepository.loadPage(offset, 25);
    }

    @Override
    public boolean isPanelOpen() {
        // Always reports the panel as closed.
        return false;
    }

    @Override
    public int getCount() {
        return 25;
    }
}
