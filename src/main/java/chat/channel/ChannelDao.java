/*
 * Channel cache DAO contract adding paged listChannels to SecondaryListCacheDao.
 */
package chat.channel;

import app.cache.list.SecondaryListCacheDao;

import java.util.List;

public abstract class ChannelDao implements SecondaryListCacheDao {
   public abstract List listChannels(int offset, int limit);
}
