/*
 * Holds one account's data: an id plus its configuration, permissions, base user info and company,
 * all copied once from a TeamworkAccountBuilder. The builder's build() rejects missing parts,
 * while validate() checks the values inside them later. Identity rests on the id, the installation
 * config and the company, and permissions and user info take no part in equals or hashCode.
 */
package com.zalvalin.launchpad.entity.account;

import androidx.annotation.Keep;

import app.paging2.AccountMarker;

import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountPermissions;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserCompany;

@Keep
public class TeamworkAccount implements AccountMarker {
    public static final String REGION_US = "US";
    public static final String REGION_GOV = "GOV";
    public static final String REGION_EU = "EU";
    public static final String REGION_AU = "AU";

    private final long id;
    private final TeamworkAccountConfig accountConfig;
    private final TeamworkAccountPermissions accountPermissions;
    private final TeamworkUserBaseInfo userBaseInfo;
    private final TeamworkUserCompany userCompany;

    /**
     * Package-private, so accounts are created through the builder. It copies the builder's
     * references, so later setter calls on the builder leave this account unchanged.
     */
    TeamworkAccount(TeamworkAccountBuilder builder) {
        this.id = builder.id;
        this.accountConfig = builder.accountConfig;
        this.accountPermissions = builder.accountPermissions;
        this.userBaseInfo = builder.userBaseInfo;
        this.userCompany = builder.userCompany;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain
        // TeamworkAccount, even when the fields match.
        if (o == null || getClass() != o.getClass()) return false;

        TeamworkAccount that = (TeamworkAccount) o;

        if (id != that.id) return false;
        // TeamworkAccountConfig equality looks only at the installation id, so accounts that
        // differ in installation name, endpoint or region still match here.
        if (!accountConfig.equals(that.accountConfig)) return false;
        return userCompany.equals(that.userCompany);
    }

    public TeamworkAccountConfig getAccountConfig() {
        return accountConfig;
    }

    public TeamworkAccountPermissions getAccountPermissions() {
        return accountPermissions;
    }

    public long getId() {
        return this.id;
    }

    public long getInstallationId() {
        return this.accountConfig.getInstallationId();
    }

    public TeamworkUserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public TeamworkUserCompany getUserCompany() {
        return userCompany;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + accountConfig.hashCode();
        result = 31 * result + userCompany.hashCode();
        return result;
    }

    public boolean isUserInOwnerCompany() {
        return this.userCompany.isOwner();
    }

    public void validate() throws IllegalStateException {
        // Zero ids and a null email count as missing. For example, an account built without setId
        // keeps id 0, so it passes build() but throws IllegalStateException here.
        if (this.id == 0L
                || this.accountConfig.getInstallationId() == 0L
                || this.userCompany.getId() == 0L
                || this.userBaseInfo.getEmail() == null) {
            throw new IllegalStateException(
                    "TeamworkAccount does not include all required fields");
        }
    }
}
