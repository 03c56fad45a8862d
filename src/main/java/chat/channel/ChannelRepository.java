/*
 * Channel data source that joins and leaves channels and serves paged channel lists through the
 * shared request processor. Each request method returns a builder whose lambda assembles a named
 * pipeline only when given a DataRequest. Joining and leaving run uncached one-off calls. A page
 * query combines a cache read, a remote API call, a text cache key and a writer that stores
 * fetched pages. Joining also copies the channel into ChannelCache and posts a ChannelJoined
 * event; leaving can drop it from the cache.
 */
package chat.channel;

import androidx.annotation.NonNull;
import app.account2.AccountPrefs;
import app.chat.api2.ConversationApiDelegate;
import app.data.request.KeyedItemWriter;
import app.paging.PageRequest;
import app.paging.PagedRequestSource;
import app.util.core.UnitValue;
import chat.channels.mapping.ChannelsResponseMapper;
import chat.events.ChatEvent;
import chat.events.ContextHelper;
import com.google.gson.stream.MalformedJsonException;
import com.zalvalin.chat.data.access.channel.event.ChannelJoinedEvent;
import com.zalvalin.chat.data.api.channels.response.ChannelsResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponse;
import com.zalvalin.chat.data.api.conversation.response.ConversationResponseWrapper;
import com.zalvalin.chat.entity.channel.Channel;
import com.zalvalin.data.api.network.response.HeaderPaginatedResponse;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;
import dispatch.DelegatingDispatcher;
import data.DataItem;
import paging.ItemsPage;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.annimon.stream.Collectors;
import stream.Streams;

public class ChannelRepository implements PagedRequestSource {

    @NonNull
    private final DataRequestProcessor requestProcessor;

    @NonNull
    private final DelegatingDispatcher channelApi;

    @NonNull
    private final ConversationApiDelegate conversationApi;

    @NonNull
    private final ChannelMapper channelMapper;

    @NonNull
    private final ChannelCache channelCache;

    @NonNull
    private final AccountPrefs session;

    @NonNull
    private final ContextHelper eventBus;

    ChannelRepository(@NonNull DataRequestProcessor requestProcessor,
                      @NonNull DelegatingDispatcher channelApi,
                      @NonNull ConversationApiDelegate conversationApi,
                      @NonNull ChannelMapper channelMapper,
                      @NonNull ChannelCache channelCache,
                      @NonNull AccountPrefs session,
                      @NonNull ContextHelper eventBus) {
        this.requestProcessor = requestProcessor;
        this.channelApi = channelApi;
        this.conversationApi = conversationApi;
        this.channelMapper = channelMapper;
        this.channelCache = channelCache;
        this.session = session;
        this.eventBus = eventBus;
    }

    @Override
    public DataRequest.DataRequestBuilder requestItem(final long id) {
        // The id is captured by the lambda, and the uncached pipeline goes through fetch rather
        // than query.
        return new DataRequest.DataRequestBuilder(dataRequest -> {
            final RequestPipeline callbackRequest = new RequestPipeline.SourceBuilder().name("joinChannel").uncached()
                    .source(() -> performJoinChannel(id))
                    .build(dataRequest);

            return requestProcessor.fetch(callbackRequest);
        });
    }

    @Override
    public DataRequest.DataRequestBuilder requestItemWithFlag(final long id, final boolean removeFromCache) {

        return new DataRequest.DataRequestBuilder(dataRequest -> {
            // The flag decides whether the channel is removed from the local cache after the leave
            // call returns.
            final RequestPipeline callbackRequest = new RequestPipeline.SourceBuilder().name("leaveChannel").uncached()
                    .source(() -> performLeaveChannel(id, removeFromCache))
                    .build(dataRequest);

            return requestProcessor.fetch(callbackRequest);
        });
    }

