/*
 * Chat account response body extending TeamworkBaseResponse. @Keep stops shrinking from removing
 * the class.
 */
package com.zalvalin.auth.account.application.chat

import androidx.annotation.Keep
import com.zalvalin.data.api.network.response.TeamworkBaseResponse

@Keep
data class ChatAccountResponse(
    val account: ChatAccountResponseData
) : TeamworkBaseResponse()
