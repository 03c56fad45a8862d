package app.link.teamwork;

import android.net.Uri;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import xg.n_2;

public abstract class TeamworkUriHelper {

    /**
     * Hosts whose first label matches one of these, with the ignore-case flag set, never yield an
     * account name.
     */
    private static final HashSet reservedSubdomains = SetsKt.hashSetOf(new String[]{"blog", "intheworks", "www", "support"});

    private static final boolean isTeamworkHost(String host) {
        return n_2.z(host, "zalvalin.com", false, 2, null);
    }

    public static final boolean matchesInstallation(Uri uri, String installationId) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        Intrinsics.checkNotNullParameter(installationId, "installationId");
        String accountName = getAccountName(uri);
        return n_2.A(accountName, installationId, true);
    }

    /**
     * Returns true at the first element that matches value. An empty collection returns false.
     */
    private static final boolean containsMatch(Collection list, String value, boolean ignoreCase) {
        if (Objects.nonNull(list) && list.isEmpty()) {
            return false;
        }

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (n_2.A((String) iterator.next(), value, ignoreCase)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Splits the host on dots. Only hosts with three or four labels, whose first label is not
     * reserved, give a prefix. Everything else gives null.
     */
    private static final String extractDomainPrefix(String host) {
        List subdomainList = n_2.G0(host, new String[]{"."}, false, 0, 6, null);
        String[] subdomainArray = (String[]) subdomainList.toArray(new String[0]);
        if (!isAccountHost(subdomainArray)) return null;
        return joinDomainParts(subdomainArray);
    }

    /**
     * Example: labels [acme, teamwork, com] give "acme", and [acme, eu, teamwork, com] give
     * "acme.eu".
     */
    private static final String joinDomainParts(String[] subdomainArray) {
        String companyName = subdomainArray[0];
        if (hasFourParts(subdomainArray)) {
            companyName += "." + subdomainArray[1];
        }
        return companyName;
    }

    /**
     * Uses the authority rather than the host, so any user info or port stays in the string that
     * is split and counted.
     */
    public static final String getAccountName(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        String host = uri.getAuthority();
        if (host == null) return null;

        if (isTeamworkHost(host)) return extractDomainPrefix(host);
        return null;
    }

    private static final boolean hasFourParts(String[] array) {
        return array.length == 4;
    }

    private static final boolean hasThreeParts(String[] array) {
        return array.length == 3;
    }

    private static final boolean isReservedSubdomain(String subdomain) {
        return (containsMatch(reservedSubdomains, subdomain, true));
    }

    /**
     * False when there is no account name, or when n_2.g0 holds for it.
     */
    public static final boolean hasAccount(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "<this>");
        String accountName = getAccountName(uri);
        return !((accountName == null) || n_2.g0(accountName));
    }

    private static final boolean isAccountHost(String[] array) {
        if (!hasThreeParts(array)) {
            if (!hasFourParts(array)) {
                return false;
            }
        }

        return !isReservedSubdomain(array[0]);
    }

}
