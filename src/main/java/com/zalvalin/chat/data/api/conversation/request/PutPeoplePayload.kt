/*
 * Sends the people and type and leaves the conversation title null.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
class PutPeoplePayload(
    people: List<Long>,
    type: String
) : PutConversationPayload(ConversationPayload(people, type, null))
