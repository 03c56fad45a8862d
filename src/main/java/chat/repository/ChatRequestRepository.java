/*
 * Declares the chat operations the app can request. Most methods return a
 * DataRequest.DataRequestBuilder that the caller completes and runs, while the void methods
 * (typing, sync, cache clearing, reset, event handling, refresh) return nothing to the caller. It
 * extends ChatCallbacks, so an implementation must also provide those callbacks.
 */
package chat.repository;

import android.net.Uri;

import attachment.AttachmentSource;

import chat.callbacks2.ChatCallbacks;

import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.repository.request.DataRequest;

import java.util.List;

import settings.payload.UserSettingsPayload;

public interface ChatRequestRepository extends ChatCallbacks {

    DataRequest.DataRequestBuilder deleteChat(long chatId);

    DataRequest.DataRequestBuilder archiveChats(List chatIds);

    DataRequest.DataRequestBuilder createChat(String chatName, String description, List memberIds, List admins);

    /**
     * Same inputs as createChat plus an image Uri and the AttachmentSource used with it.
     */
    DataRequest.DataRequestBuilder createChatWithAvatar(String chatName, String description, List userIds, List admins,
                                                        Uri imageUri, AttachmentSource attachmentsSource);

    DataRequest.DataRequestBuilder createPrivateChat(String name, String description, List memberIds,
                                                        boolean notificationsMuted, boolean isAdmin);

    DataRequest.DataRequestBuilder markRead(long chatId, long messageId);

    DataRequest.DataRequestBuilder sendMessage(Message message);

    /**
     * Takes the same pair of int bounds as fetchPage.
     */
    DataRequest.DataRequestBuilder loadPage(int startIndex, int endIndex);

    void setTyping(boolean isTyping);

    void sync();

    void clearCache();

    void reset();

    void handleEvent(DataRequest.ResultAction action);

    /**
     * Additions and removals come in separate lists, together with a chat name, so one request can
     * carry several membership changes.
     */
    DataRequest.DataRequestBuilder updateMembers(long chatId, List addedMemberIds, List addedAdminIds,
                                                    List removedMemberIds, String chatName);

    DataRequest.DataRequestBuilder getChat(long chatId);

    DataRequest.DataRequestBuilder renameChat(long chatId, String chatName);

    DataRequest.DataRequestBuilder inviteMembers(long chatId, List userIds, String email);

    void refresh();

    DataRequest.DataRequestBuilder updateSettings(long chatId, UserSettingsPayload settings);

    DataRequest.DataRequestBuilder setStarred(long chatId, boolean isStarred);

    DataRequest.DataRequestBuilder fetchPage(int startIndex, int endIndex);

    DataRequest.DataRequestBuilder fetchAllChats();

    /**
     * Unlike the other chat methods, this one takes int ids rather than long.
     */
    DataRequest.DataRequestBuilder searchChats(int chatId, int fromChatId);
}
