/*
 * MVP view through which a presenter checks a tab's floating button and unread state, and shows a
 * title and tab position.
 */
package com.zalvalin.chat.main;

import mvp.MvpView;

public interface MainPresenterView extends MvpView {
	boolean onFloatingButtonReady(MainActivityView.TabFragment tabHost);

	void showTitle(String title);

	void showTabPosition(int tabPosition);

	boolean shouldShowFab(MainActivityView.TabFragment tabHost);

	boolean hasUnreadMessages();
}
