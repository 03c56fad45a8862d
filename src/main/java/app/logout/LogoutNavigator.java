/*
 * On any account change, whatever the key, starts the launch intent from the stored application
 * context.
 */
package app.logout;

import android.content.Context;

import app.session3.EmptyAccountActions;
import navigation.LaunchIntents;

public final class LogoutNavigator extends EmptyAccountActions {
	private final Context appContext;

	public LogoutNavigator(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public void onAccountChanged(String accountKey) {
		appContext.startActivity(LaunchIntents.create(appContext));
	}
}
