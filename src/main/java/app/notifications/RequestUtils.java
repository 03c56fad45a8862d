/*
 * Adds an onError callback to a DataRequest builder that hands each failure and the caller's
 * request id to wh.a_2.a.e.
 */
package app.notifications;

import com.zalvalin.data.repository.request.DataRequest;

import kotlin.jvm.internal.Intrinsics;

public abstract class RequestUtils
{
	public static final DataRequest.Builder logFailures(DataRequest.Builder request, String reqId)
	{
		return attachFailureLogger(request, reqId);
	}

	static final DataRequest.Builder attachFailureLogger(DataRequest.Builder request, String reqId)
	{
		return request.onError((it) -> {
			// Throws if the callback is given a null exception.
			Intrinsics.checkNotNullParameter((Exception) it, "it");
			wh.a_2.a.e((Exception) it, reqId);
		});
	}
}
