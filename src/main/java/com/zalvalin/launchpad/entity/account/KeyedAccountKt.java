/*
 * Wraps a TeamworkAccount together with a string key in a new KeyedTeamworkAccount.
 */
package com.zalvalin.launchpad.entity.account;

public abstract class KeyedAccountKt {
    public static final KeyedTeamworkAccount withAccountKey(TeamworkAccount account, String accountKey) {
        return new KeyedTeamworkAccount(accountKey, account);
    }
}
