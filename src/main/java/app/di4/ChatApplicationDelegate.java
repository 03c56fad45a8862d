/*
 * Connects account lifecycle callbacks to the chat graphs. It hands a LoginInitializer to
 * AccountLifecycle, returns a new AccountInitializer when asked for an account graph, and reads
 * the chat graph from ChatSubcomponent's holder.
 */
package app.di4;

import android.content.Context;
import app.account4.AccountInitializer;
import app.account4.LoginInitializer;
import app.inject.ProfileComponent;
import component.AccountLifecycle;

public final class ChatApplicationDelegate extends AccountLifecycle {

    public ChatApplicationDelegate(LoginInitializer globalLifecycleDelegate) {
        super(globalLifecycleDelegate);
    }

    @Override
    public void onTerminate(Context appContext) {
        super.onTerminate(appContext);
        // The application graph holder is cleared only after the superclass has finished its own
        // termination work.
        ApplicationComponent.instance.clear();
    }

    @Override
    protected AccountInitializer createAccountGraph() {
        return new AccountInitializer();
    }

    @Override
    protected ChatSubcomponent getUserId() {
        return (ChatSubcomponent) ChatSubcomponent.holder.getValue();
    }

    public ChatApplicationDelegate(ProfileComponent businessComponent) {
        // Convenience constructor that wraps the ProfileComponent in a new LoginInitializer.
        this(new LoginInitializer(businessComponent));
    }
}
