/*
 * Describes a channel to create: title, optional description and members, a type string and a
 * default flag.
 */
package com.zalvalin.chat.data.api.conversation.request

import androidx.annotation.Keep

@Keep
data class CreateChannelRequest(
    val title: String,
    val description: String?,
    val type: String,
    val people: List<Long>?,
    val isDefault: Boolean
) {

    /**
     * Source-only marker that groups the type values; the type field is a plain String and accepts
     * any text.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Keep
    annotation class Type {

        companion object {

            /**
             * Marks channel as public.
             */
            const val PUBLIC = "public"

            /**
             * Marks channel as private.
             */
            const val PRIVATE = "private"
        }
    }
}
