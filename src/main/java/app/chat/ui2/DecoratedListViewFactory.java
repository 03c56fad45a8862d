/*
 * Supplies DecoratedListView instances from three providers. get() casts their values to
 * UnfilteredListOptions, SessionInfo and EmojiTheme, in that order, and builds a new view through
 * newInstance. The view's constructor is protected, so this same-package factory is what creates
 * it. create and newInstance are the static entry points for building the factory or a view
 * directly.
 */
package app.chat.ui2;

import app.credentials.SessionInfo;
import app.search.render2.UnfilteredListOptions;

import emoji.EmojiTheme;

import pe.c_2;
import pe.f_2;

public final class DecoratedListViewFactory implements c_2 {

	private final f_2 listParamsProvider;
	private final f_2 settingsProvider;
	private final f_2 contextRepoProvider;

	public DecoratedListViewFactory(
			f_2 listParamsProvider,
			f_2 settingsProvider,
		f_2 contextRepoProvider) {
		this.listParamsProvider = listParamsProvider;
		this.settingsProvider = settingsProvider;
		this.contextRepoProvider = contextRepoProvider;
	}

	public static DecoratedListViewFactory create(
			f_2 listParamsProvider,
			f_2 settingsProvider,
		f_2 contextRepoProvider) {
		return new DecoratedListViewFactory(listParamsProvider, settingsProvider, contextRepoProvider);
	}

	public static DecoratedListView newInstance(UnfilteredListOptions unfilteredListOptions, SessionInfo session, EmojiTheme userRepo) {
		return new DecoratedListView(unfilteredListOptions, session, userRepo);
	}

	@Override
	public DecoratedListView get() {
		return newInstance((UnfilteredListOptions)listParamsProvider.get(), (SessionInfo)settingsProvider.get(), (EmojiTheme)contextRepoProvider.get());
	}
}
