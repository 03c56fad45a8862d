package com.zalvalin.launchpad.entity.account

/**
 * The name InvalidAccountCleaner uses for KeyedTeamworkAccount.
 */
typealias KeyedAccount = KeyedTeamworkAccount
