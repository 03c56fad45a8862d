/*
 * Describes an installation: its numeric id, display name, base endpoint URL and region. Equality
 * and hashing use only the installation id. Two checks compare that id against fixed values: one
 * single id and a static set filled once when the class loads.
 */
package com.zalvalin.launchpad.entity.account.model;

import androidx.annotation.Keep;

import java.util.HashSet;
import java.util.Set;

@Keep
public class TeamworkAccountConfig {

    private static final long DIGITALCREW_INSTALLATION_ID = 1;

    /**
     * Filled only by the static initializer below and not changed afterwards.
     */
    private static final Set<Long> TEST_INSTALLATIONS = new HashSet<>();

    static {
        TEST_INSTALLATIONS.add(336629L);
        TEST_INSTALLATIONS.add(120509L);
        TEST_INSTALLATIONS.add(567452L);
        TEST_INSTALLATIONS.add(505900L);
        TEST_INSTALLATIONS.add(488737L);
    }

    private final long installationId;
    private final String installationName;
    private final String baseEndpointUrl;
    private final String region;

    public TeamworkAccountConfig(
            long installationId, String installationName, String baseEndpointUrl, String region) {

        this.installationId = installationId;
        this.installationName = installationName;
        this.baseEndpointUrl = baseEndpointUrl;
        this.region = region;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TeamworkAccountConfig that = (TeamworkAccountConfig) o;

        // Name, endpoint URL and region are ignored, so configs with the same id are
        // interchangeable as map keys.
        return installationId == that.installationId;
    }

    public String getBaseEndpointUrl() {
        return baseEndpointUrl;
    }

    public long getInstallationId() {
        return installationId;
    }

    public String getInstallationName() {
        return installationName;
    }

    public String getRegion() {
        return region;
    }

    @Override
    public int hashCode() {
        // Folds the high half of the id into the low half, which keeps the hash consistent with an
        // equals that compares only the id.
        return (int) (installationId ^ (installationId >>> 32));
    }

    public boolean isDigitalCrewInstallation() {
        return DIGITALCREW_INSTALLATION_ID == this.installationId;
    }

    public boolean isTestInstallation() {
        // The long is autoboxed to a Long, which matches the Long entries added above through
        // Long.equals.
        return TEST_INSTALLATIONS.contains(this.installationId);
    }
}
