/*
 * Holds one third-party card's title, description, provider, link URLs and embed HTML, all
 * declared as non-null strings.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class ThirdPartyCardResponse(
    val type: String,
    val title: String,
    val description: String,
    val oEmbedVersion: String,
    val providerName: String,
    val providerUrl: String,
    val thumbnailUrl: String,
    val html: String,
    val url: String,
    val faviconUrl: String
)
