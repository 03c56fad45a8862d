/*
 * Holds one person's profile nested under a person key, so callers unwrap it before use.
 */
package com.zalvalin.chat.data.api.people.response

import androidx.annotation.Keep

@Keep
internal data class PersonProfileWrapperResponse(
    val person: PersonProfileResponse
) {

    /**
     * Every field is declared non-null, including the social, website and phone fields.
     */
    @Keep
    data class PersonProfileResponse(
        val id: Long,
        val firstName: String,
        val lastName: String,
        val title: String,
        val email: String,
        val handle: String,
        val status: String,
        val avatar: String,
        val twitter: String,
        val facebook: String,
        val linkedin: String,
        val googlePlus: String,
        val website: String,
        val mobilePhoneNumber: String
    )
}
