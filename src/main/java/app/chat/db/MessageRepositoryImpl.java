package app.chat.db;

import androidx.work.WorkManager;

import app.chat.conversation2.ConversationRepository;

import app.chat.data.MessagePaths;

import app.message.util.MessageUtils;

import app.text.util.StringUtils;

import app.util.core.UnitValue;

import concurrency.ConcurrentMapUtils;

import chat.api.messages.ChatApiDelegate;

import chat.message.ChatDataSource;

import chat.message.MessageFetcher;

import chat.message.MessageLocalStore;

import chat.message.MessageRepository;

import chat.message.StarredMessagesParams;

import chat.message.StarredMessagesSource;

import android.content.SharedPreferences;
import android.net.Uri;

import com.zalvalin.chat.data.api.conversation.response.ConversationResponse;
import com.zalvalin.chat.data.api.messages.request.PutMessageRequest;
import com.zalvalin.chat.data.api.messages.response.MessageResponse;
import com.zalvalin.chat.data.api.messages.response.MessagesResponse;
import com.zalvalin.chat.data.api.messages.response.StarredMessagesResponse;
import com.zalvalin.chat.data.api.messages.response.search.MessageSearchResponse;
import com.zalvalin.chat.data.api.messages.response.search.SearchResultMessageResponse;
import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequest.RequestBuilder;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.DataStrategy;
import com.zalvalin.data.repository.request.RequestPipeline;

import chat.conversation.mapper.ConversationMapper;

import app.chat2.MessageCallback;
import app.chat2.MessageStore;

import factory.ForwardingProvider;
import factory.MessageDataSource;

import paging.StarredPagination;

import attachment.AttachmentSource;

import inject.AccountActivationInteractor;

import data.DataItem;

import person.request.PersonRequests;

import mapping.MessageMapper;
import mapping.SearchResultMapper;

import app.data.request.DataLoader;
import app.data.request.KeyedItemWriter;
import app.data.request.Transform;

import subscription.CallbackRef;

import logging.Logger;

import stream.Streams;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Repository that adds local caching on top of the remote message data source.
 */
public class MessageRepositoryImpl implements MessageRepository, StarredMessagesSource {

        private final ChatDataSource delegate;
        private final MessageRepository2 localStore;
        private final MessageDataSource dataSource;
        private final DataRequestProcessor requestProcessor;
        private final PersonRequests converter;
        private final WorkManager context;
        private final SharedPreferences preferences;
        private final ForwardingProvider starApi;
        private final ChatApiDelegate api;

        private final SearchResultMapper searchMapper;
        private final MessageMapper messageMapper;
        private final ConcurrentHashMap<Long, Lock> lockMap = new ConcurrentHashMap<>();
        private final ConversationMapper conversationMapper;
        private final AccountActivationInteractor sessionStore;
        private final AccountActivationInteractor conversationCache;
        private final AccountActivationInteractor chatStore;
        private final KeyedItemWriter messageFunction;
        private final KeyedItemWriter messageListFunction;

    /**
         * Creates a new {@link MessageRepositoryImpl} instance.
         *
         * @param localStore         the local message store.
         * @param api                the chat messages API.
         * @param starApi            provides star/unstar and starred message access.
         * @param dataSource         the data source for messages.
         * @param converter          used when converting cached messages.
         * @param delegate           the remote message repository.
         * @param chatStore          provides the message state store.
         * @param sessionStore       provides the message page loader.
         * @param requestProcessor   the processor of data requests.
         * @param preferences        shared preferences.
         * @param messageMapper      maps message responses to entities.
         * @param searchMapper       maps search results to entities.
         * @param conversationCache  provides the conversation repository.
         * @param conversationMapper maps conversation responses.
         * @param context            the application context.
     */
        MessageRepositoryImpl(
                final MessageRepository2 localStore,
                final ChatApiDelegate api,
                final ForwardingProvider starApi,
                final MessageDataSource dataSource,
                final PersonRequests converter,
                final ChatDataSource delegate,
                final AccountActivationInteractor chatStore,
                final AccountActivationInteractor sessionStore,
                final DataRequestProcessor requestProcessor,
                final SharedPreferences preferences,
                final MessageMapper messageMapper,
                final SearchResultMapper searchMapper,
                final AccountActivationInteractor conversationCache,
                final ConversationMapper conversationMapper,
                final WorkManager context) {
                this.localStore = localStore;
                this.api = api;
                this.starApi = starApi;
                this.dataSource = dataSource;
                this.converter = converter;
                this.delegate = delegate;
                this.chatStore = chatStore;
                this.sessionStore = sessionStore;
                this.requestProcessor = requestProcessor;
                this.preferences = preferences;
                this.messageMapper = messageMapper;
                this.searchMapper = searchMapper;
                this.conversationCache = conversationCache;
                this.conversationMapper = conversationMapper;
                this.context = context;
                // Each store-io writer hands its item straight to the delegate and runs the call
                // synchronously. This one expects the item to hold a single Message, and the cast
                // throws ClassCastException for anything else. The list variant below expects a
                // List<Message> and passes it to resendMessages.
                this.messageFunction = (key, item) -> delegate.sendMessage((Message) item.get()).execute();
                this.messageListFunction = (key, item) -> delegate.resendMessages((List<Message>) item.get()).execute();
        }

