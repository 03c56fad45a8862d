package com.zalvalin.launchpad.entity.account.model

import androidx.annotation.Keep

/**
 * The company the user belongs to. A user of an external company is not in the owner company
 * (TeamworkAccount.isUserInOwnerCompany).
 */
@Keep
data class TeamworkUserCompany(
    val id: Long,
    val name: String,
    val isExternal: Boolean
) {
    fun isOwner(): Boolean = !isExternal
}
