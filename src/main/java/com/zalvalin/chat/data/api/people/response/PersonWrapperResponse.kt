/*
 * Nests a single PersonResponse under a property named person.
 */
package com.zalvalin.chat.data.api.people.response

import androidx.annotation.Keep

@Keep
data class PersonWrapperResponse(
    val person: PersonResponse
)