        @Override
        public CallbackRef loadMessages(final long roomId, final int limit,
                        final Long anchorId, final MessageCallback callback) {
                // sessionStore must supply a MessagePageLoader; any other type throws
                // ClassCastException.
                return ((MessageFetcher) sessionStore.get())
                                .loadMessages(roomId, limit, anchorId, callback);
        }

        @Override
        public void setStarred(long messageId, boolean starred) {
                ((MessageLocalStore) chatStore.get()).setStarred(messageId, starred);
        }

        @Override
        public DataRequest.DataRequestBuilder syncConversations() {
                return delegate.syncConversations();
        }

        @Override
        public DataRequest.DataRequestBuilder markRead(long conversationId,
                        long messageId) {
                return delegate.markRead(conversationId, messageId);
        }

        @Override
        public RequestBuilder fetchStarredMessageIds(long messageId) {
                // This builds a request with starred = true, so running it stars the message and
                // then reloads it.
                return createStarRequest(messageId, true);
        }

        @Override
        public DataRequest.DataRequestBuilder markThreadRead(long conversationId, long messageId) {
                return delegate.markThreadRead(conversationId, messageId);
        }

        @Override
        public DataRequest.DataRequestBuilder sendMessage(Message message) {
                return delegate.sendMessage(message);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clearCache() {
                // This clears every key in the injected preferences file, not only message
                // entries. apply() commits asynchronously, so a read right after may still see old
                // values.
                preferences.edit().clear().apply();
        }

        @Override
        public void removeMessage(long messageId) {
                ((MessageLocalStore) chatStore.get()).removeMessage(messageId);
        }

        @Override
        public boolean containsMessage(long messageId,
                        int conversationType, MessageStore messageStore) {
                return ((MessageLocalStore) chatStore.get())
                                .containsMessage(messageId, conversationType, messageStore);
        }

        @Override
        public DataRequest.DataRequestBuilder updateMessage(long id,
                        Message draft) {
                return delegate.updateMessage(id, draft);
        }

        @Override
        public void clear() {
                localStore.deleteAll();
                delegate.clear();
                clearCache();
                // Dropping the locks means every conversation gets a new lock on its next fetch.
                // Local rows, delegate state and preferences are wiped first, in that order.
                lockMap.clear();
        }

        @Override
        public Message findMessage(long messageId) {
                return localStore.getMessage(messageId);
        }

        @Override
        public Message getMessage(long messageId) {
                List<Message> found = localStore.getMessages(Collections.singletonList(messageId));
                return found.isEmpty() ? null : found.get(0);
        }

        @Override
        public DataRequest.DataRequestBuilder pinMessage(long conversationId, long messageId) {
                return delegate.pinMessage(conversationId, messageId);
        }

        @Override
        public DataRequest.DataRequestBuilder unpinMessage(long conversationId, long messageId) {
                return delegate.unpinMessage(conversationId, messageId);
        }

        @Override
        public RequestBuilder fetchMessagesPage(long roomId, String query, int page,
                        int pageSize) {
                return new RequestBuilder(
                                request -> searchConversationAsync(roomId, query, page, pageSize, request));
        }

        @Override
        public RequestBuilder deleteMessage(long id) {
                final List<Long> ids = Collections.singletonList(id);
                // The request loads the single message with this id, using the cache first.
                // refreshMessage runs it with NO_CACHE to reload.
                return new RequestBuilder(request -> getMessageAsync(ids, id, request));
        }

        @Override
        public RequestBuilder fetchReplies(long messageId, long parentContextId,
                        int pageSize) {
                // Arguments pass through by position. The message id becomes the context id,
                // parentContextId becomes the second value, and pageSize reaches the API as the
                // third value of fetchMessagesAroundContext.
                return new RequestBuilder(request -> getMessagesForContextAsync(messageId,
                                parentContextId, pageSize, request));
        }

        @Override
        public RequestBuilder fetchStarredMessages(StarredMessagesParams params) {
                return new RequestBuilder(request -> getStarredMessagesAsync(params, request));
        }

        @Override
        public RequestBuilder fetchThread(long roomId, long threadId, int limit) {
                return new RequestBuilder(request -> getMessagesAfterAsync(roomId, threadId, limit, request));
        }

        @Override
        public RequestBuilder fetchPinned(long roomId, long threadId, int limit) {
                return new RequestBuilder(request -> getMessagesBeforeAsync(roomId, threadId, limit, request));
        }

        @Override
        public RequestBuilder fetchFiles(long roomId, int offset, int limit) {
                return new RequestBuilder(
                                request -> getMessagesAsync(roomId, limit, offset, request));
        }

        @Override
        public RequestBuilder fetchMentions(long roomId, long threadId, int limit) {
                return new RequestBuilder(
                                request -> getMessagesBeforeNoCacheAsync(roomId, threadId, limit, request));
        }

        @Override
        public RequestBuilder searchConversations(String query, int page, int pageSize) {
                return new RequestBuilder(
                                request -> searchAllMessagesAsync(query, page, pageSize, request));
        }

        @Override
        public RequestBuilder fetchMessages(long conversationId, String uuidA,
                        int page, int pageSize) {
                return new RequestBuilder(request -> getLastMessagesAsync(conversationId, uuidA,
                                page, pageSize, request));
        }

        @Override
        public DataRequest.DataRequestBuilder resendMessages(List<Message> messages) {
                return delegate.resendMessages(messages);
        }

        @Override
        public long getLastSyncTime() {
                return delegate.getLastSyncTime();
        }

        @Override
        public RequestBuilder deleteMessages(Collection<Long> ids) {
                // 40 matches the page size used by fetchMessages. Larger sets are still sent and
                // only logged.
                if (ids.size() > 40) {
                        Logger.warn("Requesting getMessages() for more than %d message ids", 40); //$NON-NLS-1$
                }
                return new RequestBuilder(request -> getMessagesByIdsAsync(ids, request));
        }

        @Override
        public void resetState() {
                delegate.resetState();
        }

        @Override
        public DataRequest.DataRequestBuilder createDraft(final long conversationId,
                        final String message, final String uuid) {
                return delegate.createDraft(conversationId, message, uuid);
        }

        @Override
        public DataRequest.DataRequestBuilder editDraft(final long messageId,
                         final long roomId, final String message) {
                return delegate.editDraft(messageId, roomId, message);
        }

        @Override
        public DataRequest.DataRequestBuilder uploadAttachment(final long conversationId,
                        final String messageId, final Uri uri, final AttachmentSource source) {
                return delegate.uploadAttachment(conversationId, messageId, uri, source);
        }

        @Override
        public RequestBuilder unstarMessage(long conversationId) {
                // The request queries dataSource for page 1 of 50 starred messages of this
                // conversation, and stores the result through messageListFunction.
                return new RequestBuilder(
                                request -> prefetchStarredMessagesAsync(conversationId, request));
        }

        @Override
        public DataRequest.DataRequestBuilder deleteAttachment(long conversationId,
                        long messageId) {
                return delegate.deleteAttachment(conversationId, messageId);
        }

        @Override
        public RequestBuilder updateMessageText(long messageId, String message) {
                return new RequestBuilder(request -> editMessageAsync(messageId, message, request));
        }

        @Override
        public RequestBuilder starMessage(long messageId) {
                // This builds a request with starred = false, so running it unstars the message
                // and then reloads it.
                return createStarRequest(messageId, false);
        }

        @Override
        public long getUnreadCount(long conversationId) {
                return delegate.getUnreadCount(conversationId);
        }

        @Override
        public void onRefreshRequested() {
            // Both prefetch and purge workers are cancelled, so background cache jobs do not race
            // a refresh.
            MessagePrefetchWorker.cancelAllJobs(context);
            MessagePurgeWorker.cancelPurgeJobs(context);
        }

        /**
         * Maps message responses into message entities.
         *
         * @param response list of {@link MessageResponse} objects
         * @return list of {@link Message} entities
         */
        private List<Message> mapMessages(final List<MessageResponse> response) {
                return Streams.of(response).map(messageMapper::toMessage).toList();
        }

        /**
         * Maps search responses into search result objects.
         *
         * @param response list of {@link SearchResultMessageResponse} objects
         * @return list of mapped search results
         */
        private List mapSearchResults(final List<SearchResultMessageResponse> response) {
                return Streams.of(response).map(searchMapper::toSearchResult).toList();
        }

        /**
         * Locale.US keeps the digits ASCII whatever the device locale, so keys stay stable. For
         * example, conversation 7, offset 20 and page size 10 give "getStarredMessages/7/20/10".
         */
        private String starredCacheKey(StarredMessagesParams params) {
                final int offset = StarredPagination.offsetOf(params);
                return String.format(Locale.US, "getStarredMessages/%d/%d/%d", //$NON-NLS-1$
                        params.getConversationId(), offset, params.getPageSize());
        }

        private String messagesAfterKey(long conversationId,
                        String messageId, int limit, int offset) {
            // The field order is conversation, limit, offset, then message id, which differs from
            // the parameter order.
            return String.format(Locale.US, "getMessagesAfter/%d/%d/%d/%s", conversationId, limit, //$NON-NLS-1$
                    offset, messageId);
        }

        private RequestBuilder createStarRequest(long messageId,
                        boolean starred) {
                return new RequestBuilder(request -> starMessageAsync(messageId, starred, request));
        }

        List<Message> convertMessages(List<Message> messages) {
            return MessageUtils.attachAuthors(converter, messages);
        }

        @SuppressWarnings("unchecked")
        private Future<List<Message>> getStarredMessagesAsync(StarredMessagesParams params, DataRequest request) {
            return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                .withContextName("getStarredMessages") //$NON-NLS-1$
                .withSourceAction(() -> fetchStarredMessagesAndSync(params))
                .withQueryAction(createStarredMapper(params))
                .withFallbackAction(() -> starredKey(params))
                .withStoreIoAction((key, items) -> applyStarredUpdate(params, key, items))
                .withRequest(request));
        }