    @Override
    public DataRequest.DataRequestBuilder requestPage(PageRequest requestParams) {

        return new DataRequest.DataRequestBuilder(dataRequest -> {
            // The cache source receives the previous page, which may be expired, so a cache read
            // can reuse its limit and total. The key ties cached and remote results for the same
            // page and page size together.
            final RequestPipeline request = new RequestPipeline.CachedBuilder().name("getChannels")
                    .cacheSource(expiredPage -> buildChannelPage(requestParams, (ItemsPage) expiredPage))
                    .remoteSource(() -> fetchChannelsRemote(requestParams))
                    .cacheKey(() -> formatChannelsLabel(requestParams))
                    .cacheWriter(cacheResultCallback())
                    .build(dataRequest);
            return requestProcessor.query(request);
        });
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void clear() {
        // Empties the channel cache only; no server call is made.
        channelCache.clear();
    }

    private ItemsPage buildChannelPage(PageRequest requestParams, ItemsPage expiredPage) {

        List channels = channelCache.queryChannels(requestParams);

        int limit;
        int total;
        // Example: with 15 cached channels and no earlier page, the result has limit 15 and total
        // Integer.MAX_VALUE, which leaves the total unbounded until a remote page supplies one.
        if (expiredPage != null) {
            limit = expiredPage.getLimit();
            total = expiredPage.getTotal();
        } else {
            limit = channels.size();
            total = Integer.MAX_VALUE;
        }

        return new ItemsPage(channels, requestParams.getPage(), limit, total);
    }

    /**
     * Serves as the pipeline's remote source; the declared parse and network exceptions propagate
     * to the pipeline unchanged.
     */
    private ItemsPage fetchChannelsRemote(PageRequest requestParams) throws MalformedJsonException, EOFException,
            MalformedURLException, UnknownHostException {
        return fetchChannelsFromApi(requestParams);
    }

    private ItemsPage fetchChannelsFromApi(PageRequest requestParams) throws MalformedJsonException, EOFException,
            MalformedURLException, UnknownHostException {

        // Executes synchronously; page and size are sent as given, and the mapper turns the
        // response body into an ItemsPage.
        HeaderPaginatedResponse remoteResponse = (HeaderPaginatedResponse) channelApi
                .getChannels(requestParams.getPage(), requestParams.getPageSize()).execute();
        ChannelsResponse channelsResponse = (ChannelsResponse) remoteResponse.getBody();

        return ChannelsResponseMapper.toPagedChannels(channelsResponse, channelMapper);
    }

    private UnitValue performJoinChannel(final long id) throws MalformedJsonException, EOFException,
            MalformedURLException, UnknownHostException {

        final TeamworkResponse response = (TeamworkResponse) channelApi.joinChannel(id).execute();
        response.getBody();

        // The cache write happens before the event is posted, so by the time listeners hear of the
        // join the channel is already in ChannelCache. If fetching the conversation throws, no
        // event is posted even though the join call succeeded.
        cacheChannelFromConversation(id);

        eventBus.post(ChatEvent.ChannelJoined, new ChannelJoinedEvent(id));

        return UnitValue.INSTANCE;
    }

    @NonNull
    private UnitValue performLeaveChannel(final long id, final boolean removeFromCache) throws MalformedJsonException,
            EOFException, MalformedURLException, UnknownHostException {

        final TeamworkResponse response = (TeamworkResponse) channelApi.leaveChannel(id).execute();
        response.getBody();

        if (removeFromCache) {
            removeChannelFromCache(id);
        }

        return UnitValue.INSTANCE;
    }

    @NonNull
    private KeyedItemWriter cacheResultCallback() {
        // The method reference adapts storeChannels to the writer interface that the cached
        // pipeline expects.
        return this::storeChannels;
    }

    private String formatChannelsLabel(final PageRequest requestParams) {
        // Example: page 2 with page size 20 gives "getChannels, 2:20"; Locale.US keeps the digits
        // formatted the same under every device locale.
        return String.format(Locale.US, "getChannels, %d:%d",
                requestParams.getPage(), requestParams.getPageSize());
    }

    private void cacheChannelFromConversation(long conversationId) throws MalformedJsonException, EOFException,
            MalformedURLException, UnknownHostException {
        TeamworkResponse response = (TeamworkResponse) conversationApi.getConversation(conversationId, false).execute();
        ConversationResponse channel = ((ConversationResponseWrapper) response.getBody()).getConversation();

        List people = channel.getPeople();
        // Throws NullPointerException if the response carries no people list, which aborts the
        // join result.
        Objects.requireNonNull(people);
        List userIds = (List) Streams.of(people)
                .map(person -> ((ConversationResponse.PersonConversationDataResponse) person).getId())
                .collect(Collectors.toList());

        final long currentUserId = session.getUserId();
        // The member count is the number of person ids, and the two flags record whether the
        // logged-in user is among them and whether that user created the channel.
        Channel channelEntry = new Channel(
                channel.getId(), channel.getTitle(), channel.getType(), userIds.size(),
                userIds.contains(currentUserId), channel.getCreatorId() == currentUserId,
                channel.getCreatedAt(), channel.getDescription(), channel.getLastActivityAt());
        // Stored under the requested id, not the id in the response.
        channelCache.put(conversationId, channelEntry);
    }

    private void removeChannelFromCache(long conversationId) {
        channelCache.remove(conversationId);
    }

    private void storeChannels(final String key, final DataItem item) {

        // The key is ignored; every item in the fetched page is saved, whatever page it came from.
        final ItemsPage items = (ItemsPage) item.get();
        channelCache.saveItems(items.list());
    }
}
