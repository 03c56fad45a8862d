/*
 * Supplies SearchComponentImpl through the Dagger Factory interface. get builds a new instance on
 * every call, while the factory itself is a single instance created lazily in Holder.
 */
package app.chat.api;

import dagger.internal.Factory;

public final class SearchComponentFactory implements Factory {
	public static SearchComponentFactory getInstance() {
		return Holder.INSTANCE;
	}

	public static SearchComponentImpl createComponent() {
		return new SearchComponentImpl();
	}

	@Override
	public SearchComponentImpl get() {
		return createComponent();
	}

	private static abstract class Holder {
		static final SearchComponentFactory INSTANCE = new SearchComponentFactory();
	}
}