        /**
         * Creates an asynchronous request for starring/unstarring a message.
         *
         * @param messageId  the message ID.
         * @param starred    {@code true} if the message is to be starred, {@code false}
         *                   otherwise.
         * @param request    the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<UnitValue> starMessageAsync(long messageId,
                boolean starred, DataRequest request) {
                // Default context without a name: starring has no fallback key or store action.
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<UnitValue>()
                            .withSourceAction(createStarToggleAction(messageId, starred))
                            .withDefaultContext()
                            .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages of a given conversation.
         *
         * @param conversationId the conversation ID.
         * @param limit    the page size.
         * @param page     the page.
         * @param request  the request settings.
         * @return a {@link Future} object that gives access to the request result.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesAsync(long conversationId,
                int limit, int page, DataRequest request) {
                // The query action reads the local room page (time -1), while the source action
                // fetches remotely under the conversation lock. Results are stored through
                // messageListFunction.
                return requestProcessor.submitCached(new RequestPipeline.CachedBuilder<List<Message>>()
                        .withContextName("getMessages") //$NON-NLS-1$
                        .withQueryAction(createMessagesMapper(conversationId, -1L, limit))
                        .withSourceAction(() -> loadCachedMessages(conversationId, page, limit))
                        .withFallbackAction(() -> messagesCacheKey(conversationId, page, limit))
                        .withStoreIoAction(messageListFunction)
                        .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the last messages of a given
         * conversation.
         *
         * @param conversationId the conversation ID.
         * @param uuidA      filter passed to the messages request.
         * @param page       the page.
         * @param pageSize   the page size.
         * @param request    the request settings.
         * @return a {@link Future} object that gives access to the request
         *          results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getLastMessagesAsync(long conversationId,
                        String uuidA, int page, int pageSize,  DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                                .withContextName("getLastMessages") //$NON-NLS-1$
                                .withSourceAction(() -> getLastMessagesCached(conversationId, uuidA, page, pageSize))
                                .withFallbackAction(() -> getLastMessagesKey(conversationId,uuidA, page, pageSize))
                                .withStoreIoAction(messageListFunction).withDefaultContext()
                                .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages after a given message,
         * bypassing the cache.
         *
         * @param messageId   the conversation ID.
         * @param before      the reference message ID.
         * @param limit       the page size.
         * @param request     the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesAfterAsync(long messageId,
                long before, int limit, DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                        .withContextName("getMessagesAfterNoCache") //$NON-NLS-1$
                        .withSourceAction(() -> fetchMessagesAfter(messageId, before, limit))
                        .withFallbackAction(() -> "messagesAfter/" + messageId + "/" + before) //$NON-NLS-1$
                        .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages before a given message,
         * bypassing the cache.
         *
         * @param messageId  the conversation ID.
         * @param before     the reference message ID.
         * @param after      the page size.
         * @param request    the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesBeforeNoCacheAsync(long
                messageId, long before, int after, DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                        .withContextName("getMessagesBeforeNoCache") //$NON-NLS-1$
                        .withSourceAction(() -> fetchMessagesBeforeNoCacheList(messageId, before, after))
                        .withFallbackAction(() -> messagesBeforeNoCacheKey(messageId, before, after))
                        .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages before a given message.
         *
         * @param messageId  the conversation ID.
         * @param after      the reference message ID.
         * @param before     the page size.
         * @param request    the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesBeforeAsync(long messageId,
                        long after, int before, DataRequest request) {
                // The local query pages from the reference time passed as the second argument. The
                // remote fetch uses the same conversation lock as the other page loads.
                return requestProcessor.submitCached(new RequestPipeline.CachedBuilder<List<Message>>()
                        .withContextName("getMessagesBefore") //$NON-NLS-1$
                        .withQueryAction(createMessagesMapper(messageId, after, before))
                        .withSourceAction(() -> loadMessagesBefore(messageId, after, before))
                        .withFallbackAction(() -> messagesBeforeCacheKey(messageId, after, before))
                        .withStoreIoAction(messageListFunction).withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages around a given context.
         *
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesForContextAsync(long contextId,
                        long limit, int threadId, DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                                .withContextName("getMessagesForContextId") //$NON-NLS-1$
                                .withSourceAction(() -> fetchMessagesForContext(contextId, limit,
                                                threadId))
                                .withFallbackAction(
                                                () -> "messagesForContextId/" + contextId + "/" + limit) //$NON-NLS-1$
                                .withRequest(request));
        }

        /**
         * Creates an asynchronous request for prefetching the starred messages of a given
         * conversation.
         *
         * @param conversationId the conversation ID.
         * @param request        the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> prefetchStarredMessagesAsync(
                        final long conversationId, final DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List<Message>>()
                                .withContextName("prefetchStarredMessages") //$NON-NLS-1$
                                .withSourceAction(createPrefetchAction(conversationId))
                                .withFallbackAction(() -> String.format(Locale.US,
                                                "starredMessages:prefetch/%d", conversationId)) //$NON-NLS-1$
                                .withStoreIoAction(messageListFunction).withDefaultContext()
                                .withRequest(request));
        }

        /**
         * Creates an asynchronous request for searching text across all conversations.
         *
         * @param query   the search query.
         * @param page    the page.
         * @param limit   the page size.
         * @param request the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List> searchAllMessagesAsync(
                        final String query, final int page, final int limit, final DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List>()
                                .withContextName("searchAllMessages") //$NON-NLS-1$
                                .withSourceAction(() -> searchMessagesRemote(query, page, limit))
                                .withDefaultContext()
                                .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting a single message.
         *
         * @param indexes   the message IDs.
         * @param messageId the message ID
         * @param request   the request settings.
         * @return a {@link Future} object that gives access to the request result.
         */
        @SuppressWarnings("unchecked")
        private Future<Message> getMessageAsync(List<Long> indexes, long messageId, DataRequest request) {
                return requestProcessor.submitCached(new RequestPipeline.CachedBuilder<Message>()
                        .withContextName("getMessage") //$NON-NLS-1$
                        .withQueryAction(createMessageMapper(indexes))
                        .withSourceAction(() -> getFirstMessageOf(indexes))
                        .withFallbackAction(() -> "getMessageWithId/" + messageId) //$NON-NLS-1$
                        .withStoreIoAction(messageFunction).withRequest(request));
        }

