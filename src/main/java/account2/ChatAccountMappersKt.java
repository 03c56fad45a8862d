/*
 * Turns one ChatAccountResponseData into four separate value objects: API endpoints, account
 * config, permissions and basic user info. Each public to* method forwards to a private build*
 * method, which reads the matching getters and passes them to a constructor or builder. The four
 * mappings read the source independently and share no state, so they can be called in any order or
 * alone.
 */
package account2;

import com.zalvalin.auth.account.application.chat.ChatAccountResponseData;
import com.zalvalin.launchpad.entity.account.application.chat.ChatAccountData;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountConfig;
import com.zalvalin.launchpad.entity.account.model.TeamworkAccountPermissions;
import com.zalvalin.launchpad.entity.account.model.TeamworkUserBaseInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class ChatAccountMappersKt {
    public static final ChatAccountData.ApiEndpoints toApiEndpoints(ChatAccountResponseData data) {
        return buildApiEndpoints(data);
    }

    public static final TeamworkAccountConfig toAccountConfig(ChatAccountResponseData data) {
        return buildAccountConfig(data);
    }

    public static final TeamworkAccountPermissions toAccountPermissions(ChatAccountResponseData data) {
        return buildAccountPermissions(data);
    }

    public static final TeamworkUserBaseInfo toUserBaseInfo(ChatAccountResponseData data) {
        return buildUserBaseInfo(data);
    }

    private static final ChatAccountData.ApiEndpoints buildApiEndpoints(ChatAccountResponseData data) {
        // Passes the uploads link, the avatar uploads link and the WebSocket DSN by position, so
        // swapping two getters here would silently swap the fields in the result.
        return new ChatAccountData.ApiEndpoints(data.getUploadsHref(), data.getAvatarUploadsHref(), data.getWebSocketDSN());
    }

    private static final TeamworkAccountConfig buildAccountConfig(ChatAccountResponseData data) {
        return new TeamworkAccountConfig(data.getInstallationId(), data.getInstallationName(), data.getUrl(), data.getRegion());
    }

    private static final TeamworkAccountPermissions buildAccountPermissions(ChatAccountResponseData data) {
        return new TeamworkAccountPermissions(data.isAdmin(), data.isChatEnabled(), data.isDeskEnabled(), data.isProjectsEnabled());
    }

    private static final TeamworkUserBaseInfo buildUserBaseInfo(ChatAccountResponseData data) {
        // Uses two sources: email, handle and title come from the nested user object, while avatar
        // URL, first name and last name come from the top-level response; getUser() is called once
        // for each of the three nested fields.
        TeamworkUserBaseInfo teamworkUserBaseInfo = new TeamworkUserBaseInfo.Builder()
                .setEmail(data.getUser().getEmail())
                .setHandle(data.getUser().getHandle())
                .setAvatarUrl(data.getAvatarUrl())
                .setFirstName(data.getFirstName())
                .setLastName(data.getLastName())
                .setTitle(data.getUser().getTitle())
                .build();
        // The Kotlin check throws NullPointerException if build() returned null, so callers never
        // receive a null TeamworkUserBaseInfo from this method.
        Intrinsics.checkNotNullExpressionValue(teamworkUserBaseInfo, "build(...)");
        return teamworkUserBaseInfo;
    }
}
