/*
 * Implements ChatAccountAuthApi by rejecting a null authorization value and passing the call on to
 * the service object that ServiceHolder supplies.
 */
package app.chat.api;

import app.network.call.ServiceHolder;
import app.network.api.ApiCall;
import kotlin.jvm.internal.Intrinsics;

public final class SearchComponentImpl extends ServiceHolder implements ChatAccountAuthApi {
	@Override // app.chat.api.ChatAccountAuthApi
	public ApiCall getChatAccountWithAuth(String authorization) {
		Intrinsics.checkNotNullParameter(authorization, "authorization");
		return ((ChatAccountAuthApi) getService()).getChatAccountWithAuth(authorization);
	}
}
