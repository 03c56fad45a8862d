/*
 * Exposes a string-keyed permissions map whose value type each implementer chooses.
 */
package com.zalvalin.data.api.network.response.meta

import androidx.annotation.Keep

@Keep
interface MetaPermissions<Permission> {
    val permissions: Map<String, Permission>
}
