package com.zalvalin.chat.data.api.reaction.request

import androidx.annotation.Keep
import com.zalvalin.chat.data.api.reaction.response.ReactionResponse

/**
 * Wrapper for the list of reactions
 *
 * @property reactions List of reactions received in a response
 */
@Keep
data class ReactionsResponse(val reactions: List<ReactionResponse>)
