package auth3;

import com.zalvalin.chat.R;

/**
 * Labels the account authenticator shows for its token types.
 */
public abstract class AuthLabels {
    public static final int accessTokenLabel = R.string.auth_token_label;
}
