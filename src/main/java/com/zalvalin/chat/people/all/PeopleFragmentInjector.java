package com.zalvalin.chat.people.all;

import analytics.ConversationsNavigator;

/**
 * Field setters for PeopleFragment's injected members. injectPresenter casts its Object argument
 * and throws ClassCastException unless it is a PeoplePresenter.
 */
public abstract class PeopleFragmentInjector {
	public static void injectAdapterHelper(final PeopleFragment fragment,
			final ConversationsNavigator adapterHelper) {
		fragment.adapterHelper = adapterHelper;
	}

	public static void injectPresenter(final PeopleFragment fragment, final Object presenter) {
		fragment.presenter = (PeoplePresenter) presenter;
	}
}
