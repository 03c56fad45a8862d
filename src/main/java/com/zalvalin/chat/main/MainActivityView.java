package com.zalvalin.chat.main;

import app.main.MainActivityArguments;
import app.resources2.ResourcesProvider;
import contract.ComponentProvider;
import lifecycle.LifecycleListener;
import main.ActionListener;
import push.NotificationsPermissionView;
import titles.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Contract the main activity offers its presenter, merging several provider and listener
 * interfaces.
 */
public interface MainActivityView extends ComponentProvider, LifecycleListener,
	ActionListener, NotificationsPermissionView, ResourcesProvider {
	void showSubtitle(String title);

	void openConversation(long id);

	void openThread(long id);

	void showSearch();

	void clearNotifications();

	void handleArguments(MainActivityArguments fragmentArguments);

	boolean isSearchOpen();

	void closeSearch();

	void showChatList();

	void showPeopleList();

	void hideProgress();

	void showError();

	void refresh();

	/**
	 * Needs both ids: the conversation to open and the message within it.
	 */
	void openMessage(long conversationId, long messageId);

	interface ResultCallback {
		void onResult(String result);
	}

	/**
	 * Implemented by tabs that may own the floating button; PeopleFragment reports it disabled and
	 * leaves configureFab empty.
	 */
	interface FloatingButtonHost extends ClickListener {
		void onReady();

		boolean isFloatingButtonEnabled();

		void configureFab(FloatingActionButton fab);
	}
}
