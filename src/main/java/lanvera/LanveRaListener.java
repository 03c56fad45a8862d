/*
 * Callbacks for when a channel item is clicked or a join is requested.
 */
package lanvera;

import com.zalvalin.chat.lanvera.model.ChannelUiModel;

public interface LanveRaListener {

    void onChannelClicked(ChannelUiModel uiModel);
    void onChannelJoinRequested(ChannelUiModel uiModel);

}
