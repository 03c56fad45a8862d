/*
 * An open IOException subclass whose message the caller supplies.
 */
package com.zalvalin.data.repository.request.exception

import androidx.annotation.Keep
import java.io.IOException

@Keep
open class UnsatisfiableCacheOnlyException(message: String): IOException(message)
