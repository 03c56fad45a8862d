/*
 * Gives LinkProvider the active account's chat URL value, read as the auth token from SessionInfo;
 * the LinkBuilder is passed only to the superclass.
 */
package app.chat;

import app.credentials.SessionInfo;

import app.links.LinkBuilder;
import app.links.LinkProvider;

import kotlin.jvm.internal.l_2;

public final class ActiveAccountChatUrlProvider extends LinkProvider {
    private final SessionInfo activeAccountInfoInteractor;

    public ActiveAccountChatUrlProvider(SessionInfo sessionInfo, LinkBuilder linkBuilder) {
        super(linkBuilder);
        l_2.e(sessionInfo, "activeAccountInfoInteractor");
        l_2.e(linkBuilder, "urlInteractor");
        this.activeAccountInfoInteractor = sessionInfo;
    }

    @Override
    public String getActiveAccountChatUrl() {
        String url = this.activeAccountInfoInteractor.getAuthToken();
        // A null token is never returned: the exception from createMissingUrlException is thrown
        // unchecked through rethrow.
        if (url == null) {
            throw rethrow(createMissingUrlException());
        }
        return url;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
