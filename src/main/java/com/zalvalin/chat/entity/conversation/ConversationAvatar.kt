/*
 * Avatar holder; not a data class, so equality is identity.
 */
package com.zalvalin.chat.entity.conversation

import androidx.annotation.Keep

@Keep
class ConversationAvatar (
    val icon: String?,
    val color: String,
    val url: String
)