        /**
         * Creates an asynchronous request for editing a message.
         *
         * @param messageId the message ID.
         * @param text      the new message text.
         * @param request   the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<Boolean> editMessageAsync(final long messageId,
                final String text, final DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<Boolean>()
                        .withContextName("editMessage") //$NON-NLS-1$
                        .withSourceAction(() -> putMessageResult(messageId, text))
                        .withFallbackAction(() -> MessagePaths.messagePath(messageId)).withDefaultContext()
                        .withRequest(request));
        }

        /**
         * Creates an asynchronous request for searching messages in one conversation.
         *
         * @param conversationId the conversation ID.
         * @param query    the search query.
         * @param page     the page.
         * @param pageSize the page size.
         * @param request  the request settings.
         * @return a {@link Future} object that gives access to the request results.
         */
        @SuppressWarnings("unchecked")
        private Future<List> searchConversationAsync(long
                conversationId, String query, int page, int pageSize, DataRequest request) {
                return requestProcessor.submit(new RequestPipeline.SourceBuilder<List>()
                        .withContextName("searchSingleConversation:" + conversationId) //$NON-NLS-1$
                        .withSourceAction(() -> searchConversationMessages(conversationId, query, page, pageSize))
                        .withDefaultContext()
                        .withRequest(request));
        }

