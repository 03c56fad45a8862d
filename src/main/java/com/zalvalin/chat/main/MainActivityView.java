package com.zalvalin.chat.main;

import app.main.MainActivityArguments;
import app.resources2.ResourcesProvider;
import contract.ComponentProvider;
import lifecycle.LifecycleListener;
import push.NotificationsPermissionView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Contract the main activity offers its presenters (HomePresenter, DeepLinkHandler,
 * PushNotificationsPresenter), merging several provider and listener interfaces.
 */
public interface MainActivityView extends ComponentProvider, LifecycleListener,
	NotificationsPermissionView, ResourcesProvider {
	/** Opens the launcher screen. */
	void openSystemSettings();

	void updateLaunchArgs(MainActivityArguments args);

	void openSearchResults(String searchQuery);

	void selectTimelineTab();

	void selectChannelsTab();

	void selectPeopleTab();

	void selectStarredTab();

	void selectSettingsTab();

	/** Whether Google Play services are available. */
	boolean hasBackStack();

	/** Shows the Google Play services error dialog. */
	void showInviteDialog();

	void showOnboarding();

	void dismissOnboarding();

	void updateFabVisibility();

	void openConversation(long id);

	void openPersonProfile(long personId);

	/**
	 * Needs both ids: the conversation to open and the message within it.
	 */
	void openMessageThread(long conversationId, long messageId);

	/**
	 * Implemented by tabs that filter their content by the search query.
	 */
	interface ResultCallback {
		void filterPeople(String query);
	}

	/**
	 * Implemented by every tab of the main screen.
	 */
	interface TabFragment {
		/** The tab is now shown. */
		void onReady();

		boolean isFloatingButtonEnabled();

		/** The floating button was tapped while this tab is shown. */
		void onFabClicked(FloatingActionButton fab);

		/** The tab's bottom-bar button was tapped while the tab is shown. */
		void scrollToTop();
	}
}
