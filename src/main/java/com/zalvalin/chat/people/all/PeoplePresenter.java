/*
 * Presenter for the people tab that extends the shared person-list presenter with filtering and
 * direct-chat-only mode both switched on. On each attach it rebuilds the empty-screen helper's
 * state. After people load, it tells the view whether to show the list or the empty state.
 */
package com.zalvalin.chat.people.all;

import chat.PersonDataSource;
import chat.events.ContextHelper;
import chat.personlist.PersonEmptyScreenHelper;
import chat.personlist.PersonListLoader;
import chat.personlist.PersonListPresenter;
import chat.personlist.PersonListView;
import chat.repository.ChatListRepository;
import person.request.PersonRequests;

import java.util.List;

class PeoplePresenter
		extends PersonListPresenter {
	private final PersonEmptyScreenHelper emptyStateHelper;

	PeoplePresenter(
			ContextHelper contextHelper,
			PersonRequests requests,
			ChatListRepository repository,
			PersonListLoader personListLoader,
			PersonEmptyScreenHelper emptyStateHelper,
			PersonDataSource personDataSource) {
		super(contextHelper, requests, repository, personListLoader, personDataSource);
		this.emptyStateHelper = emptyStateHelper;
	}

	/**
	 * Reset, attach, then show the state for the current user (guests get the custom detail); runs on every
	 * attachView, so each attached view starts from a fresh empty state.
	 */
	private void refresh() {
		emptyStateHelper.reset();
		emptyStateHelper.attach();
		emptyStateHelper.showEmptyState(loader.isGuestUser());
	}

	@Override
	protected boolean isFilterEnabled() {
		return true;
	}

	@Override
	protected boolean isDirectChatOnly() {
		return true;
	}

	@Override
	protected void onPeopleLoaded(final List people) {
		// A load can finish while no view is attached, and the result is then dropped.
		if (view == null) {
			return;
		}
		if (people.isEmpty()) {
			// An empty list shows the empty state: 0 people hides the recycler, while 1 or more
			// calls onRefresh, which shows it again.
			view.showEmptyState();
		} else {
			view.onRefresh();
		}
	}

	@Override
	public void attachView(final PersonListView view) {
		super.attachView(view);
		refresh();
	}
}
