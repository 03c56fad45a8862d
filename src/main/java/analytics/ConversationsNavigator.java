package analytics;

import android.app.Activity;

/**
 * Analytics of the chat screens: the main screen's tabs and searches, the screens shown, and the
 * conversation actions.
 */
public interface ConversationsNavigator {

    /**
     * -1 clears the user id.
     */
    void setUserId(long userId);

    void trackScreen(Activity activity, String screenName);

    void trackTimelineTabSelected();

    void trackChannelsTabSelected();

    void trackPeopleTabSelected();

    void trackStarredTabSelected();

    void trackSettingsTabSelected();

    void trackTimelineSearchOpened();

    void trackChannelsSearchOpened();

    void trackPeopleSearchOpened();

    /**
     * Search opened in the channel browser.
     */
    void trackSearchOpened();

    void onCreateChannelClicked();

    void trackSend(int conversationLength, boolean hasFile);

    void trackMembersUpdated(int pplAdded, int pplRemoved);

    void trackLogout();
}
