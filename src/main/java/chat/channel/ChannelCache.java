/*
 * Channel cache backed by ChannelDao that, on top of the base list-cache behaviour, reads one page
 * of stored channels at a time.
 */
package chat.channel;

import androidx.annotation.NonNull;
import app.cache.list.SecondaryListCache;
import app.paging.PageRequest;
import storage.ListCache;
import com.zalvalin.chat.entity.channel.Channel;

import java.util.List;

import collections.CollectionUtils;

/**
 * Caches the Channel entities.
 */

public final class ChannelCache extends SecondaryListCache implements ListCache {

    @NonNull
    private final ChannelDao dao;

    public ChannelCache(@NonNull ChannelDao dao) {
        super(dao);

        this.dao = dao;
    }

    /**
     * Passes page and page size straight to the DAO; a null result becomes an empty list, so
     * callers never get null from here.
     */
    public List queryChannels(PageRequest requestParams) {
        final List<Channel> cachedChannels = dao.listChannels(requestParams.getPage(), requestParams.getPageSize());

        return (cachedChannels != null) ? cachedChannels : CollectionUtils.emptyList();
    }
}
