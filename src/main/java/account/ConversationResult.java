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
}
