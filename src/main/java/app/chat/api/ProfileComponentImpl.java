/*
 * Implements ChatAccountApi by passing getChatAccount on to the service object that ServiceHolder
 * supplies.
 */
package app.chat.api;

import app.network.call.ServiceHolder;
import app.network.api.ApiCall;

public final class ProfileComponentImpl extends ServiceHolder implements ChatAccountApi {
	@Override // app.chat.api.ChatAccountApi
	public ApiCall getChatAccount() {
		return ((ChatAccountApi) getService()).getChatAccount();
	}
}
