package com.zalvalin.launchpad.entity.account.application.chat

import app.account.AccountAppData
import androidx.annotation.Keep
import com.zalvalin.launchpad.entity.account.model.ProjectsAccountType
import app.paging2.AccountMarker

/**
 * @param accountType is collaborator or another projects account type, or null
 * @param hasActiveProjectsAccount is true if user has an active projects account
 * @param role is guest, user, admin
 * @param apiEndpoints for various resources needed
 *
 */
@Keep
data class ChatAccountData(@ProjectsAccountType val accountType: String?,
                           private val hasActiveProjectsAccount: Boolean?,
                           private val role: String?,
                           val apiEndpoints: ApiEndpoints?,
) : AccountMarker, AccountAppData {
    /**
     * A null flag counts as no active projects account.
     */
    fun hasActiveProjectsAccount(): Boolean {
        return hasActiveProjectsAccount ?: false
    }
    /**
     * A missing role falls back to "guest", so isGuestUser is true when role is null.
     */
    val userRole: String
        get() = role ?: DEFAULT_ROLE
    /**
     * Comparisons are case-sensitive, so "Admin" matches none of isAdmin, isUser or isGuestUser.
     */
    val isAdmin: Boolean
        get() = userRole == "admin"
    val isUser: Boolean
        get() = userRole == "user"
    val isGuestUser: Boolean
        get() = userRole == "guest"
    /**
     * A null accountType is never a collaborator.
     */
    val isCollaborator: Boolean
        get() = accountType == "collaborator"

    @Keep
    data class ApiEndpoints(
        val attachmentUploadUrl: String,
        val avatarUploadsUrl: String,
        val webSocketUrl: String
    )

    private companion object {
        const val DEFAULT_ROLE: String = "guest"
    }
}
