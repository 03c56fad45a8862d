package com.zalvalin.launchpad.entity.account

/**
 * The Kotlin form of KeyedAccountKt.withAccountKey: the account paired with its key.
 */
fun TeamworkAccount.withAccountKey(accountKey: String): KeyedTeamworkAccount =
    KeyedAccountKt.withAccountKey(this, accountKey)
