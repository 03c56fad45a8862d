/*
 * Describes a message author; the open class's predicates compare type or status with fixed,
 * case-sensitive strings.
 */
package com.zalvalin.chat.entity.message

import androidx.annotation.Keep

@Keep
open class AuthorInfo(
    val id: Long,
    val type: String,
    val status: String,
    val fullName: String,
    val avatar: String
) {

    fun isBot() = type == "bot"

    fun isDeleted() = status == "deleted"

    fun isUser() = type == "user"
}
