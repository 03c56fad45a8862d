/*
 * Server reply to posting a message, carrying only the new id.
 */
package com.zalvalin.chat.data.api.messages.response

import androidx.annotation.Keep

@Keep
data class PostNewMessageResponse(val id: Long)
