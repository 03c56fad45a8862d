/*
 * Pairs an account with a string key as an immutable value that is also an AccountMarker. Several
 * getters return the same two fields under different names. Equality covers both the key and the
 * account.
 */
package com.zalvalin.launchpad.entity.account;

import java.util.Objects;

import app.paging2.AccountMarker;

public final class KeyedTeamworkAccount implements AccountMarker {
    private final String accountKey;
    private final TeamworkAccount account;

    public KeyedTeamworkAccount(String accountKey, TeamworkAccount account) {
        this.accountKey = accountKey;
        this.account = account;
    }

    /**
     * The componentN methods return the fields in constructor order: the key first, then the
     * account.
     */
    public final String component1() {
        return accountKey;
    }

    public final TeamworkAccount component2() {
        return account;
    }

    public final TeamworkAccount getAccount() {
        return account;
    }

    public final String getAccountKey() {
        return accountKey;
    }

    // The names other callers use for the account and its key.

    public final TeamworkAccount getRef() {
        return account;
    }

    public final TeamworkAccount getAccountRef() {
        return account;
    }

    public final String getKeyString() {
        return accountKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KeyedTeamworkAccount)) {
            return false;
        }
        KeyedTeamworkAccount that = (KeyedTeamworkAccount) o;
        if (!Objects.equals(accountKey, that.accountKey)) {
            return false;
        }
        // Account equality goes through TeamworkAccount.equals, which ignores permissions and user
        // info. So two wrappers with the same key whose accounts differ only there compare equal.
        if (!Objects.equals(account, that.account)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the key hash and the account hash with the usual multiplier of 31, over the
        // same two fields that equals compares.
        return accountKey.hashCode() * 31 + account.hashCode();
    }

    @Override
    public String toString() {
        return "KeyedTeamworkAccount(accountKey=" + accountKey + ", account=" + account + ")";
    }
}
