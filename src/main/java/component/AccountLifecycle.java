/*
 * A base class for an account-scoped lifecycle. onInit asks the subclass for an account graph,
 * stores it in a resettable lazy slot, creates its component for the subclass's user id and
 * reports that component as created. onTerminate reports the release through the stored graph and
 * then empties the slot, so it expects an earlier onInit. onRestore uses only the global
 * ComponentFactory: it creates and announces a global component without touching the account slot.
 */
package component;

import graph.ComponentFactory;
import graph.ComponentLifecycleListener;

import android.content.Context;

import delegates.ResettableLazies;
import delegates.ResettableLazy;

import kotlin.jvm.internal.p_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public abstract class AccountLifecycle implements AppLifecycle {
    /**
     * The global-scope factory, which only onRestore uses.
     */
    private final ComponentFactory globalDelegate;
    /**
     * Holds the listener that the last onInit created; onTerminate resets it.
     */
    private final ResettableLazy   accountGraphDelegate;

    private ComponentLifecycleListener getAccountGraph() {
        return (ComponentLifecycleListener) this.accountGraphDelegate.getValue(this, propertyDelegates[0]);
    }

    private void setAccountGraph(ComponentLifecycleListener componentLifecycleListener) {
        this.accountGraphDelegate.setValue(this, propertyDelegates[0], componentLifecycleListener);
    }

    @Override // component.AppLifecycle
    public void onInit(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        ComponentLifecycleListener listener = createAccountGraph();
        // The listener is stored before its component is built, so onTerminate later releases
        // through this same listener.
        setAccountGraph(listener);
        // The created component goes straight to onComponentCreated and is not kept here; the
        // subclass's getUserId decides which account it is built for.
        listener.onComponentCreated(appContext, listener.createComponent(appContext, getUserId()));
    }

    @Override // component.AppLifecycle
    public void onTerminate(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        getAccountGraph().onComponentReleased(appContext);
        // Resetting after the release clears the slot, so the next onInit starts from a newly
        // created graph.
        this.accountGraphDelegate.reset();
    }

    @Override // component.AppLifecycle
    public void onRestore(Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Object account = globalDelegate.createGlobalComponent(appContext);
        globalDelegate.onComponentCreated(appContext, account);
    }

    protected abstract ComponentLifecycleListener createAccountGraph();

    protected abstract Object getUserId();

    /**
     * The property descriptor passed on every delegate read and write; index 0 is its only entry.
     */
    static final KProperty[] propertyDelegates = {Reflection.mutableProperty1(new p_2(AccountLifecycle.class, "accountLifecycleDelegate", "getAccountLifecycleDelegate()Lcom/zalvalin/injection/graph/AccountGraphManager;", 0))};

    public AccountLifecycle(ComponentFactory globalLifecycleDelegate) {

        this.accountGraphDelegate = ResettableLazies.resettableLazyWithDefaults(null, null, 3, null);
        Intrinsics.checkNotNullParameter(globalLifecycleDelegate, "globalLifecycleDelegate");
        this.globalDelegate = globalLifecycleDelegate;
    }
}
