/*
 * Formats the pairs of a TeamworkIxsaNor as one comma-separated string of key:value entries, or
 * returns null when the holder is null or holds no pairs.
 */
package app.auth;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import app.ixsanor.TeamworkIxsaNor;

import kotlin.jvm.internal.Intrinsics;

import app.text.util.NullableStrings;

public abstract class ParamJoiner {
    public static final String joinPairs(TeamworkIxsaNor teamworkIxsaNor) {
        if (teamworkIxsaNor == null || teamworkIxsaNor.getIxsaNor().isEmpty()) {
            return null;
        }
        // Example: pairs (a,1) and (b,2) join to "a:1,b:2" with no prefix or suffix; a limit of -1
        // includes every pair, so the "..." marker never appears.
        return NullableStrings.normalizeToNull(CollectionsKt.joinToString(teamworkIxsaNor.getIxsaNor(), ",", "", "", -1, "...", pair -> formatPair((Pair) pair)));
    }

    private static final CharSequence formatPair(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Object component1 = pair.component1();
        Object component2 = pair.component2();
        // String concatenation writes a null component as "null".
        return component1 + ":" + component2;
    }
}
