/*
 * Helpers for the app login flow. They format an access token as a Bearer header value, map error
 * type strings to a small known set, and build the HTTPS launchpad login URL. buildLoginUrl is
 * reached through the shared instance, while the other two helpers are static.
 */
package auth3;

import android.net.Uri;

import com.zalvalin.launchpad.entity.ProductName;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;

import java.util.Arrays;
import java.util.Locale;

import app.network.ChatServerSetting;
import logging.Logger;

public final class LaunchpadLogin
{

    public static final LaunchpadLogin instance = new LaunchpadLogin();

    private LaunchpadLogin()
    {
    }

    public static final String toBearerHeader(String token)
    {
        StringCompanionObject stringcompanionobject = StringCompanionObject.INSTANCE;
        // Locale.US keeps the output independent of the device locale. For token abc the result is
        // "Bearer abc".
        String s = String.format(Locale.US, "Bearer %s", Arrays.copyOf(new Object[] {
                token
        }, 1));
        Intrinsics.checkNotNullExpressionValue(s, "format(...)");
        return s;
    }

    /**
     * Any value other than server_error and invalid_scope becomes unknown and is logged as a
     * warning. For example, access_denied returns unknown.
     */
    public static final String normalizeErrorType(String s)
    {
        Intrinsics.checkNotNullParameter(s, "errorTypeParam");

        String errorType;
        if (Intrinsics.areEqual(s, "server_error"))
            errorType = "server_error";
        else
        if (Intrinsics.areEqual(s, "invalid_scope"))
            errorType = "invalid_scope";
        else
            errorType = "unknown";

        // Comparing references works here because errorType always holds one of the string
        // literals assigned just above.
        if (errorType == "unknown")
        {
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder = stringbuilder.append("App Login Flow returned unknown error of type '");
            stringbuilder = stringbuilder.append(s);
            stringbuilder = stringbuilder.append("'");
            Logger.INSTANCE.warn(stringbuilder.toString());
        }
        return errorType;
    }

    /**
     * Query parameters source, product, client_id, state and redirect_uri are always present.
     * email and ignore_installations are added only when non-empty.
     */
    public final String buildLoginUrl(ProductName product, boolean isStagingDevice, byte clientId[], String redirectUri, String stateParam, String email, String ignoreInstallations)
    {
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(redirectUri, "redirectUri");
        Intrinsics.checkNotNullParameter(stateParam, "stateParam");

        // Staging devices use the staging host. The chosen host name is passed through
        // ChatServerSetting.loginAuthority to form the authority.
        final String serverName = isStagingDevice
                ? "testers.staging.vendor.example"
                : "www.vendor.example";

        // clientId arrives as bytes and is decoded as UTF-8. appendQueryParameter encodes each
        // value.
        Uri.Builder builder = (new Uri.Builder())
                .scheme("https")
                .encodedAuthority(ChatServerSetting.loginAuthority(serverName))
                .path("launchpad/login")
                .appendQueryParameter("source", "android")
                .appendQueryParameter("product", product.getValue())
                .appendQueryParameter("client_id", new String(clientId, Charsets.UTF_8))
                .appendQueryParameter("state", stateParam)
                .appendQueryParameter("redirect_uri", redirectUri);

        // Null and empty strings are both skipped, so no empty email or ignore_installations
        // parameter appears.
        if (email != null && email.length() != 0)
            builder.appendQueryParameter("email", email);
        if (ignoreInstallations != null && ignoreInstallations.length() != 0)
            builder.appendQueryParameter("ignore_installations", ignoreInstallations);

        String url = builder.build().toString();
        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
        return url;
    }
}
