/*
 * Marker interfaces for included response data; the Data bound restricts wrapped values to
 * Included types.
 */
package com.zalvalin.data.api.util.api.included

import androidx.annotation.Keep

@Keep
interface ResponseData {
    @Keep
    interface Included

    @Keep
    interface IncludedWrapper<Data : Included> {
        val included: Data
    }
}
