/*
 * Immutable value holding an auth token type and its value; equality, hashing and the text form
 * all use both strings.
 */
package auth4;

import kotlin.jvm.internal.l_2;

public final class AuthTokenPair {
    private final String authTokenType;
    private final String authTokenValue;

    public AuthTokenPair(String authTokenType, String authTokenValue) {
        l_2.e(authTokenType, "authTokenType");
        l_2.e(authTokenValue, "authTokenValue");
        this.authTokenType = authTokenType;
        this.authTokenValue = authTokenValue;
    }

    public final String getAuthTokenType() {
        return this.authTokenType;
    }

    public final String getAuthTokenValue() {
        return this.authTokenValue;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthTokenPair)) {
            return false;
        }
        AuthTokenPair authTokenPair = (AuthTokenPair) other;
        // The type is compared first, and a pair that differs only in value still fails at the
        // second check.
        if (!l_2.a(this.authTokenType, authTokenPair.authTokenType)) {
            return false;
        }
        if (!l_2.a(this.authTokenValue, authTokenPair.authTokenValue)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The result is the type's hash times 31 plus the value's hash; with hashes 2 and 3 the
        // result is 65. Pairs with equal strings always get the same hash.
        return (this.authTokenType.hashCode() * 31) + this.authTokenValue.hashCode();
    }

    public String toString() {
        return "AuthTokenPair(authTokenType=" + this.authTokenType + ", authTokenValue=" + this.authTokenValue + ')';
    }
}
