/*
 * Converts channel API responses into Channel entities, singly or as a list.
 */
package chat.channel;

import app.converter.DndConverter;
import app.paging2.AccountMarker;

import com.zalvalin.chat.data.api.channels.response.ChannelResponse;
import com.zalvalin.chat.entity.channel.Channel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChannelMapper implements DndConverter {
   @Override
   public AccountMarker map(Object item) {
      // Casts the untyped item, so anything other than a ChannelResponse fails with
      // ClassCastException.
      return this.mapToChannel((ChannelResponse) item);
   }

   public final List mapToChannels(List channels) {
      Intrinsics.checkNotNullParameter(channels, "channels");
      // A List is a Collection, so this presizes to channels.size(). Order is kept, and an empty
      // input gives an empty list.
      ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(channels, 10));
      Iterator iterator = channels.iterator();

      while(iterator.hasNext()) {
         result.add(this.mapToChannel((ChannelResponse)iterator.next()));
      }

      return result;
   }

   public Channel mapToChannel(ChannelResponse response) {
      Intrinsics.checkNotNullParameter(response, "response");
      // Fields go in the same nine-column order the channels table and RoomChannelDao use.
      return new Channel(response.getId(), response.getName(), response.getChannelType(), response.getNumberOfMembers(), response.isMember(), response.isCreator(), response.getCreatedDate(), response.getDescription(), response.getLatestMessageDate());
   }
}
