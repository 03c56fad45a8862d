/*
 * Makes a new LogoutNavigator on every get(), using the Context the provider returns at that
 * moment. The static createNavigator builds a navigator straight from a given context.
 */
package app.logout;

import android.content.Context;

import factory.InstanceFactory;
import factory.InstanceProvider;

public final class LogoutNavigatorFactory implements InstanceFactory<LogoutNavigator> {
	private final InstanceProvider<Context> contextProvider;

	public LogoutNavigatorFactory(InstanceProvider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static LogoutNavigatorFactory create(InstanceProvider<Context> contextProvider) {
		return new LogoutNavigatorFactory(contextProvider);
	}

	public static LogoutNavigator createNavigator(Context context) {
		return new LogoutNavigator(context);
	}

	@Override
	public LogoutNavigator get() {
		return createNavigator((Context)this.contextProvider.get());
	}
}