        /**
         * Creates an asynchronous request for getting the messages corresponding to a list of
         * message IDs.
         *
         * @param messageIds the message IDs.
         * @param request  the request settings.
         * @return a {@link Future} object that gives access to the request result.
         */
        @SuppressWarnings("unchecked")
        private Future<List<Message>> getMessagesByIdsAsync(Collection<Long> messageIds,
          DataRequest request) {
                return requestProcessor.submitCached(new RequestPipeline.CachedBuilder<List<Message>>()
                        .withContextName("getMessages(Collection<Long>)") //$NON-NLS-1$
                        .withQueryAction(createMessagesByIdMapper(messageIds))
                        .withSourceAction(() -> fetchMessagesByIds(messageIds))
                        .withFallbackAction(
                                        () -> "getMessagesWithIds/" + StringUtils.join(messageIds, ",")) //$NON-NLS-1$
                        .withStoreIoAction(messageListFunction).withRequest(request));
        }

        /**
         * Returns the lock of a conversation, creating it on first use.
         */
        private Lock getConversationLock(long conversationId) {
            // There is one ReentrantLock per conversation id, made on first request. It stays in
            // lockMap until clear() empties the map, after which the next call for that id gets a
            // fresh lock.
            return (Lock) ConcurrentMapUtils.getOrCreate(lockMap, conversationId, key -> new ReentrantLock());
        }

        private Message selectMessage(List<Long> indexes, Message c) {
                // The result always comes from the local store for the given ids, converted with
                // authors attached. get(0) throws IndexOutOfBoundsException if the converted list
                // is empty.
                return convertMessages(localStore.getMessages(indexes)).get(0);
        }

        private String starredKey(StarredMessagesParams p) {
            return starredCacheKey(p);
        }

