package conversationslist.presentation;

import app.channels.ChannelsFragment;
import ub.ConfiguredRenderer;

/**
 * Notified with the rendered channels fragment and with the configured renderer.
 */
public interface RenderCallbacks {

    void onRendered(ChannelsFragment channelsFragment);

    void onConfigured(ConfiguredRenderer delegateDecorator);
}
