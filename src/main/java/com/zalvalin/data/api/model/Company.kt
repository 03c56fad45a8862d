/*
 * Serves as an API model of a company whose identity is its id alone. Two instances with equal ids
 * but different names or statuses compare equal and hash alike. getAccessLevel reports "none" when
 * the server sent no value.
 */
package com.zalvalin.data.api.model

import androidx.annotation.Keep
import java.util.Objects

@Keep
open class Company(
    val id: Long,
    val name: String,
    val updatedAt: String?,
    val status: String,
    private val accessLevel: String?
) {

    fun getAccessLevel() = accessLevel ?: "none"

    companion object {
        const val NO_COMPANY_ID: Long = -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means an instance of a subclass of this open class never
        // equals a plain Company with the same id.
        if (other == null || javaClass != other.javaClass) return false
        val company = other as Company
        return id == company.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
