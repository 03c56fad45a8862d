package conversationslist.presentation;

import app.channels.ChannelsFragment;
import timeline.TimelineFragment;

/**
 * Injects the conversation list tabs (channels, timeline) with the dependencies given.
 */
public interface RenderCallbacks {

    void inject(ChannelsFragment channelsFragment);

    void inject(TimelineFragment delegateDecorator);
}
