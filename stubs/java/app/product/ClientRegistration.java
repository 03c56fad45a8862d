package app.product;

import android.util.Base64;

import com.zalvalin.launchpad.entity.ProductName;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: the app's registration with the launchpad (its OAuth client id and client secret),
 * which is not in the code. The sign-in stand-in (stubs/chat-server) does not check either value.
 * It is the client id source of LaunchpadTokenRepository (ProductExporter) and gives the login
 * interactor the secret, Base64 as the token exchange takes it.
 */
public final class ClientRegistration implements ProductExporter {
    private static final String CLIENT_ID = "chat-android";
    private static final String CLIENT_SECRET = "stand-in-client-secret";

    @Override
    public byte[] exportProduct(ProductName productName, boolean debug) {
        return CLIENT_ID.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A new array on every call (the token exchange wipes the one it is given).
     */
    public static byte[] clientSecret() {
        return Base64.encode(CLIENT_SECRET.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
