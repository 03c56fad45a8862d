package com.zalvalin.chat.data.api.reaction.request

import androidx.annotation.Keep

/**
 * Body of a reaction request.
 *
 * @property reactionId The identifier of a reaction to save
 */
@Keep
data class PutReactionRequest(val reactionId: Long)
