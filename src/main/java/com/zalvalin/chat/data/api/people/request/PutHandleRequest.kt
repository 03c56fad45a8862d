/*
 * Builds the request body for setting a person's handle, with the handle nested inside a person
 * object. from wraps a bare handle string in that shape.
 */
package com.zalvalin.chat.data.api.people.request

import androidx.annotation.Keep

@Keep
internal data class PutHandleRequest(
    val person: PersonHandleRequest
) {

    companion object {

        @JvmStatic fun from(handle: String): PutHandleRequest = PutHandleRequest(
            PersonHandleRequest(handle = handle)
        )
    }

    @Keep
    internal data class PersonHandleRequest(
        val handle: String
    )
}
