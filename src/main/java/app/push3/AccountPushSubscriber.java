/*
 * Ties push-token registration and unregistration to the account lifecycle. onAttach registers at
 * most once per instance, and only when the session reports canSwitchAccount. onAccountKey
 * registers again on every call, with no flag check. A failed registration clears the stored
 * token. The unregistration handed out for logout always ends by counting down the action it was
 * given, on success and on failure alike.
 */
package app.push3;

import android.content.Context;

import auth.callback.AbstractAccountCallback;

import collections.CollectionUtils;

import app.util.core.UnitValue;

import app.credentials.SessionInfo;

import kotlin.jvm.functions.Function1;

import requests.PushTokenRepository;

import app.session3.AccountActions;
import app.session3.EmptyAccountActions;

import app.startup.InitListener;

import async.AsyncAction;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers the push token when attached and whenever an account key arrives. Most other account
 * actions are passed unchanged to the delegate. The function returned by getAccountData (a logout
 * step) unregisters it.
 */
public final class AccountPushSubscriber
        extends AbstractAccountCallback
        implements AccountActions, InitListener {
    private final EmptyAccountActions delegate = new EmptyAccountActions();
    private final PushTokenRepository pushRepo;
    private final SessionInfo accountInfoInteractor;
    /**
     * Set by onAttach through compareAndSet, so repeated or concurrent attaches start a single
     * registration. No code here resets it, so every later attach does nothing.
     */
    private final AtomicBoolean subscribed;

    public AccountPushSubscriber(PushTokenRepository pushRepo, SessionInfo accountInfoInteractor) {
        this.pushRepo = pushRepo;
        this.accountInfoInteractor = accountInfoInteractor;
        subscribed = new AtomicBoolean(false);
    }

    /**
     * Failure path of the unregistration: the exception is dropped and the task is still counted
     * down, so the caller is released either way.
     */
    private static final void onRegisterFailed(AccountPushSubscriber subscriber, AsyncAction action, Exception it) {
        subscriber.finishRegistration(action);
    }

    /**
     * countDown is the only signal the logout step gives that it has finished.
     */
    private final void finishRegistration(AsyncAction task) {
        task.countDown();
    }

    /**
     * The request gets only a failure handler; a successful registration needs no further step
     * here.
     */
    private final void requestPushRegistration() {
        AccountPushSubscriber subscriber = this;
        pushRepo.registerPushToken().onFailure(e1 -> onPushTokenFailed(subscriber, e1)).build();
    }

    /**
     * The exception is not inspected; the only effect of a failure is that the stored token is
     * cleared.
     */
    private static final void onPushTokenFailed(AccountPushSubscriber subscriber, Exception error) {
        subscriber.pushRepo.clearToken();
    }

    /**
     * Both the success and the failure branch end by running the task. So the caller's action runs
     * once the unregistration completes, whatever its outcome.
     */
    private final void registerPush(AsyncAction task) {
        AccountPushSubscriber subscriber = this;
        pushRepo.unregisterPushToken()
                .onSuccess(given0 -> onPushRegistered(this, task, (Boolean) given0))
                .onFailure(e1 -> onRegisterFailed(subscriber, task, e1))
                .build();
    }

    /**
     * The Boolean result is ignored, so success releases the task the same way failure does.
     */
    private static final void onPushRegistered(AccountPushSubscriber subscriber, AsyncAction task, boolean pushRegistered) {
        subscriber.finishRegistration(task);
    }

    /**
     * Adapter behind the function in getAccountData. It returns UnitValue.INSTANCE right after
     * setting up the request, so callers learn of completion only through the action's countDown.
     */
    private static final UnitValue registerAccount(AccountPushSubscriber subscriber, AsyncAction action) {
        subscriber.registerPush(action);
        return UnitValue.INSTANCE;
    }

    @Override
    public void onAttach(Context context) {
        // When canSwitchAccount is false the flag stays false, so a later attach can still
        // register once this returns true.
        if (accountInfoInteractor.canSwitchAccount()) {
            if (subscribed.compareAndSet(false, true)) {
                requestPushRegistration();
            }
        }
    }

    @Override
    public void removeAccount(String key) {
        delegate.removeAccount(key);
    }

    @Override
    public void onInit(Context context) {
    }

    @Override
    public void addAccount(String key) {
        delegate.addAccount(key);
    }

    @Override
    public void updateAccount(String key) {
        delegate.updateAccount(key);
    }

    @Override
    public void onAccountRemoved(String key) {
        delegate.onAccountRemoved(key);
    }

    @Override
    public void onAccountUpdated(String key) {
        delegate.onAccountUpdated(key);
    }

    @Override
    public void resetAccount(String key) {
        delegate.resetAccount(key);
    }

    @Override
    public List getAccountItems(String key) {
        return delegate.getAccountItems(key);
    }

    @Override
    public List getAccountData(String key) {
        // The key is ignored. The list always holds one function, which unregisters the push token
        // and then counts the action it is given down.
        return CollectionUtils.singletonList((Function1<AsyncAction, UnitValue>) given0 -> registerAccount(this, given0));
    }

    @Override
    public void onAccountSelected(String key) {
        delegate.onAccountSelected(key);
    }

    @Override
    public void onAccountKey(String accountKey) {
        // No flag check: two keys in a row send two registration requests.
        requestPushRegistration();
    }

    @Override
    public void onAccountChanged(String account) {
        delegate.onAccountChanged(account);
    }
}
