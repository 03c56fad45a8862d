/*
 * Collects the parts of a TeamworkAccount through chained setters and hands itself to the account
 * constructor on build(). The fields are package-private so that constructor can read them
 * directly.
 */
package com.zalvalin.launchpad.entity.account;

import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountPermissions;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserCompany;

public class TeamworkAccountBuilder {
    /**
     * Stays 0 if setId is never called. build() does not check it, and TeamworkAccount.validate
     * does.
     */
    long id;
    TeamworkAccountConfig accountConfig;
    TeamworkAccountPermissions accountPermissions;
    TeamworkUserBaseInfo userBaseInfo;
    TeamworkUserCompany userCompany;

    public TeamworkAccount build() {
        // All four object parts must be non-null, and the id takes no part in this check.
        final boolean isSuccess = this.accountConfig != null && this.accountPermissions != null && this.userBaseInfo != null && this.userCompany != null;
        if (!isSuccess) {
            throw new IllegalArgumentException("Missing data not set in builder for TeamworkAccount");
        }
        // Each call makes a new account from the current field values, so one builder can produce
        // several accounts.
        return new TeamworkAccount(this);
    }

    public TeamworkAccountBuilder setAccountConfig(TeamworkAccountConfig accountConfig) {
        this.accountConfig = accountConfig;
        return this;
    }

    public TeamworkAccountBuilder setAccountPermissions(TeamworkAccountPermissions accountPermissions) {
        this.accountPermissions = accountPermissions;
        return this;
    }

    public TeamworkAccountBuilder setUserBaseInfo(TeamworkUserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
        return this;
    }

    public TeamworkAccountBuilder setId(long id) {
        this.id = id;
        return this;
    }

    public TeamworkAccountBuilder setUserCompany(TeamworkUserCompany userCompany) {
        this.userCompany = userCompany;
        return this;
    }
}
