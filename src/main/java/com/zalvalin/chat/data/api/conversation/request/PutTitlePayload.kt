/*
 * Sends only the new title; people and type stay null.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
class PutTitlePayload(title: String) : PutConversationPayload(ConversationPayload(null, null, title))
