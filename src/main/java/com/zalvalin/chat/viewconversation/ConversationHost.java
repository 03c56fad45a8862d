/*
 * Contract the fragment casts its activity to: SearchScreen plus setters for the host's title,
 * subtitle, fullscreen mode and back button.
 */
package com.zalvalin.chat.viewconversation;

import chat3.SearchScreen;

/**
 * A Host (Activity) of the ViewConversationFragment.
 */
interface ConversationHost extends SearchScreen {

	void setHostTitle(String title);

	void setHostFullscreen(boolean fullscreen);

	void setHostSubtitle(String conversationTitle);

	void setHostBackEnabled(boolean backEnabled);
}
