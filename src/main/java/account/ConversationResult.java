package account;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;

/**
 * The signed-in chat account: the Teamwork account and the chat data of it (role, endpoints).
 * ChatAccountManager builds it from the stored account.
 */
public final class ConversationResult {
    private final TeamworkAccount account;
    private final ChatAccountData chatAccountData;

    public ConversationResult(TeamworkAccount account, ChatAccountData chatAccountData) {
        this.account = account;
        this.chatAccountData = chatAccountData;
    }

    public TeamworkAccount getAccount() {
        return account;
    }

    public ChatAccountData getChatAccountData() {
        return chatAccountData;
    }

    /**
     * The websocket address of the chat server, or null when the account has no endpoints.
     */
    public String getSocketUrl() {
        ChatAccountData.ApiEndpoints endpoints = chatAccountData != null ? chatAccountData.getApiEndpoints() : null;
        return endpoints != null ? endpoints.getWebSocketUrl() : null;
    }

    /**
     * Where attachments are uploaded, or null when the account has no endpoints.
     */
    public String getUploadUrl() {
        ChatAccountData.ApiEndpoints endpoints = chatAccountData != null ? chatAccountData.getApiEndpoints() : null;
        return endpoints != null ? endpoints.getAttachmentUploadUrl() : null;
    }

    /**
     * Whether the channels can be browsed: every role but a guest (ChannelsFragment shows the
     * channel browser item only then).
     */
    public boolean isSyncing() {
        return chatAccountData != null && !chatAccountData.isGuestUser();
    }

    /** The chat data of the account has not arrived yet. */
    public boolean hasPendingData() {
        return chatAccountData == null;
    }

    /** The account also has an active projects account. */
    public boolean isActive() {
        return chatAccountData != null && chatAccountData.hasActiveProjectsAccount();
    }

    /** The account could not be read completely. */
    public boolean hasError() {
        return account == null || chatAccountData == null;
    }

    /** Whether the signed-in user sees the person's contacts: their own, and everyone's for members (not guests). */
    public boolean containsPerson(long personId) {
        return account != null && (account.getId() == personId || isSyncing());
    }

    /** Message rows show their senders' names to members (not to guests). */
    public boolean getShowSenderNames() {
        return isSyncing();
    }

    /** Message rows are active (can be acted on) for members (not for guests). */
    public boolean getShowTimestamps() {
        return isSyncing();
    }
}
