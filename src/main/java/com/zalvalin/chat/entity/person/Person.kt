/*
 * Models one chat user, with fixed identity fields and mutable name, presence and room fields.
 * Custom and do-not-disturb statuses are set later through volatile properties. Equality and
 * hashing use only the id, so copies with different names but the same id compare equal.
 */
package com.zalvalin.chat.entity.person

import android.net.Uri
import androidx.annotation.Keep
import app.files.MediaUris
import app.handles.HandleHolder
import app.paging2.AccountMarker
import app.paging2.DeletablePage
import com.zalvalin.chat.entity.dnd.DndStatus
import com.zalvalin.chat.entity.status.Status
import java.util.Date

@Keep
open class Person(
        val id: Long,
        firstName: String,
        lastName: String,
        @get:JvmName("handleValue") val handle: String,
        onlineStatus: String,
        val title: String?,
        val email: String?,
        val avatar: String?,
        val updatedAt: String,
        @get:JvmName("deletedValue") val isDeleted: Boolean,
        val isCurrentUserAllowedToChatDirectly: Boolean,
        val role: String?,
        var roomId: Long
) : DeletablePage, HandleHolder, AccountMarker {

    /**
     * These overrides implement the interface getters; the JvmName annotations on the properties
     * keep their generated getters from clashing with them.
     */
    override fun getHandle(): String = handle

    override fun isDeleted(): Boolean = isDeleted

    var firstName: String = firstName

    var lastName: String = lastName

    var onlineStatus: String = onlineStatus

    @Volatile
    var customStatus: Status? = null

    @Volatile
    var dndStatus: DndStatus? = null

    /**
     * True only while a DND status exists and isExpired reports false for the current time; a null
     * status gives false.
     */
    val isDndEnabled: Boolean get() = dndStatus?.isExpired(Date()) == false

    val customStatusEmoji get() = customStatus?.emoji

    /**
     * A null or empty email yields null instead of a mailto Uri.
     */
    fun emailUri(): Uri? = email?.takeIf(String::isNotEmpty)?.let(MediaUris::createMailtoUri)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check means a subclass instance never equals a plain Person with the
        // same id.
        if (javaClass != other?.javaClass) return false
        val person = other as? Person ?: return false
        return id == person.id
    }

    override fun hashCode(): Int = id.hashCode()

    fun isAdmin() = role == ROLE_ADMIN

    fun isGuest() = role == ROLE_GUEST

    fun isUser() = role == ROLE_USER

    companion object {
        private const val ROLE_ADMIN = "admin"
        private const val ROLE_GUEST = "guest"
        private const val ROLE_USER = "user"

        const val NO_COMPANY_ID: Long = -1

        const val NO_PERSON_ID: Long = -1

        fun isValidId(id: Long): Boolean = id != NO_PERSON_ID
    }
}
