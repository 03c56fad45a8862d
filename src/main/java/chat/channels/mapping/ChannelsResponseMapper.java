/*
 * Turns a ChannelsResponse into an ItemsPage. The channel list goes through the converter, while
 * offset, limit and total are copied unchanged, in that order after the mapped channels.
 */
package chat.channels.mapping;

import com.zalvalin.chat.data.api.channels.response.ChannelsResponse;

import kotlin.jvm.internal.l_2;

import chat.channel.ChannelMapper;

import paging.ItemsPage;

public abstract class ChannelsResponseMapper {
    public static final ItemsPage toPagedChannels(ChannelsResponse response, ChannelMapper converter) {
        l_2.e(response, "<this>");
        l_2.e(converter, "converter");

        return new ItemsPage(converter.mapToChannels(response.getChannels()),
                response.getOffset(),
                response.getLimit(),
                response.getTotal());
    }
}
