package app.conversationcounts;

import app.conversationcounts.cache.ConversationCountsDao;
import app.provider2.StoreApi;
import app.request2.RequestRepository;

import com.zalvalin.chat.data.api.conversation_counts.response.ConversationCountsResponse;
import com.zalvalin.chat.data.api.conversation_counts.response.SingleConversationCounts;
import com.zalvalin.chat.entity.conversation.ConversationCounts;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The unread counts of the account's conversations: the server's counts.json, kept in the
 * conversation_counts table. requestByKey reads one conversation's counts, requestById those of a
 * conversation the person is active in, requestRange stores new counts for one conversation,
 * refresh reloads them all.
 */
public class ConversationCountsRepository implements RequestRepository {
    private final DataRequestProcessor requestProcessor;
    private final ConversationCountsDao countsDao;
    private final StoreApi countsApi;

    public ConversationCountsRepository(DataRequestProcessor requestProcessor, ConversationCountsDao countsDao, StoreApi countsApi) {
        this.requestProcessor = requestProcessor;
        this.countsDao = countsDao;
        this.countsApi = countsApi;
    }

    /**
     * The counts of a conversation the person is active in (its screen is open, or the server tells
     * of their read marker, room.user.active): stored as read up to its latest message.
     */
    @Override
    public DataRequest.Builder requestById(long id) {
        return countsRequest(id, true);
    }

    @Override
    public DataRequest.Builder requestByKey(long key) {
        return countsRequest(key, false);
    }

    /**
     * Stores the counts of conversation key: its latest message id, the unread and the important
     * unread count. The last viewed message id stays as stored.
     */
    @Override
    public DataRequest.Builder requestRange(long key, long id, int total, int offset) {
        return new DataRequest.DataRequestBuilder(request -> requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("updateConversationCounts")
                .withFallbackAction(() -> countsKey(key))
                .withSourceAction(() -> storeCounts(key, id, total, offset))
                .build(request)));
    }

    @Override
    public void refresh() {
        new DataRequest.DataRequestBuilder(request -> requestProcessor.fetch(new RequestPipeline.SourceBuilder()
                .withContextName("getConversationCounts")
                .withFallbackAction(() -> "counts.json")
                .withSourceAction(this::fetchAllCounts)
                .build(request))).buildAsync();
    }

    @Override
    public void clear() {
        countsDao.clear();
    }

    private DataRequest.DataRequestBuilder countsRequest(long conversationId, boolean read) {
        return new DataRequest.DataRequestBuilder(request -> requestProcessor.query(new RequestPipeline.CachedBuilder()
                .withContextName("getConversationCounts")
                .withFallbackAction(() -> countsKey(conversationId))
                .withQueryAction(cached -> read ? markRead(conversationId) : countsDao.getById(conversationId))
                .withSourceAction(() -> {
                    fetchAllCounts();
                    return countsDao.getById(conversationId);
                })
                .withStoreIoAction((fetched, key) -> {})
                .build(request)));
    }

    private ConversationCounts markRead(long conversationId) {
        ConversationCounts stored = countsDao.getById(conversationId);
        if (stored == null) return null;
        ConversationCounts read = new ConversationCounts(conversationId, stored.getMaxMessageId(), stored.getMaxMessageId(), 0, 0);
        countsDao.insert(read);
        return read;
    }

    private static String countsKey(long conversationId) {
        return "conversationCounts/" + conversationId;
    }

    private Integer fetchAllCounts() throws IOException {
        ConversationCountsResponse response = (ConversationCountsResponse) ((TeamworkResponse) countsApi.getStore().execute()).getBody();
        List<ConversationCounts> counts = new ArrayList<>();
        for (Map.Entry<Long, SingleConversationCounts> entry : response.getCounts().entrySet()) {
            SingleConversationCounts single = entry.getValue();
            counts.add(new ConversationCounts(entry.getKey(), single.getMaxMessageId(), single.getLastViewedMessageId(),
                    single.getImportantUnread(), single.getUnread()));
        }
        countsDao.insertAll(counts);
        return counts.size();
    }

    private Boolean storeCounts(long conversationId, long latestMessageId, int unread, int importantUnread) {
        ConversationCounts stored = countsDao.getById(conversationId);
        countsDao.insert(new ConversationCounts(conversationId, latestMessageId,
                stored == null ? null : stored.getLastViewedMessageId(), importantUnread, unread));
        return Boolean.TRUE;
    }
}