        private DataLoader createStarToggleAction(long m, boolean s) {
            return () -> toggleStarred(s, m);
        }

        private Message getFirstMessageOf(List<Long> indexes) throws IOException {
                return getFirstMessage(indexes);
        }

        /**
         * Stores the conversations of a response, if any.
         *
         * @param response the conversation responses, may be {@code null}.
         */
        private void saveConversations(final List<ConversationResponse> response) throws IOException {
                // A null conversation list means there is nothing to store, so this returns
                // without touching the conversation repository.
                if (response == null) {
                        return;
                }

                // The conversation repository comes from conversationCache and must be a
                // ConversationRepository for the cast to hold.
                final List conversations = Streams.of(response)
                        .map(conversationMapper::toConversation).toList();
                ((ConversationRepository) this.conversationCache.get()).putAll(conversations);
        }

        DataLoader createPrefetchAction(long conversationId) {
                return () -> queryMessages(conversationId);
        }

        /**
         * Stars or unstars a message and then reloads it bypassing the cache.
         *
         * @param starred {@code true} to star the message, {@code false} to unstar it.
         * @param uuidA   the message ID.
         * @return {@link UnitValue#INSTANCE}.
         */
        private UnitValue toggleStarred(boolean starred, long uuidA) throws IOException {
                (starred ? starApi.starRequest(uuidA) : starApi.unstarRequest(uuidA)).execute();
                // The message is reloaded only after the star or unstar call succeeds. If
                // execute() throws an IOException, no refresh happens.
                refreshMessage(uuidA);
                return UnitValue.INSTANCE;
        }

        private StarredMessagesParams buildMessageQuery(long conversationId) {
                // This is a fixed first page of 50 for the prefetch query.
                return new StarredMessagesParams(1, 50, conversationId);
        }

        private StarredMessagesResponse fetchStarredResponse(final StarredMessagesParams params) throws IOException {
                final int offset = StarredPagination.offsetOf(params);
                // Without a valid conversation id the starred page is fetched across all
                // conversations. Both branches pass the offset derived from the params and a null
                // filter.
                if (!params.hasValidConversationId()) {
                        return (StarredMessagesResponse) ((HeaderPaginatedResponse) starApi
                                .getStarredPage(offset, params.getPageSize(), null).execute()).getBody();
                }
                return (StarredMessagesResponse) ((HeaderPaginatedResponse) starApi
                        .getStarredPageForConversation(params.getConversationId(),
                                offset, params.getPageSize(), null).execute()).getBody();
        }

        private List<Message> fetchStarredMessagesAndSync(StarredMessagesParams params) throws IOException {
            StarredMessagesResponse response = fetchStarredResponse(params);
            // Conversations from the response are stored before the messages are mapped. A failure
            // in storing therefore aborts the fetch before any messages are returned.
            saveConversations(response.getConversations());
            return mapMessages(response.getMessages());
        }

        private List<Message> queryMessages(long conversationA) throws IOException {
                return dataSource.query(buildMessageQuery(conversationA));
        }

        /**
         * The remote page fetch runs while holding this conversation's lock. Concurrent page loads
         * for the same conversation are therefore serialised, while different conversations
         * proceed in parallel.
         */
        private List<Message> getCachedMessages(long conversationId, int page, int limit) {
            final Lock lock = getConversationLock(conversationId);
            return (List<Message>) ConcurrentMapUtils.withLock(lock, () -> fetchMessagePage(conversationId, page, limit));
        }

        private Message getFirstMessage(List<Long> indexes) throws
                IOException {
            final List<Message> messages = fetchMessages(indexes);
            // An empty response is turned into IllegalArgumentException, so getMessageAsync never
            // yields null for a missing id.
            if (messages.isEmpty()) {
                throw new IllegalArgumentException("Requesting a non-existing message id"); //$NON-NLS-1$
            }

            return messages.get(0);
        }

        private List<Message> getCachedMessagesBefore(long conversationId,
                                                      long after, int before) {
            final Lock lock = getConversationLock(conversationId);
            return (List<Message>) ConcurrentMapUtils.withLock(lock, () -> fetchMessagesBeforeId(conversationId, after, before));
        }

        private List<Message> getLastMessagesCached(long conversationId,
                                                    String uuidA, int page, int pageSize) {
            return fetchLastMessagesFromCache(conversationId, uuidA, page, pageSize);
        }

        private List<Message> loadLocalMessagesPaged(long conversationId,
                        long time, int pageSize, List<Message> messages) {
                // The local page is always read from page 1, i.e. offset 0, with the requested
                // page size.
                final List<Message> cached = loadLocalMessages(conversationId, time, 1,
                                pageSize);
                return convertMessages(cached);
        }

