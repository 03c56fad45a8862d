/*
 * Signals that a request was canceled; its message names the given request id.
 */
package com.zalvalin.data.repository.request.exception

import androidx.annotation.Keep
import java.util.Locale

@Keep
class RequestCancellationException(requestId: String): Exception(
    String.format(Locale.US, "Request '%s' has been canceled", requestId)
)
