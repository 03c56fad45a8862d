/*
 * Immutable option set for the Play services client, with one shared DEFAULT instance. The
 * constructor assigns false or null to every field whatever arguments it receives. equals and
 * hashCode read no instance field, so neither result depends on an instance's values; both go
 * through the m_2 helpers.
 */
package app.client;

import com.google.android.gms.common.api.Api;

import h4.m_2;

public final class ClientOptions implements Api.ApiOptions {

    // Public static final fields
    public static final ClientOptions DEFAULT;

    // Private final fields
    private final boolean requireAuth;
    private final boolean allowOffline;
    private final String accountName;
    private final boolean forceRefresh;
    private final boolean useDefaultAccount;
    private final String scopeString;
    private final String tokenString;
    private final Long startTime;
    private final Long endTime;

    // Static initializer block
    static {
        // Arguments follow the constructor's parameter order, not field order: useDefaultAccount
        // comes seventh, after scopeString and tokenString, and the tenth argument is the marker.
        DEFAULT = new ClientOptions(
                false,
                false,
                null,
                false,
                null,
                null,
                false,
                null,
                null,
                null
        );
    }

    // Constructor
    ClientOptions(boolean requireAuth,
                  boolean allowOffline,
                  String accountName,
                  boolean forceRefresh,
                  String scopeString,
                  String tokenString,
                  boolean useDefaultAccount,
                  Long startTime,
                  Long endTime,
                  OptionsMarker defaultMarker) {
        // Package-private, so only app.client code can create instances; every parameter,
        // defaultMarker included, is ignored and the fields get fixed values.
        this.requireAuth = false;
        this.allowOffline = false;
        this.accountName = null;
        this.forceRefresh = false;
        this.useDefaultAccount = false;
        this.scopeString = null;
        this.tokenString = null;
        this.startTime = null;
        this.endTime = null;
    }

    // equals
    @Override
    public final boolean equals(Object o) {
        // The same reference short-circuits to true, and any non-ClientOptions, null included, to
        // false; otherwise the result is the conjunction of five m_2.a calls on pairs of nulls.
        if (o == this) return true;

        if (!(o instanceof ClientOptions)) return false;

        ClientOptions other = (ClientOptions) o;
        boolean requireAuth = other.requireAuth;
        return m_2.a(null, null) &&
                m_2.a(null, null) &&
                m_2.a(null, null) &&
                m_2.a(null, null) &&
                m_2.a(null, null);
    }

    // hashCode
    @Override
    public final int hashCode() {
        // Always hashes the initial values (always false / null)
        Object[] values = new Object[9];
        // Nine slots, one per field in declaration order; the array goes to m_2.b, whose return
        // value is the hash.
        values[0] = Boolean.FALSE;  // requireAuth
        values[1] = Boolean.FALSE;  // allowOffline
        values[2] = null;           // accountName
        values[3] = Boolean.FALSE;  // forceRefresh
        values[4] = Boolean.FALSE;  // useDefaultAccount
        values[5] = null;           // scopeString
        values[6] = null;           // tokenString
        values[7] = null;           // startTime
        values[8] = null;           // endTime
        return m_2.b(values);
    }
}
