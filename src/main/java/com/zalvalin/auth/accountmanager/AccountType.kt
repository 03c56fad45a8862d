/*
 * Maps each product's account-type string, release or debug, to the name of that account's
 * app-data entry. The constants sit in the companion of an empty interface, so callers read them
 * as AccountType.SPACES and so on. getDataName gives a release type and its debug variant the same
 * name and rejects any other string.
 */
package com.zalvalin.auth.accountmanager

import androidx.annotation.Keep

@Keep
interface AccountType {

    companion object {

        const val SPACES = "com.zalvalin.account.spaces"

        const val SPACES_DEBUG = "com.zalvalin.account.spaces.debug"

        const val TEMPUS = "com.zalvalin.account.tempus"

        const val TEMPUS_DEBUG = "com.zalvalin.account.tempus.debug"

        const val PROJECTS = "com.zalvalin.account.projects"

        const val PROJECTS_DEBUG = "com.zalvalin.account.projects.debug"

        /**
         * This value is the bare prefix of every other type, but getDataName compares whole
         * strings, so a longer type never lands in this branch.
         */
        const val CHAT = "com.zalvalin.account"

        const val CHAT_DEBUG = "com.zalvalin.account.debug"

        const val CRM = "com.zalvalin.account.crm"

        const val CRM_DEBUG = "com.zalvalin.account.crm.debug"

        const val DESK = "com.zalvalin.account.desk"

        const val DESK_DEBUG = "com.zalvalin.account.desk.debug"

        /**
         * Matching is exact and case-sensitive. For example, "com.zalvalin.account.crm.debug"
         * yields "tw_account_crm_data", the same as the release type. An unknown or empty string
         * throws IllegalArgumentException, with the rejected type in the message.
         */
        fun getDataName(accountType: String): String {
            return when (accountType) {
                AccountType.SPACES, AccountType.SPACES_DEBUG -> {
                    "tw_account_spaces_data"
                }
                AccountType.CHAT, AccountType.CHAT_DEBUG -> {
                    "tw_account_chat_data"
                }
                AccountType.PROJECTS, AccountType.PROJECTS_DEBUG -> {
                    "tw_account_projects_data"
                }
                AccountType.TEMPUS, AccountType.TEMPUS_DEBUG -> {
                    "tw_account_tempus_data"
                }
                AccountType.CRM, AccountType.CRM_DEBUG -> {
                    "tw_account_crm_data"
                }
                AccountType.DESK, AccountType.DESK_DEBUG -> {
                    "tw_account_desk_data"
                }
                else -> {
                    throw IllegalArgumentException("Invalid account type $accountType")
                }
            }
        }

        /**
         * The user-data key of the account's app data (the name AccountManagerWrapper uses).
         */
        fun userDataKey(accountType: String): String = getDataName(accountType)
    }
}
