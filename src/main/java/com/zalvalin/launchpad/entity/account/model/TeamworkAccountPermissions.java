/*
 * Holds four admin and feature flags for an account, fixed in the constructor and read back
 * through getters.
 */
package com.zalvalin.launchpad.entity.account.model;

import androidx.annotation.Keep;

@Keep
public class TeamworkAccountPermissions {
    private final boolean isAdmin;
    private final boolean isChatEnabled;
    private final boolean isDeskEnabled;
    private final boolean isProjectsEnabled;

    /**
     * All four parameters are booleans, so the compiler will not catch swapped arguments. Callers
     * must pass admin, chat, desk and projects in that order.
     */
    public TeamworkAccountPermissions(
            boolean isAdmin, boolean isChatEnabled, boolean isDeskEnabled, boolean isProjectsEnabled) {
        this.isAdmin = isAdmin;
        this.isChatEnabled = isChatEnabled;
        this.isDeskEnabled = isDeskEnabled;
        this.isProjectsEnabled = isProjectsEnabled;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isChatEnabled() {
        return isChatEnabled;
    }

    public boolean isDeskEnabled() {
        return isDeskEnabled;
    }

    public boolean isProjectsEnabled() {
        return isProjectsEnabled;
    }
}
