/*
 * Accepts a URL when ErrorMapper.isTeamworkDomain passes it, or otherwise when
 * ErrorMapper.isSafeUrl passes its full string form.
 */
package account2;

import okhttp3.HttpUrl;

import app.errors.ErrorMapper;

import kotlin.jvm.internal.Intrinsics;

public abstract class TeamworkUrlUtilsKt {
    public static final boolean isTeamworkUrl(HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "<this>");
        return ErrorMapper.isTeamworkDomain(httpUrl) || ErrorMapper.isSafeUrl(httpUrl.toString());
    }
}
