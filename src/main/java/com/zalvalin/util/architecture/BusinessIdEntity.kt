/*
 * Base for entities whose equality and hash code depend only on id and exact runtime class; both
 * methods are final so subclasses cannot make them disagree.
 */
package com.zalvalin.util.architecture

import androidx.annotation.Keep
import app.text.util.BaseEntity
import app.paging2.AccountMarker
import java.util.Objects

@Keep
abstract class BusinessIdEntity : BaseEntity(), AccountMarker {
    abstract val id: Long

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means different subclasses with the same id are never equal.
        if (other == null || javaClass != other.javaClass) return false
        return id == (other as BusinessIdEntity).id
    }

    final override fun hashCode(): Int = Objects.hash(id)

    companion object {
        const val NO_ENTITY_ID: Long = -1
    }
}
