package auth3;

import com.zalvalin.chat.R;

/**
 * Messages of the authentication (the toast of the 401 logout).
 */
public abstract class AuthStrings {
    public static final int UNAUTHORIZED = R.string.auth_unauthorized;
}
