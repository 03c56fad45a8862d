/*
 * Holds the list of person entries returned in one response.
 */
package com.zalvalin.chat.data.api.people.response

import androidx.annotation.Keep

@Keep
internal data class PeopleResponse(
    val people: List<PersonResponse>
)
