/*
 * Error presenter that hands its interactor and connectivity monitor to BaseErrorPresenter and
 * maps every throwable to one fixed message resource id. The l_2.e calls run after super(...), so
 * the superclass constructor receives the arguments first.
 */
package app.chat.error;

import login.ChatInteractor;

import app.network3.ConnectivityMonitor;
import app.session.BaseErrorPresenter;

import kotlin.jvm.internal.l_2;

public final class NetworkErrorViewModel extends BaseErrorPresenter {

    public NetworkErrorViewModel(ChatInteractor interactor, ConnectivityMonitor networkStateNotifier) {
        super(interactor, networkStateNotifier);

        l_2.e(interactor, "interactor");
        l_2.e(networkStateNotifier, "networkStateNotifier");
    }

    @Override
    protected int getErrorMessageRes(Throwable throwable) {
        l_2.e(throwable, "throwable");
        // string resource id
        return 2131951996;
    }
}