        private List<Message> loadLocalMessages(long conversationId,
                long time, int page, int tsPage) {
                // Pages are 1-based. For example, page 3 with 20 per page starts at offset 40,
                // while page 0 would give a negative offset. A time of -1 selects the plain room
                // page; any other value pages within the range starting at that time.
                final int offset = (page - 1) * tsPage;
                final List<Message> messages = time == -1L
                                ? localStore.getRoomPage(conversationId, offset, tsPage)
                                : localStore.getRangePage(conversationId, time, offset, tsPage);
                return messages;
        }

        private List<Message> loadLocalMessagesForIds(Collection<Long> messageIds,
                List<Message> messages) {
                return convertMessages(localStore.getMessages(messageIds));
        }

        private List<Message> loadMessagesBefore(long conversationId,
                        long after, int before) {
                return getCachedMessagesBefore(conversationId, after, before);
        }

        private List<Message> fetchMessagesBeforeNoCacheList(long conversationId, long after, int before) {
                return sortConvertedMessages(getCachedMessagesBefore(conversationId, after, before));
        }

        private List<Message> fetchMessagesAfterRemote(long conversationId,
                long messageId, int pageSize) throws IOException {
                final TeamworkResponse response = (TeamworkResponse) api
                        .fetchMessagesAfter(conversationId, messageId, pageSize).execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        private List<Message> fetchMessagePage(long conversationId, int page, int pageSize) throws IOException {
                final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                        .fetchMessagesUpdatedAfter(conversationId, page, pageSize, null)
                        .execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        private List<Message> fetchMessagePageWithFilter(
                        long conversationId, int page, int pageSize, String query) throws IOException {
                final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                        .fetchMessagesUpdatedAfter(conversationId, page, pageSize, query)
                        .execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        /**
         * Fetches a page of messages under the conversation lock and converts them.
         *
         * @param conversationId the ID of the conversation.
         * @param query          filter passed to the messages request.
         * @param page           the page.
         * @param pageSize       the page size.
         * @return the converted messages.
         */
        private List<Message> fetchLastMessagesFromCache(long conversationId, String query, int page, int pageSize) {
                final Lock lock = getConversationLock(conversationId);
                // Conversion runs after the lock is released. Only the network fetch is serialised
                // per conversation.
                return sortConvertedMessages((List<Message>) ConcurrentMapUtils.withLock(lock, () -> fetchMessagePageWithFilter(conversationId, page, pageSize, query)));
        }

        private List<Message> fetchMessagesByIds(Collection<Long> messageIds) throws IOException {
                return fetchMessages(messageIds);
        }

        private List<Message> fetchMessages(Collection<Long> messageIds) throws IOException {
                // Ids are sent comma-joined as a single page of at most 40 results; for example,
                // ids 3 and 9 become "3,9". Callers with more than 40 ids receive only the first
                // page.
                final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                        .searchMessagesByIds(1, 40, StringUtils.join(messageIds, ","))
                        .execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        /**
         * Gets the messages sent after a given message.
         *
         * @param conversationId the conversation ID.
         * @param after          the reference message ID.
         * @param before         the page size.
         * @return the converted messages.
         */
        private List<Message> fetchMessagesAfter(long conversationId, long after, int before) throws IOException {
                return sortConvertedMessages(fetchMessagesAfterRemote(conversationId, after, before));
        }

        private void applyStarredUpdate(StarredMessagesParams params, String key, DataItem items) throws IOException {
            // The fetched items are written first, and only then is the starred query for these
            // params invalidated. This way the next dataSource query reloads after the new data is
            // in place.
            messageListFunction.write(key, items);
            dataSource.invalidate(params);
        }

        private Transform createMessageMapper(List<Long> messageIds) {
                return c -> selectMessage(messageIds, (Message) c);
        }

        private Transform createMessagesMapper(long conversationId, long timestamp, int pageSize) {
                return messages -> loadLocalMessagesPaged(conversationId, timestamp, pageSize, (List<Message>) messages);
        }

        private Transform createMessagesByIdMapper(Collection<Long> messageIds) {
                return messages -> loadLocalMessagesForIds(messageIds, (List<Message>) messages);
        }

        /**
         * Retrieves messages that were sent before a specific message.
         *
         * @param conversationId the ID of the conversation.
         * @param before         the reference message ID.
         * @param pageSize       the page size.
         * @return the mapped messages.
         */
        private List<Message> fetchMessagesBeforeId(long conversationId, long before, int pageSize) throws IOException {
                final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                        .fetchMessagesBefore(conversationId, before, 1, pageSize)
                        .execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        private List<Message> filterStarredResults(StarredMessagesParams params,
            List<Message> messages) {
            final int offset = StarredPagination.offsetOf(params);
            final List<Message> result;

            // The returned page is always read from the local store, all-conversation or
            // per-conversation, mirroring the remote branch in fetchStarredResponse.
            if (!params.hasValidConversationId()) {
                result = localStore.getStarredPage(offset, params.getPageSize());
            } else {
                result = localStore.getStarredPageForConversation(params.getConversationId(), offset, params.getPageSize());
        }

            return result;
        }

        private Transform createStarredMapper(StarredMessagesParams params) {
            return messages -> filterStarredResults(params, (List<Message>) messages);
        }

        /**
         * Retrieves the messages around a given context and converts them.
         *
         * @param conversationId the ID of the conversation.
         * @param uuidA          the context ID.
         * @param messageId      the page size.
         * @return the converted messages.
         */
        private List<Message> fetchMessagesForContext(long conversationId, long uuidA, int messageId) throws IOException {
                return sortConvertedMessages(fetchMessagesForContextRemote(conversationId, uuidA, messageId));
        }

        private List<Message> fetchMessagesForContextRemote(long conversationId,
                long uuidA, int messageId) throws IOException {
                final TeamworkResponse response = (TeamworkResponse) api
                        .fetchMessagesAroundContext(conversationId, uuidA, messageId).execute();
                return mapMessages(((MessagesResponse) response.getBody()).getMessages());
        }

        /**
         * Searches for messages across all the user conversations.
         *
         * @param query      the search query.
         * @param page       the page.
         * @param pageSize   the page size.
         * @return the search results.
         */
        private List searchMessagesRemote(String query, int page, int pageSize) throws IOException {
                    return fetchSearchMessages(query, page, pageSize);
    }

        private List fetchSearchMessages(final String query,
            final int page, final int pageSize) throws IOException {
            // Results are requested sorted by "date", with the flag set to true.
            final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                .searchMessages(page, pageSize, query, "date", true).execute(); //$NON-NLS-1$
            return mapSearchResults(((MessageSearchResponse) response.getBody()).getMessages());
    }

        private List searchConversationMessages(long conversationId,
                String query, int page, int pageSize) throws IOException {
                return searchMessagesInConversation(conversationId, query, page, pageSize);
        }

        private List searchMessagesInConversation(long conversationId,
                        String query, int page, int pageSize) throws IOException {
                final HeaderPaginatedResponse response = (HeaderPaginatedResponse) api
                                .searchConversationMessages(conversationId, page, pageSize, query,
                                                "date", true) //$NON-NLS-1$
                                .execute();
                return mapSearchResults(((MessageSearchResponse) response.getBody()).getMessages());
        }

        /**
         * Authors are attached first, and the messages with attachments are then passed through
         * clearInvalidAttachments.
         */
        List<Message> sortConvertedMessages(List<Message> messages) {
               return MessageUtils.clearInvalidAttachments(convertMessages(messages));
       }

        void refreshMessage(long messageId) {
                // DataStrategy.NO_CACHE makes the single-message request skip the cached copy and
                // fetch the message from the API again.
                deleteMessage(messageId).withStrategy(DataStrategy.NO_CACHE).execute();
        }

        private boolean putMessage(long messageId, String text) throws IOException {
                // The response body is ignored. Success returns true, and any failure surfaces as
                // IOException, never as false.
                api.updateMessage(messageId, PutMessageRequest.from(messageId, text)).execute();
                return true;
        }

        private Boolean putMessageResult(long messageId, String text) throws IOException {
                return putMessage(messageId, text);
        }

        /**
         * Arguments pass through by position, not by parameter name. getMessagesAsync calls this
         * with (conversationId, page, limit), so the key puts the page before the page size. For
         * example, conversation 5, page 2 and limit 30 give "getMessagesAfter/5/2/30/" followed by
         * the empty message id.
         */
        private String messagesCacheKey(long conversationId, int pageSize, int page) {
                    return messagesAfterKey(conversationId, "", pageSize, page);
            }

        private String messagesBeforeCacheKey(long messageId, long after, int before) {
                return messagesBeforeKey(messageId, after, before);
        }

        private String messagesBeforeNoCacheKey(long messageId, long after, int before) {
                return messagesBeforeKey(messageId, after, before);
        }

        /**
         * The cached and no-cache "before" requests share this format. For example, message 5,
         * reference 100 and size 20 give "getMessagesBefore/5/100/20".
         */
        private String messagesBeforeKey(long messageId, long after, int before) {
                return String.format(Locale.US, "getMessagesBefore/%d/%d/%d", messageId, after, before); //$NON-NLS-1$
        }

        /**
         * Arguments pass through by position. getLastMessagesAsync passes (conversationId, filter,
         * page, pageSize), which yields "getMessagesAfter/<id>/<page>/<pageSize>/<filter>". For
         * example, conversation 5, page 1, size 20 and filter "abc" give
         * "getMessagesAfter/5/1/20/abc". This shares the "getMessagesAfter" prefix with
         * messagesCacheKey.
         */
        String getLastMessagesKey(long conversationId, String uuidA,
                int pageSize, int page) {
                return messagesAfterKey(conversationId, uuidA, pageSize, page);
        }

        /**
         * The second argument is the page and the third the page size, despite the parameter
         * names. getCachedMessages receives them in that order, so the net request asks for the
         * right page.
         */
        private List<Message> loadCachedMessages(long conversationId,
                int pageSize, int page) {
                return getCachedMessages(conversationId, pageSize, page);
        }

    }
