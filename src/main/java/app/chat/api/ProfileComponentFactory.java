/*
 * Supplies ProfileComponentImpl through the Dagger Factory interface. get builds a new instance on
 * every call, while the factory itself is a single instance created lazily in Holder.
 */
package app.chat.api;

import dagger.internal.Factory;

public final class ProfileComponentFactory implements Factory {
	public static ProfileComponentFactory getInstance() {
		return Holder.INSTANCE;
	}

	public static ProfileComponentImpl createComponent() {
		return new ProfileComponentImpl();
	}

	@Override
	public ProfileComponentImpl get() {
		return createComponent();
	}

	private static abstract class Holder {
		static final ProfileComponentFactory INSTANCE = new ProfileComponentFactory();
	}
}
