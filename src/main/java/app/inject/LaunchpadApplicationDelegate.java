/*
 * Plugs the launchpad into AccountLifecycle. The superclass receives a GlobalSessionController,
 * and getUserId supplies the activity component from ActivityComponent's shared holder. Each
 * createAccountGraph call returns a new AccountSessionController, and termination also resets
 * LaunchpadComponent's holder, which cascades to LaunchpadSubcomponent's.
 */
package app.inject;

import android.content.Context;

import app.account3.AccountSessionController;
import app.account3.GlobalSessionController;
import authenticator.ActivityConfig;
import component.AccountLifecycle;

public final class LaunchpadApplicationDelegate extends AccountLifecycle {

    public LaunchpadApplicationDelegate(ActivityConfig launchpadModule) {
        this(new GlobalSessionController(launchpadModule));
    }

    public LaunchpadApplicationDelegate(GlobalSessionController globalLifecycleDelegate) {
        super(globalLifecycleDelegate);
    }

    @Override
    public void onTerminate(final Context appContext) {
        super.onTerminate(appContext);
        // Runs only after super.onTerminate returns; if that throws, neither holder is reset.
        LaunchpadComponent.INSTANCE.reset();
    }

    // == AccountLifecycle ==

    @Override
    protected ActivityComponent getUserId() {
        return (ActivityComponent) ActivityComponent.FACTORY.get();
    }

    @Override
    protected AccountSessionController createAccountGraph() {
        return new AccountSessionController();
    }
}
