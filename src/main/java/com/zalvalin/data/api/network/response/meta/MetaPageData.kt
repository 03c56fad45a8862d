/*
 * Data class wrapping a nullable MetaPage.Page to implement MetaPage.
 */
package com.zalvalin.data.api.network.response.meta

import androidx.annotation.Keep

@Keep
data class MetaPageData(override val page: MetaPage.Page?) : MetaPage
