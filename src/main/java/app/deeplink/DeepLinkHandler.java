/*
 * Routes incoming link paths to screens of a MainActivityView and reports failures as toasts.
 * registerRoutes binds three path patterns to static helpers, which parse the numeric capture
 * groups into long ids and call the matching view method. getAuthToken passes the base presenter
 * the token held by the injected SessionInfo. onDeepLinkFailed turns two known exception types
 * into string resources. Every handler casts getView() to MainActivityView, so a view of that type
 * must be attached.
 */
package app.deeplink;

import android.net.Uri;

import app.credentials.SessionInfo;

import com.zalvalin.chat.main.MainActivityView;

import com.zalvalin.deeplink.BaseDeepLinkPresenter;
import com.zalvalin.deeplink.DeepLinkException;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

public final class DeepLinkHandler extends BaseDeepLinkPresenter {

    /**
     * Source of the token returned by getAuthToken; it is set once in the constructor.
     */
    private final SessionInfo accountInteractor;

    public DeepLinkHandler(SessionInfo accountInteractor) {
        super();

        Intrinsics.checkNotNullParameter(accountInteractor, "accountInteractor");
        this.accountInteractor = accountInteractor;
    }

    /**
     * Any exception other than the two matched types yields null, which onDeepLinkFailed treats as
     * no toast.
     */
    private final Integer getErrorStringRes(Exception e2) {
        if (e2 instanceof DeepLinkException.InvalidInstallationException) {
            return Integer.valueOf(2131951795);
        }
        if (e2 instanceof DeepLinkException.UserAuthenticationException) {
            return Integer.valueOf(2131951796);
        }
        return null;
    }

    private static final Unit openConversation$lambda$0(DeepLinkHandler this$0, Uri uri, MatchResult.Destructured args) {
        Intrinsics.checkNotNullParameter(uri, "<unused var>");
        Intrinsics.checkNotNullParameter(args, "args");
        ((MainActivityView)this$0.getView()).openConversation(Long.parseLong((String)args.getMatch().getGroupValues().get(1)));
        return Unit.INSTANCE;
    }

    private static final Unit openMessage$lambda$1(DeepLinkHandler this$0, Uri uri, MatchResult.Destructured args) {
        Intrinsics.checkNotNullParameter(uri, "<unused var>");
        Intrinsics.checkNotNullParameter(args, "args");
        ((MainActivityView)this$0.getView()).openMessageThread(Long.parseLong((String)args.getMatch().getGroupValues().get(1)), Long.parseLong((String)args.getMatch().getGroupValues().get(2)));
        return Unit.INSTANCE;
    }

    private static final Unit openProfile$lambda$2(DeepLinkHandler this$0, Uri uri, MatchResult.Destructured args) {
        Intrinsics.checkNotNullParameter(uri, "<unused var>");
        Intrinsics.checkNotNullParameter(args, "args");
        ((MainActivityView)this$0.getView()).openPersonProfile(Long.parseLong((String)args.getMatch().getGroupValues().get(1)));
        return Unit.INSTANCE;
    }

@Override
protected boolean shouldHandleAllLinks() {
        return false;
        }

@Override
protected String getAuthToken() {
        return this.accountInteractor.getAuthToken();
        }

@Override
protected void registerRoutes() {
        // The optional group accepts "/chat", "/chat-canary" or "/chat-develop", followed by
        // either "conversations" or "channels"; "/chat-develop/conversations/42" yields group 1 =
        // "42".
        addRoute("/chat(?:-(?:canary|develop))?/(?:conversations|channels)/(\\d+)", (uri, args) -> openConversation$lambda$0(this, (Uri) uri, (MatchResult.Destructured) args));
        addRoute("/chat(?:-(?:canary|develop))?/(?:conversations|channels)/(\\d+)/messages/(\\d+)", (uri, args) -> openMessage$lambda$1(this, (Uri) uri, (MatchResult.Destructured) args));
        addRoute("/chat(?:-(?:canary|develop))?/people/(\\d+)", (uri, args) -> openProfile$lambda$2(this, (Uri) uri, (MatchResult.Destructured) args));
        }

@Override
protected void onDeepLinkFailed(Uri deepLinkUri, Exception e2) {
        Intrinsics.checkNotNullParameter(deepLinkUri, "deepLinkUri");
        Intrinsics.checkNotNullParameter(e2, "e");

        Number errorStringRes = getErrorStringRes(e2);
        if (errorStringRes != null) {
        ((MainActivityView)this.getView()).showToast(errorStringRes.intValue(), false);
        }
        }

/**
 * Nothing runs after a successful link, because the route handlers have already opened the screen.
 */
@Override
protected void onDeepLinkHandled() {
}
}
